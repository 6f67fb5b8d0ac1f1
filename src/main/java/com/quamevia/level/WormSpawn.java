/*
 * One-shot spawner that creates a Worm from its configuration once the passed time reaches its
 * start time.
 */
package com.quamevia.level;

import com.quamevia.level2.GameContext;
import com.quamevia.organisms.worm.Worm;
import com.quamevia.organisms.worm.WormConfig;

public final class WormSpawn extends SpawnBase
{
	private final WormConfig config;


	public WormSpawn(float startTime, WormConfig config)
	{
		super(startTime);

		this.config = config;
	}

	@Override
	public SpawnState update(float time, GameContext context)
	{
		// Earlier calls return NotStarted; each later call builds a new Worm and returns
		// Completed.
		if(time < this.time) return SpawnState.NotStarted;
		
		new Worm(context.getSpriteSheet("organisms/worm.spr"), context, this.config).update();
		return SpawnState.Completed;		
	}

	@Override
	public void reset()
	{
		// nothing to reset
	}

}
