/*
 * Organism type for the turret: it reports TURRET_CELL_COST and registers the five upgrades
 * players can buy for it.
 */
package com.quamevia.organisms.turretcell;

import com.quamevia.GameParameters;
import com.quamevia.organisms.OrganismType;
import com.quamevia.organisms.upgrade.LifespanUpgrade;

public final class TurretCellType extends OrganismType {
    @Override
    public final int getCost() { return GameParameters.TURRET_CELL_COST; }

    public TurretCellType() {
        super("TurretCell", TurretCell.class);

        // Each upgrade is added once here. Their ids, such as "SelfDestruct", must match the ids
        // TurretCell passes to getUpgrade().
        children.add(new SelfDestruct());
        children.add(new FireRateUpgrade(GameParameters.FIRE_RATE_UPGRADE_PERCENT, GameParameters.FIRE_RATE_UPGRADE_COST));
        children.add(new AntibodyDamageUpgrade(GameParameters.ANTIBODY_DAMAGE_UPGRADE_PERCENT));
        children.add(new LifespanUpgrade(GameParameters.TURRET_CELL_LIFESPAN_UPGRADE, GameParameters.TURRET_CELL_LIFESPAN_UPGRADE_COST, "turret cell"));
        children.add(new TargetingSystemUpgrade(GameParameters.TARGETING_SYSTEM_COST));
    }
}
