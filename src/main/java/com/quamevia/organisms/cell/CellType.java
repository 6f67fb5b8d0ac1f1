/*
 * Describes the player cell as an organism type that costs 0 and whose children are its seven
 * upgrades: health, energy, influence radius, the two tractor beams, shockwave and trail of
 * destruction, each built from GameParameters values where it takes any.
 */
package com.quamevia.organisms.cell;

import com.quamevia.GameParameters;
import com.quamevia.organisms.OrganismType;
import com.quamevia.organisms.upgrade.HealthUpgrade;

public final class CellType extends OrganismType {
	
	public CellType() {
		super("Cell", Cell.class);
		children.add(new HealthUpgrade(GameParameters.CELL_HEALTH_UPGRADE_VALUE, 
				GameParameters.CELL_HEALTH_UPGRADE_COST, "cell"));
		children.add(new EnergyUpgrade(GameParameters.ENERGY_UPGRADE_PERCENT, 
				GameParameters.ENERGY_UPGRADE_COST));
		children.add(new InfluenceRadiusUpgrade(GameParameters.INFLUENCE_RADIUS_UPGRADE_PERCENT, 
				GameParameters.INFLUENCE_RADIUS_UPGRADE_COST));
		children.add(new EnergyTractorBeamUpgrade(GameParameters.ENERGY_TRACTOR_BEAM_RATE, 
				GameParameters.ENERGY_TRACTOR_BEAM_COST));
		children.add(new HealthTractorBeamUpgrade(GameParameters.HEALTH_TRACTOR_BEAM_RATE, 
				GameParameters.HEALTH_TRACTOR_BEAM_COST));
		children.add(new ShockwaveUpgrade());
		children.add(new TrailOfDestructionUpgrade());
	}

	@Override
	public final int getCost() {
		return 0;
	}

}
