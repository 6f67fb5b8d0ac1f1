/*
 * Creates MissileCell seekers for AbstractEntityFactory, registered under MissileCell.class with
 * 100 passed to the parent constructor. Each one gets the sprite sheet and context held here.
 */
package com.quamevia.organisms.missilecell;

import animation.SpriteSheet;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

public final class MissileCellFactory extends AbstractEntityFactory {
    private SpriteSheet sprites;

    public MissileCellFactory(GameContext context, SpriteSheet sprites) {
        super(context, MissileCell.class, 100);
        this.sprites = sprites;
    }

    @Override
    public final Object newObject() {
        return new MissileCell(sprites, this.context);
    }
}
