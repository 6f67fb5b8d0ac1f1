package com.quamevia.organisms.missilecell;

import animation.SpriteSheet;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

public final class MissileCellFactory extends AbstractEntityFactory {
    private SpriteSheet level;

    public MissileCellFactory(GameContext context, SpriteSheet level) {
        // Pools MissileCell instances, passing 100 through to the base factory.
        super(context, MissileCell.class, 100);
        this.level = level;
    }

    @Override
    public final Object newObject() {
        return new MissileCell(level, this.context);
    }
}
