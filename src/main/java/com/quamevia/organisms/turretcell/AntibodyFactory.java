/*
 * Factory that builds Antibody instances for the entity pool. It passes 100 to the base class and
 * shares one sprite sheet and context across every round it creates.
 */
package com.quamevia.organisms.turretcell;

import animation.SpriteSheet;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

public final class AntibodyFactory extends AbstractEntityFactory {
    private SpriteSheet sprites;

    public AntibodyFactory(GameContext context, SpriteSheet sprites) {
        super(context, Antibody.class, 100);
        this.sprites = sprites;
    }

    @Override
    public final Object newObject() {
        return new Antibody(sprites, context);
    }
}
