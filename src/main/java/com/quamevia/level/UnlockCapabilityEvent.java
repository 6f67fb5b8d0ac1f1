/*
 * Event that, when applied, records a named capability for an organism type in the player's
 * progress; it has no delay and a weight of 1, where the organism unlock has 0.
 */
package com.quamevia.level;

import com.quamevia.level2.GameContext;
import com.quamevia.organisms.OrganismType;

public final class UnlockCapabilityEvent implements LevelEvent
{
	private final OrganismType organism;
	private final String capability;
	
	public UnlockCapabilityEvent(OrganismType organismType, String capability)
	{
		this.organism = organismType;
		this.capability = capability;
	}

	@Override
	public float getDelay()
	{
		return 0.0f;
	}

	@Override
	public void apply(GameContext context)
	{
		context.getProgress().addCapability(this.organism, this.capability);
	}

	@Override
	public float getWeight()
	{
		return 1.0f;
	}
	
	public OrganismType getOrganism()
	{
		return organism;
	}
	
	public String getCapability()
	{
		return capability;
	}
}
