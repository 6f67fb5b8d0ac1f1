/*
 * An upgrade that raises the cell's maximum energy by a percentage of its base energy and then
 * fills the cell to the new maximum.
 */
package com.quamevia.organisms.cell;

import com.quamevia.organisms.MicroOrganism;
import com.quamevia.organisms.upgrade.Upgrade;

public final class EnergyUpgrade extends Upgrade {
	
	private final int energyPercent;

	public EnergyUpgrade(final int energyPercent, final int cost) {
		super("EnergyUpgrade", "Energy Upgrade", 
			String.format("Increases your maximum energy capacity by %d%%", 
				energyPercent), cost);
		this.energyPercent = energyPercent;
	}

	@Override
	public final void apply(final MicroOrganism organism) {
		// The organism must be a Cell, or the cast fails.
		final Cell cell = (Cell) organism;
		// The increase is based on base energy, so stacks add linearly: base 100 at 20% adds 20
		// each time, truncated to an int.
		cell.increaseMaxEnergy((int) 
				(cell.getBaseEnergy() * (energyPercent / 100f)));
		cell.refillEnergy();
	}
	
}
