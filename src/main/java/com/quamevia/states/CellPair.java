/*
 * Holds the two cells of one split, the direction they were pushed along and the split depth,
 * which CampaignCompleteState reads to time and aim the next split.
 */
package com.quamevia.states;

import game.PhysicsObject;

import app.util.Vector2;

final class CellPair
{
    final CampaignCompleteState owner;
    public final PhysicsObject cellA;
    public final PhysicsObject cellB;
    public final Vector2 direction;
    public final int depth;

    public CellPair(CampaignCompleteState campaignState, PhysicsObject first, PhysicsObject second, Vector2 direction, int depth)
    {
        owner = campaignState;
        cellA = first;
        cellB = second;
        this.direction = direction;
        this.depth = depth;
    }
}
