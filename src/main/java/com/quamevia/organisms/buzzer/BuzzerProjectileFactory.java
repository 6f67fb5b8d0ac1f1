package com.quamevia.organisms.buzzer;

import animation.SpriteSheet;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

/**
 * Supplies projectiles for context.getOrganismRegistry().obtain(BuzzerProjectile.class) in Buzzer's fire step.
 */
public final class BuzzerProjectileFactory extends AbstractEntityFactory {
    private SpriteSheet world;

    public BuzzerProjectileFactory(GameContext context, SpriteSheet sprite) {
        super(context, BuzzerProjectile.class, 100);
        this.world = sprite;
    }

    @Override
    public final Object newObject() {
        return new BuzzerProjectile(this.world, this.context);
    }
}
