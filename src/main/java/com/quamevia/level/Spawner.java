/*
 * Timed enemy source within a wave, polled with the current time.
 */
package com.quamevia.level;

import com.quamevia.level2.GameContext;

public interface Spawner
{
	
	float getStartTime();
	SpawnState update(float time, GameContext context);
	void reset();
	
}
