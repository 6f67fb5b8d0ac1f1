/*
 * SlowProjectile is the pooled shot fired by SlowCell. On hitting an enemy without a membrane it
 * attaches a SlowMembrane and removes its own sprites; an already-slowed enemy does not stop it.
 * launch must run to give it its animation.
 */
package com.quamevia.organisms.slowcell;

import animation.LoopingFrameAnimator;

import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.FriendlyOrganism;
import com.quamevia.organisms.OrganismType;

public class SlowProjectile extends FriendlyOrganism
{
    protected SlowProjectile() { super(null, null, 0, 0, null); }

    @Override public final float        getReward()       { return 0; }
    @Override protected final OrganismType getOrganismType() { return null; }

    @Override
    protected final void collide(EnemyOrganism target)
    {
        if (target.getTags().get(SlowMembrane.class) == null)
        {
            ((SlowMembrane)context.getEntityPool().obtain(SlowMembrane.class)).attach(target);
            removeSprites();
        }
    }

    @Override
    public final void update(float delta)
    {
        // Sprite rotation is 90 degrees less than the angle of travel.
        rotation = velocity.angle() - 90;
        super.update(delta);
    }

    public final void launch() { setAnimator(new LoopingFrameAnimator(1), "SlowShot"); }
}
