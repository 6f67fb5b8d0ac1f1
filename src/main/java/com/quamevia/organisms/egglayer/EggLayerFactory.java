/*
 * Builds new EggLayer instances with the shared sprite sheet and context for the factory base,
 * which is registered for the EggLayer class.
 */
package com.quamevia.organisms.egglayer;

import animation.SpriteSheet;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

public final class EggLayerFactory extends AbstractEntityFactory {
    private SpriteSheet sheet;

    public EggLayerFactory(GameContext context, SpriteSheet sheet) {
        super(context, EggLayer.class, 10);
        this.sheet = sheet;
    }

    @Override
    public Object newObject() {
        return new EggLayer(sheet, context);
    }
}
