/*
 * One-shot spawner that creates a Fortress from its configuration once the passed time reaches its
 * start time.
 */
package com.quamevia.level;

import com.quamevia.level2.GameContext;
import com.quamevia.organisms.fortress.Fortress;
import com.quamevia.organisms.fortress.FortressConfig;

public final class FortressSpawn extends SpawnBase
{
	private final FortressConfig config;


	public FortressSpawn(float startTime, FortressConfig config)
	{
		super(startTime);

		this.config = config;
	}	

	@Override
	public SpawnState update(float time, GameContext context)
	{
		// Earlier calls create nothing; each later call builds a new Fortress and reports
		// Completed.
		if(time < this.time) return SpawnState.NotStarted;
		
		new Fortress(context.getSpriteSheet("organisms/fortress.spr"), context, this.config).update();
		return SpawnState.Completed;		
	}

	@Override
	public void reset()
	{
		// nothing to reset
	}
	
}
