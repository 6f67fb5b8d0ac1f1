/*
 * Factory that builds Explosion objects for the shared game context, all drawing from one sprite
 * sheet.
 */
package com.quamevia.effects;

import animation.SpriteSheet;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

public final class ExplosionSpawner extends AbstractEntityFactory {

    private SpriteSheet assets;

    public ExplosionSpawner(final GameContext context, final SpriteSheet assets) {
        super(context, Explosion.class, 100);
        this.assets = assets;
    }

    @Override
    public final Object newObject() {
        // Each call makes a new Explosion that shares this sheet and context.
        return new Explosion(assets, this.context);
    }

}
