/*
 * An electric pulse particle that travels along one of its layer's prebuilt spline paths. activate
 * picks a near or far path, builds a fresh animation group holding a spline move action, and
 * starts it with itself as listener. update advances that group, and when the group calls
 * onFinished, the finished flag lets PulseLayer expire the particle. reset clears the flag for
 * reuse.
 */
package com.quamevia.effects;

import animation.Action;
import animation.CatmullRomSpline;
import animation.Animation;
import animation.NodeListener;
import animation.ParallelGroup;
import animation.Spline;
import animation.SplineMoveAction;

import game.PhysicsObject;

import graphics.DepthLayer;

import app.util.RandomUtil;
import app.util.Vector2;

import java.util.List;

final class PulseEffect extends PhysicsObject implements NodeListener {

    final PulseLayer layer;

    private ParallelGroup bolt;

    /**
     * Set by onFinished and cleared by activate and reset; PulseLayer reads it to decide expiry.
     */
    private boolean finished;

    public PulseEffect(final PulseLayer layer) {
        super(new Vector2(40, 20), layer.assets, 0);
        this.layer = layer;
    }

    @Override
    public final void onActionStarted(final Animation target, final Action action) {
    }

    @Override
    public final void onActionFinished(final Animation target, final Action action) {

    }

    @Override
    public final void onFinished(final Animation node) {
        this.finished = true;
    }

    public final void activate(final DepthLayer depth, final float size) {
        // Resets to uniform scale 1, then multiplies by size, so earlier scaling does not build up.
        scale.setUniform(1.00f).scale(size);

        this.opacity = 0.8f;
        this.finished = false;

        this.setImage("ElectricPulse");

        bolt = new ParallelGroup("ElectricPulse");

        final List<CatmullRomSpline> splines = depth == DepthLayer.Near ? layer.nearPaths : layer.farPaths;

        // Uses a random index from 0 to size minus one, so any path in the chosen list can be
        // picked.
        final Spline path = splines.get(RandomUtil.nextIntInRange(0, splines.size() - 1));

        final SplineMoveAction move = new SplineMoveAction(this, 0.0f, 1.0f / 2f, path, true);
        this.bolt.addAction(move);

        this.bolt.addListener(this);
        this.bolt.start();

        // occasionally play the pulse sound
        if (RandomUtil.chance(20.0f)) {
            layer.sounds.findSound("sounds/pulse.ogg").play();
        }
    }

    @Override
    public final void update(final float delta) {
        // bolt stays null until the first activate, so an earlier update only runs the base
        // update.
        if (bolt != null) {
            bolt.update(delta);
        }

        super.update(delta);
    }

    public final boolean isFinished() {
        return finished;
    }

    @Override
    public final void reset() {
        this.finished = false;
        super.reset();
    }
}
