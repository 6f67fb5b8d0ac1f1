/*
 * The shockwave entry in the cell's upgrade list: its price is SHOCKWAVE_COST, its effect value is
 * SHOCKWAVE_EFFECT_VALUE, its secondary value is the energy each shockwave drains, and it reports
 * itself as stackable.
 */
package com.quamevia.organisms.cell;

import com.quamevia.GameParameters;
import com.quamevia.organisms.upgrade.Upgrade;

public final class ShockwaveUpgrade extends Upgrade {
	
	public ShockwaveUpgrade() {
		super("Shockwave", "Shockwave", 
				String.format("In exchange for some energy, the " + 
				"cell delivers a deadly shockwave, heavily damaging " + 
				"all enemies within range", GameParameters.SHOCKWAVE_ENERGY_COST), 
				GameParameters.SHOCKWAVE_COST);
	}
	
	@Override
	public final float getEffectValue() {
		return GameParameters.SHOCKWAVE_EFFECT_VALUE;
	}
	
	@Override
	public final float getSecondaryValue() {
		return GameParameters.SHOCKWAVE_ENERGY_COST;
	}
	
	@Override
	public final boolean isStackable() {
		return true;
	}

}
