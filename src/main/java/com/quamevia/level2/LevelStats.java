/*
 * Running tallies of misses, no-combos and lost health for a level, with lost health also reported
 * in whole units.
 */
package com.quamevia.level2;

import com.quamevia.GameParameters;

public final class LevelStats {
	public int misses;
	public int noCombos;
	public int lostHealth;
	
	/**
	 * Integer division, so lost health below one unit gives 0.
	 */
	public int getHealthLossRatio() { return lostHealth / GameParameters.healthLossUnit; }
	
	@Override
	public String toString() {
		return String.format("Total misses: %d, Total no-combos: %d, Lost health: %d", misses, noCombos, lostHealth);
	}
}
