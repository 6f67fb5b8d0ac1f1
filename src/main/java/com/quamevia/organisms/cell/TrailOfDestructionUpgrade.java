/*
 * The trail-of-destruction entry in the cell's upgrade list, priced at TRAIL_OF_DESTRUCTION_COST;
 * CellTouchController checks for this type to decide whether touches drive the trail. It reports
 * TRAIL_EFFECT_VALUE and a fixed secondary value, and it is stackable.
 */
package com.quamevia.organisms.cell;

import com.quamevia.GameParameters;
import com.quamevia.organisms.upgrade.Upgrade;

public final class TrailOfDestructionUpgrade extends Upgrade {

	public TrailOfDestructionUpgrade() {
		super("TrailOfDestruction", "Trail Of Destruction",
				"Generates an energy hotspot (1 finger) " + 
				"or arc (2 fingers) that damages enemies " + 
				"upon contact. Drains energy while in use", GameParameters.TRAIL_OF_DESTRUCTION_COST);
	}
	
	@Override
	public final float getEffectValue() {
		return GameParameters.TRAIL_EFFECT_VALUE;
	}
	
	@Override
	public final float getSecondaryValue() {
		return 5;
	}
	
	@Override
	public final boolean isStackable() {
		return true;
	}

}
