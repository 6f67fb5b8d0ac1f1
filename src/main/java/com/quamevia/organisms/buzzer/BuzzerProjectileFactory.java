/*
 * Builds BuzzerProjectile objects for the pool when asked. It registers the class with 100, and
 * each new shot gets the same sprite sheet and context.
 */
package com.quamevia.organisms.buzzer;

import animation.SpriteSheet;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

/**
 * Supplies projectiles for context.getEntityPool().obtain(BuzzerProjectile.class) in Buzzer's fire step.
 */
public final class BuzzerProjectileFactory extends AbstractEntityFactory {
    private SpriteSheet sprites;

    public BuzzerProjectileFactory(GameContext context, SpriteSheet sprite) {
        super(context, BuzzerProjectile.class, 100);
        this.sprites = sprite;
    }

    @Override
    public final Object newObject() {
        return new BuzzerProjectile(this.sprites, this.context);
    }
}
