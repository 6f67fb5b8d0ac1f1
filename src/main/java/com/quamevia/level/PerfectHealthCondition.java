/*
 * Victory check met when no enemies remain and the player's cell is at exactly its maximum health.
 */
package com.quamevia.level;

import com.quamevia.level2.GameContext;
import com.quamevia.organisms.cell.Cell;

public final class PerfectHealthCondition implements Condition
{

	@Override
	public boolean isMet(GameContext context)
	{
		Cell cell = context.getPlayerCell();
		return cell.getHealth() == cell.getMaxHealth() && context.getEnemyCount() == 0;
	}

}
