package com.quamevia.level;

import com.quamevia.level2.GameContext;
import com.quamevia.organisms.barriercell.BarrierCell;

/**
 * Met when a BarrierCell that hit or killed an enemy in this wave is still in play.
 */
public final class BarrierKillCondition implements Condition
{

	@Override
	public boolean isMet(GameContext context)
	{
		return context.getWaveTracker().hasTargetOfType(BarrierCell.class);
	}

}
