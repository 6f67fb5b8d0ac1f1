/*
 * Upgrade that raises one TurretCell's antibody damage by a fixed percent of the base
 * ANTIBODY_DAMAGE each time it is applied.
 */
package com.quamevia.organisms.turretcell;

import com.quamevia.GameParameters;
import com.quamevia.organisms.MicroOrganism;
import com.quamevia.organisms.upgrade.Upgrade;

public final class AntibodyDamageUpgrade extends Upgrade {
    private final int damagePercent;

    public AntibodyDamageUpgrade(int percent) {
        super("AntibodyDamageUpgrade",
                "Antibody Damage Upgrade",
                String.format("Increases a turret's antibody damage by %d%%", percent),
                GameParameters.ANTIBODY_DAMAGE_UPGRADE_COST);

        this.damagePercent = percent;
    }

    @Override
    public final void apply(MicroOrganism organism) {
        TurretCell turretCell = (TurretCell) organism;

        // The bonus comes from the base damage, not the current one, and is truncated: a base of
        // 10 at 25% adds 2, so repeated applications add equal steps. The cast fails for anything
        // but a TurretCell.
        turretCell.addDamage((int)(GameParameters.ANTIBODY_DAMAGE * (damagePercent / 100.0f)));
    }
}
