/*
 * Defines the SlowUpgrade upgrade; once it is owned, SlowMembrane adds SLOW_UPGRADE_BONUS to the
 * percent it cuts from a host's top speed.
 */
package com.quamevia.organisms.slowcell;

import com.quamevia.GameParameters;
import com.quamevia.organisms.upgrade.Upgrade;

public final class SlowUpgradeAbility extends Upgrade
{
    public SlowUpgradeAbility()
    {
        super("SlowUpgrade", "Slow Upgrade", "Slow membrane slows enemies better",
              GameParameters.SLOW_UPGRADE_COST);
    }
}
