/*
 * Upgrade carrying only the id "TargetingSystem", a name, a description and a cost. It overrides
 * nothing and defines no behaviour itself.
 */
package com.quamevia.organisms.turretcell;

import com.quamevia.organisms.upgrade.Upgrade;

public final class TargetingSystemUpgrade extends Upgrade {
    public TargetingSystemUpgrade(int cost) {
        super("TargetingSystem",
                "Targeting System",
                "Enables turrets to better target fast moving enemies",
                cost);
    }
}
