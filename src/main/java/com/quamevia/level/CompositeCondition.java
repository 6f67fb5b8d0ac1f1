/*
 * Combines conditions with logical AND, checking them in the order added.
 */
package com.quamevia.level;

import com.quamevia.level2.GameContext;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CompositeCondition implements Condition
{
	private List conditions = new ArrayList();
	
	public void addCondition(Condition condition)
	{
		this.conditions.add(condition);
	}
	
	@Override
	public boolean isMet(GameContext context)
	{
		for(Iterator iterator = conditions.iterator(); iterator.hasNext();)
		{
			Condition condition = (Condition)iterator.next();
			// Stops at the first condition not met, so later ones are not evaluated; an empty
			// composite is met.
			if(!condition.isMet(context)) return false;
		}
		
		return true;
	}

}
