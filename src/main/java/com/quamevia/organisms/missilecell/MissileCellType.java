/*
 * Describes the seeker as a premium organism type with its cost from GameParameters. It registers
 * three upgrades: a health upgrade, the guidance system and wings of fury. MissileCell.type holds
 * the shared instance.
 */
package com.quamevia.organisms.missilecell;

import com.quamevia.GameParameters;
import com.quamevia.organisms.OrganismType;
import com.quamevia.organisms.upgrade.HealthUpgrade;

public final class MissileCellType extends OrganismType {
    public MissileCellType() {
        super("MissileCell", MissileCell.class);

        children.add(new HealthUpgrade(
                GameParameters.SEEKER_UPGRADE_PERCENT,
                GameParameters.SEEKER_UPGRADE_COST,
                "seeker cell"));
        // The ids of these upgrades must match the strings passed to getUpgrade in MissileCell
        // and SeekerInputHandler.
        children.add(new GuidanceSystemUpgrade());
        children.add(new WingsOfFuryUpgrade());
    }

    @Override
    public final int getCost() {
        return GameParameters.MISSILE_CELL_COST;
    }

    @Override
    public final boolean isPremium() {
        return true;
    }
}
