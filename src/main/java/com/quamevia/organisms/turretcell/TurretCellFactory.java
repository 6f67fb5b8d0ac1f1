/*
 * Factory that builds TurretCell instances for the entity pool. It passes 100 to the base class
 * and shares one sprite sheet and context across every turret.
 */
package com.quamevia.organisms.turretcell;

import animation.SpriteSheet;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

public final class TurretCellFactory extends AbstractEntityFactory {
    private SpriteSheet sprites;

    public TurretCellFactory(GameContext context, SpriteSheet sprites) {
        super(context, TurretCell.class, 100);
        this.sprites = sprites;
    }

    @Override
    public final Object newObject() {
        return new TurretCell(sprites, context);
    }
}
