package com.quamevia.organisms.turretcell;

import animation.SpriteSheet;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

/**
 * Builds turret cells for the TurretCell.class pool, all sharing one sprite sheet.
 */
public final class TurretCellFactory extends AbstractEntityFactory {
    private SpriteSheet world;

    public TurretCellFactory(GameContext scene, SpriteSheet world) {
        super(scene, TurretCell.class, 100);
        this.world = world;
    }

    @Override
    public final Object newObject() {
        return new TurretCell(world, context);
    }
}
