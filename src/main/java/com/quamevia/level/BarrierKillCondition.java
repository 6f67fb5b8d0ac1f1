package com.quamevia.level;

import com.quamevia.level2.GameContext;
import com.quamevia.organisms.barriercell.BarrierCell;

/**
 * Met whenever the organism registry holds a BarrierCell.
 */
public final class BarrierKillCondition implements Condition
{

	@Override
	public boolean isMet(GameContext context)
	{
		return context.getOrganismRegistry().hasOrganism(BarrierCell.class);
	}

}
