/*
 * Immediate, zero-weight event that starts refilling the player cell's energy, passing 3 to the
 * refill.
 */
package com.quamevia.level;

import com.quamevia.level2.GameContext;

public final class RechargeEnergyEvent implements LevelEvent
{

	@Override
	public float getDelay()
	{
		return 0.0f;
	}

	@Override
	public void apply(GameContext context)
	{
		context.getPlayerCell().startEnergyRefill(3);
	}

	@Override
	public float getWeight()
	{
		return 0.0f;
	}

}
