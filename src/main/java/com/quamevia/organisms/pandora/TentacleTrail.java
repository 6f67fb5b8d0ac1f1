/*
 * Keeps the particle trail of a dead tentacle attached to its inner end.
 */
package com.quamevia.organisms.pandora;

import app.util.Vector2;

import game.PhysicsObject;

import particles.EmitterConfig;
import particles.ParticleTrail;

/**
 * A particle trail for a dying {@link Tentacle}.
 */
final class TentacleTrail extends ParticleTrail
{
    final Tentacle tentacle;

    public TentacleTrail(Tentacle tentacle, PhysicsObject source, EmitterConfig config)
    {
        super(new Vector2(10), tentacle.getSprite(), 8, 100, source, 15, config);
        this.tentacle = tentacle;
    }

    @Override
    protected final void updatePosition()
    {
        // The trail sits pivot.x / 2 - 5 back from the source's position against its facing, which
        // for a tentacle is the end nearest Pandora.
        position.setFrom(source.getPosition());
        // The pooled vector must be released after use, as done below.
        Vector2 offset = Vector2.obtain(1, 0);
        offset.rotate(source.getRotation()).scale(source.getPivot().x / 2 - 5);
        position.subtractVector(offset);
        Vector2.release(offset);
    }

    @Override
    protected final void updateRotation()
    {
        rotation = source.getRotation();
    }
}
