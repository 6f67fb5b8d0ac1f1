package com.quamevia.organisms.hatchling;

import animation.SpriteSheet;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

public final class HatchlingFactory extends AbstractEntityFactory {
    private SpriteSheet level;

    public HatchlingFactory(GameContext context, SpriteSheet level) {
        // Pools Hatchling instances, passing 100 through to the base factory.
        super(context, Hatchling.class, 100);
        this.level = level;
    }

    @Override
    public final Object newObject() {
        return new Hatchling(level, context);
    }
}
