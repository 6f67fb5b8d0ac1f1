/*
 * Builds new Egg instances with the shared sprite sheet and context for the factory base, which is
 * registered for the Egg class.
 */
package com.quamevia.organisms.egg;

import animation.SpriteSheet;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

public final class EggFactory extends AbstractEntityFactory {
    private SpriteSheet sheet;

    public EggFactory(GameContext context, SpriteSheet sheet) {
        super(context, Egg.class, 10);
        this.sheet = sheet;
    }

    @Override
    public Object newObject() {
        return new Egg(sheet, context);
    }
}
