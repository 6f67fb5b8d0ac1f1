/*
 * Holds the mutable tuning values for one Fortress and its fireballs, mostly defaulting to
 * GameParameters.
 */
package com.quamevia.organisms.fortress;

import com.quamevia.GameParameters;

public final class FortressConfig {
    // shotDamage, the fireball's contact damage, defaults to fortressShotSpeed, and shotSpeed to
    // fortressShotDamage.
    public float buzzerRewardChance = 0.25f, buzzerSecondaryRewardChance = 0.1f;
    /**
     * Multiplied by healthScale for starting health, and also the damage taken per missile hit on
     * the open front shield.
     */
    public int baseHealth = 1000;

    public float spawnInterval = 0.5f;
    public int buzzerCount = GameParameters.fortressBuzzerCount;
    /**
     * A percentage compared with a roll from 0 to 100.
     */
    public int fireChance = GameParameters.fortressFireChance;
    public int shotCount = GameParameters.fortressShotCount;
    public int healthScale = GameParameters.fortressHealthScale;
    public float shotDamage = GameParameters.fortressShotSpeed;
    public int shotSpeed = GameParameters.fortressShotDamage;
    public float fireInterval = GameParameters.fortressFireInterval;
    public float fireDuration = GameParameters.fortressFireDuration;
    public int maxCycles = GameParameters.fortressMaxCycles;

}
