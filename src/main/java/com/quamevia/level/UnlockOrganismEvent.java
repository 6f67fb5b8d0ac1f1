/*
 * Zero-delay, zero-weight event that adds an organism type to the player's progress when applied.
 */
package com.quamevia.level;

import com.quamevia.level2.GameContext;
import com.quamevia.organisms.OrganismType;

public final class UnlockOrganismEvent implements LevelEvent
{

	/**
	 * Comes from a by-name lookup at load time; the loader passes on whatever the lookup returns.
	 */
	private final OrganismType organism;
	
	public UnlockOrganismEvent(OrganismType organismType)
	{
		this.organism = organismType;
	}

	@Override
	public float getDelay()
	{
		return 0.0f;
	}

	@Override
	public void apply(GameContext context)
	{
		context.getProgress().addOrganism(this.organism);
	}

	@Override
	public float getWeight()
	{
		return 0.0f;
	}
	
}
