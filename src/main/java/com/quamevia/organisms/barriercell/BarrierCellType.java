/*
 * Describes the BarrierCell for the upgrade system, with its name, class, purchase cost and the
 * two upgrades that can be bought for it.
 */
package com.quamevia.organisms.barriercell;

import com.quamevia.GameParameters;
import com.quamevia.organisms.OrganismType;
import com.quamevia.organisms.upgrade.HealthUpgrade;
import com.quamevia.organisms.upgrade.LifespanUpgrade;

/** 
 * The BarrierCell's organism type, with its cost and its health and lifespan
 * upgrades.
 */
public final class BarrierCellType extends OrganismType {
  
  public BarrierCellType() {
    super("BarrierCell", BarrierCell.class);
    // The subject string fills the description, giving "Increases a barrier cell's maximum health
    // capacity by N%".
    children.add(new HealthUpgrade(GameParameters.BarrierCellHealthUpgradePercent, GameParameters.BarrierCellHealthUpgradeCost, "barrier cell"));
    // LifespanUpgrade.apply casts the organism to FriendlyOrganism, which BarrierCell extends.
    children.add(new LifespanUpgrade(GameParameters.BarrierCellLifespanUpgradePercent, GameParameters.BarrierCellLifespanUpgradeCost, "barrier cell"));
  }

  @Override public final int getCost() {
    return GameParameters.BarrierCellCost;
  }
  
}
