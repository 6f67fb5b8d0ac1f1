package com.quamevia.states;

import com.quamevia.SpritePaths;

import game.PhysicsObject;

import app.util.Vector2;

/**
 * Split cell that grows 0.1 per second until scale x is 1.5 above the value recorded by
 * snapshotScale.
 */
final class DriftingCell extends PhysicsObject
{
    private float startScale;
    final CampaignCompleteState owner;

    DriftingCell(CampaignCompleteState campaignState)
    {
        super(new Vector2(128f), campaignState.renderer.getCachedSpriteSheet(SpritePaths.cellSprite), 0);
        owner = campaignState;
    }

    public final void snapshotScale()
    {
        // startScale holds the scale x at this moment; it is the baseline for the growth limit.
        startScale = super.scale.x;
    }

    @Override
    public final void update(float elapsed)
    {
        // Only x is checked; y grows by the same amount, so any x/y difference is kept.
        if(super.scale.x < 1.5f + startScale)
        {
            super.scale.x += 0.1f * elapsed;
            super.scale.y += 0.1f * elapsed;
        }
        super.update(elapsed);
    }
}
