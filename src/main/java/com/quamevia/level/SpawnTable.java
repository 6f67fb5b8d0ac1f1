package com.quamevia.level;

import app.util.RandomUtil;
import com.quamevia.level2.EnemyTypeLookup;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SpawnTable implements EnemyTypeLookup
{
	private List entries = new ArrayList();
	
	public SpawnTable(List entries)
	{
		this.entries = entries;
	}
	
	/**
	 * Weights act as ascending cumulative thresholds. The cap is the weight of the last entry with
	 * firstWave <= waveNumber. The first entry whose weight is at least a roll in 1..cap wins;
	 * e.g. weights 30,70,100 and roll 45 pick the second.
	 */
	@Override
	public Class typeForWave(final int waveNumber)
	{
		float maxProbability = 0.0f;
		for(Iterator iterator = this.entries.iterator(); iterator.hasNext(); ) 
		{
			SpawnEntry entry = (SpawnEntry)iterator.next();
			maxProbability = entry.firstWave <= waveNumber ? entry.weight : maxProbability; 
		}
		
		int roll = RandomUtil.nextIntInRange(1, (int)maxProbability);
		for(Iterator iterator = this.entries.iterator(); iterator.hasNext(); )
		{
			SpawnEntry entry = (SpawnEntry)iterator.next();
			if(roll <= entry.weight)
				return entry.spawnClass;
		}
		
		throw new RuntimeException("Invalid enemy probabilities");			
	}

	/**
	 * The factor is truncated, so 2.7 subtracts 2 from every weight.
	 */
	public void reduceWeights(float factor)
	{
		int entryCount = this.entries.size();
		for(int i = 0; i < entryCount; i++) 
			((SpawnEntry)this.entries.get(i)).weight -= (int)factor;
	}

}
