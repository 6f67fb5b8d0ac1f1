/*
 * Stackable upgrade with no apply logic of its own. TurretCell looks it up by the id
 * "SelfDestruct" and reads particleCount, 20 by default, as the particle count at zero health.
 */
package com.quamevia.organisms.turretcell;

import com.quamevia.GameParameters;
import com.quamevia.organisms.upgrade.Upgrade;

public final class SelfDestruct extends Upgrade {
    public int particleCount;

    public SelfDestruct() {
        super("SelfDestruct",
                "Self Destruct",
                "Allows turrets to self-destruct, causing a deadly shockwave. Activated explicitly or automatically upon a turret's death",
                GameParameters.SELF_DESTRUCT_COST);

        particleCount = 20;
    }

    @Override
    public final boolean isStackable() { return true; }
}
