/*
 * An upgrade that widens the cell's influence radius, and so shifts its halo, by a percentage of
 * the base radius.
 */
package com.quamevia.organisms.cell;

import com.quamevia.organisms.MicroOrganism;
import com.quamevia.organisms.upgrade.Upgrade;

public final class InfluenceRadiusUpgrade extends Upgrade {
	
	private final int radiusPercent;
	
	public InfluenceRadiusUpgrade(final int radiusPercent,
			final int cost) {
		super("InfluenceRadiusUpgrade", "Influence Radius Upgrade", 
				String.format("Increases your influence radius by %d%%", 
					radiusPercent), cost);
		this.radiusPercent = radiusPercent;
	}

	@Override
	public final void apply(final MicroOrganism organism) {
		final Cell cell = (Cell) organism;
		// A percentage of the base, cast down to an int: base 300 at 10% adds 30 per application,
		// however many came before.
		cell.increaseInfluenceRadius((int) 
				(cell.getBaseInfluenceRadius() * (radiusPercent / 100f)));
	}

}
