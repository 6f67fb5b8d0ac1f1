/*
 * Default victory check, met once the player's cell is alive and no enemies remain.
 */
package com.quamevia.level;

import com.quamevia.level2.GameContext;

public final class SurviveCondition implements Condition
{

	@Override
	public boolean isMet(GameContext context)
	{
		return context.getPlayerCell().isAlive() && context.getEnemyCount() == 0;
	}

}
