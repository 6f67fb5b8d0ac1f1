/*
 * Creates Hatchling instances for AbstractEntityFactory, registered under Hatchling.class with 100
 * passed to the parent constructor. Each one gets the sprite sheet and context held here.
 */
package com.quamevia.organisms.hatchling;

import animation.SpriteSheet;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

public final class HatchlingFactory extends AbstractEntityFactory {
    private SpriteSheet sprites;

    public HatchlingFactory(GameContext context, SpriteSheet sprites) {
        super(context, Hatchling.class, 100);
        this.sprites = sprites;
    }

    @Override
    public final Object newObject() {
        return new Hatchling(sprites, context);
    }
}
