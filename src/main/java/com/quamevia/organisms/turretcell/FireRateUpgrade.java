package com.quamevia.organisms.turretcell;

import com.quamevia.organisms.MicroOrganism;
import com.quamevia.organisms.TurretCellBase;
import com.quamevia.organisms.upgrade.Upgrade;

public final class FireRateUpgrade extends Upgrade {
    private final int percent;

    public FireRateUpgrade(int percent, int cost) {
        super("FireRateUpgrade",
                "Fire Rate Upgrade",
                String.format("Increases a turret's antibody fire rate by %d%%", percent),
                cost);
        this.percent = percent;
    }

    @Override
    public final void apply(MicroOrganism organism) {
        // Works on any TurretCellBase. The added amount is a percentage of the base fire rate:
        // 2.0 at 10% gives increaseFireRate(0.2).
        TurretCellBase turretCell = (TurretCellBase) organism;

        turretCell.increaseFireRate(turretCell.getBaseFireRate() * (percent / 100.0f));
    }
}
