package com.quamevia.organisms.worm;

import com.quamevia.GameParameters;

/**
 * Worm tuning. Chances are compared against RandomUtil.nextFloat, and speeds set the velocity
 * length when a state begins.
 */
public final class WormConfig{

    public int health=GameParameters.wormSpriteId;

    public float panicChance=0.4f;
    public float panicSpeed=200.0f;
    public float panicDuration=5.0f;
    public float chargeRange=850.0f;
    public float prepareSpeed=40.0f;
    public float chargeChance=0.75f;
    public float chargeSpeed=400.0f;
    // Read as the damage a friendly takes on contact (Worm.getHealthRemaining).
    public float contactDamage=35.0f;

    public float eggInterval=2.5f;
    // Read as chances: the egg's energy and health drops, then its hatchling's (WormTail).
    public float eggRewardChance=0.6f;
    public float eggSecondaryRewardChance=0.2f;
    public float hatchlingRewardChance=0.8f;
    public float hatchlingSecondaryRewardChance=0.5f;

}
