/*
 * SlowMembrane is a pooled overlay that attach() fixes to an enemy. It tags the host with itself
 * under the SlowMembrane class key, which SlowCell and SlowProjectile check to avoid attaching
 * twice, and it cuts the host's top speed. If the DrainHealth upgrade is owned, it also drains
 * health every frame. update keeps it on the host and takes it off the Effects layer once the host
 * dies or its x becomes negative.
 */
package com.quamevia.organisms.slowcell;

import animation.LoopingFrameAnimator;

import app.util.Vector2;

import com.quamevia.GameParameters;
import com.quamevia.level2.GameContext;
import com.quamevia.organisms.EnemyOrganism;

import game.PhysicsObject;

import graphics.Color;

public class SlowMembrane extends PhysicsObject
{
    private GameContext      context;
    private EnemyOrganism host;
    private boolean          drainsHealth;

    public final void attach(EnemyOrganism target)
    {
        this.host = target;
        this.context = target.context;
        target.getTags().put(SlowMembrane.class, this);
        Vector2 targetPivot = target.getPivot();
        // The membrane is scaled to the host's size plus 0.2 on each axis, e.g. host pivot 30 over
        // own pivot 15 gives 2.2.
        float   pivotScaleX = targetPivot.x / this.pivot.x, pivotScaleY = targetPivot.y / this.pivot.y;
        scale.set(pivotScaleX + 0.2f, pivotScaleY + 0.2f);
        // The new top speed is (100 - p) / 100 of the old, where p is the base slow percent, plus
        // the bonus once SlowUpgrade is owned; e.g. p = 40 turns 200 into 120.
        target.setMaxVelocity((100 - (context.getProgress().getUpgrade(SlowCell.definition, "SlowUpgrade") != null
            ? (GameParameters.SLOW_BASE_PERCENT + GameParameters.SLOW_UPGRADE_BONUS)
            : GameParameters.SLOW_BASE_PERCENT)) / 100f * target.getMaxVelocity());
        setAnimator(new LoopingFrameAnimator(1), "SlowCell");
        opacity       = 0.4f;
        drainsHealth = context.getProgress().getUpgrade(SlowCell.definition, "DrainHealth") != null;

        if (drainsHealth)
        {
            tint = Color.red();
        }

        context.addToLayer(this, "Effects");
    }

    protected SlowMembrane() { super(null, null, 0); }

    @Override
    public final void update(float delta)
    {
        position.setFrom(host.getPosition());

        if (!host.isAlive() || position.x < 0)
        {
            context.removeFromLayer(this, "Effects");
        }

        if (drainsHealth)
        {
            // The drain scales with delta, is passed true so a drained kill still gives drops and
            // points, and names the membrane as the damage source.
            host.takeDamage(GameParameters.DRAIN_HEALTH_RATE * delta, true, this);
        }

        super.update(delta);
    }

    @Override
    public final void reset()
    {
        // Clears per-host state so a pooled membrane starts fresh on its next attach.
        host = null;
        drainsHealth = false;
        super.reset();
    }
}
