package com.quamevia.organisms.turretcell;

import animation.SpriteSheet;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

/**
 * Builds antibodies for the Antibody.class pool, all sharing one sprite sheet.
 */
public final class AntibodyFactory extends AbstractEntityFactory {
    private SpriteSheet world;

    public AntibodyFactory(GameContext scene, SpriteSheet world) {
        super(scene, Antibody.class, 100);
        this.world = world;
    }

    @Override
    public final Object newObject() {
        return new Antibody(world, context);
    }
}
