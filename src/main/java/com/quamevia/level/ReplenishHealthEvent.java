/*
 * Immediate, zero-weight event that resets the player cell's health when applied.
 */
package com.quamevia.level;

import com.quamevia.level2.GameContext;

public final class ReplenishHealthEvent implements LevelEvent
{
	@Override
	public float getDelay()
	{
		return 0.0f;
	}

	@Override
	public void apply(GameContext context)
	{
		context.getPlayerCell().resetHealth();
	}

	@Override
	public float getWeight()
	{
		return 0.0f;
	}

}
