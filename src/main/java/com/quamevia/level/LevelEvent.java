/*
 * Level event with a delay, a weight and an action on the game context.
 */
package com.quamevia.level;

import com.quamevia.level2.GameContext;

public interface LevelEvent
{
	float getDelay();
	void apply(GameContext context);
	float getWeight();
}
