/*
 * Path spawn for a single egg layer that also passes egg timing and the egg energy and health
 * shares to each spawned EggLayer.
 */
package com.quamevia.level;

import com.quamevia.GameParameters;
import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.egglayer.EggLayer;

public final class EggLayerSpawn extends PathSpawn {
	public EggLayerSpawn() {
		organismType = EggLayer.class;
		count = 1;
	}
	public float timeBetweenEggs = GameParameters.eggLayerTimeBetweenEggs;
	public float eggIncubationTime = GameParameters.eggIncubationTime;
	public int energyPercent = GameParameters.eggEnergyPercentage;
	public int healthPercent = GameParameters.eggHealthPercentage;
	@Override
	protected void configureOrganism(EnemyOrganism organism) {
		// The path setup from PathSpawn runs first. The percentages are then turned into
		// fractions, so 25 becomes 0.25.
		super.configureOrganism(organism);
		((EggLayer)organism).configure(
				timeBetweenEggs, eggIncubationTime, energyPercent / 100.0f, healthPercent / 100.0f);
	}
}
