package com.quamevia.organisms.germ;

import animation.SpriteSheet;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

public final class GermFactory extends AbstractEntityFactory {
    private SpriteSheet level;

    public GermFactory(GameContext context, SpriteSheet level) {
        // Pools Germ instances of the given class, passing 100 through to the base factory.
        super(context, Germ.class, 100);
        this.level = level;
    }

    @Override
    public final Object newObject() {
        return new Germ(level, context);
    }}
