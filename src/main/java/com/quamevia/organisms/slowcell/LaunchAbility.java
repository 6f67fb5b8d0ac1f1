/*
 * Defines the Launch upgrade for the slow cell with its key, title, description and cost.
 */
package com.quamevia.organisms.slowcell;

import com.quamevia.GameParameters;
import com.quamevia.organisms.upgrade.Upgrade;

public final class LaunchAbility extends Upgrade
{
    public LaunchAbility()
    {
        super("Launch", "Launch", "Slow cell can be launched at enemies (Fling)",
              GameParameters.LAUNCH_COST);
    }
}
