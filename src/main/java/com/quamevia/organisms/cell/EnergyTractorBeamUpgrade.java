/*
 * An upgrade for the energy tractor beam that carries a fixed rate, exposed through TractorBeam;
 * it adds no behavior of its own here.
 */
package com.quamevia.organisms.cell;

import com.quamevia.organisms.upgrade.Upgrade;

public final class EnergyTractorBeamUpgrade extends Upgrade 
		implements TractorBeam {
	
	private final int rate;

	public EnergyTractorBeamUpgrade(final int rate, final int cost) {
		super("EnergyTractorBeam", "Energy Tractor Beam",
				"Energy spheres constantly move towards you upon release", cost);
		this.rate = rate;
	}

	@Override
	public final int getRate() {
		return rate;
	}

}
