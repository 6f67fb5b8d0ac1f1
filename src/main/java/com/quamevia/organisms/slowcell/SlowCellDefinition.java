/*
 * Registers the SlowCell organism type and its six purchasable upgrades: the three slow-cell
 * abilities, whose keys SlowMembrane and related code look up, plus lifespan, fire-rate and
 * targeting upgrades shared with other cells and sized by GameParameters. getCost gives the price
 * of placing a slow cell.
 */
package com.quamevia.organisms.slowcell;

import com.quamevia.GameParameters;
import com.quamevia.organisms.OrganismType;
import com.quamevia.organisms.turretcell.FireRateUpgrade;
import com.quamevia.organisms.turretcell.TargetingSystemUpgrade;
import com.quamevia.organisms.upgrade.LifespanUpgrade;

/**
 * The definition for the {@link SlowCell} organism type.
 */
public final class SlowCellDefinition extends OrganismType
{
    public SlowCellDefinition()
    {
        super("SlowCell", SlowCell.class);
        children.add(new LaunchAbility());
        children.add(new DrainHealthAbility());
        children.add(new SlowUpgradeAbility());
        children.add(new LifespanUpgrade(GameParameters.LIFESPAN_PERCENT,
                                           GameParameters.LIFESPAN_UPGRADE_COST, "slow cell"));
        children.add(new FireRateUpgrade(GameParameters.FIRE_RATE_PERCENT,
                                           GameParameters.FIRE_RATE_COST));
        children.add(new TargetingSystemUpgrade(GameParameters.TARGETING_SYSTEM_COST));
    }

    @Override public final int getCost() { return GameParameters.SLOW_CELL_COST; }
}
