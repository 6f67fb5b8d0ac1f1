/*
 * Defines the DrainHealth upgrade; SlowMembrane looks up this key to decide whether it drains its
 * host.
 */
package com.quamevia.organisms.slowcell;

import com.quamevia.GameParameters;
import com.quamevia.organisms.upgrade.Upgrade;

public final class DrainHealthAbility extends Upgrade
{
    public DrainHealthAbility()
    {
        super("DrainHealth", "Drain Health",
              "Slow membrane slowly drains the engulfed organism's health",
              GameParameters.DRAIN_HEALTH_COST);
    }
}
