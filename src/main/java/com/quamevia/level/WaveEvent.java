/*
 * One wave of a level: a name, a victory condition, a delay and an ordered list of spawners.
 * Applying it changes nothing in the context.
 */
package com.quamevia.level;

import com.quamevia.level2.GameContext;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class WaveEvent implements LevelEvent
{
	/**
	 * 1-based position among the level's waves, set by Level.numberWaves; 0 until then.
	 */
	private int index;
	private final String name;
	private final Condition condition;
	private final float delay;
	private List spawners = new ArrayList();
	
	public WaveEvent(String waveName, Condition victoryCondition, float delay)
	{
		this.name = waveName;
		this.condition = victoryCondition;
		this.delay = delay;
	}
	
	@Override
	public float getDelay()
	{
		return this.delay;
	}

	public Spawner getSpawner(int index)
	{
		return ((Spawner)spawners.get(index));
	}

	public void addSpawner(Spawner spawner)
	{
		this.spawners.add(spawner);
	}
	
	@Override
	public void apply(GameContext context)
	{
	}

	@Override
	public float getWeight()
	{
		return 1.0f;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public String getName()
	{
		return name;
	}

	public Condition getCondition()
	{
		return condition;
	}

	public Collection getSpawners()
	{
		return spawners;
	}
	
	public int getSpawnerCount()
	{
		return spawners.size();
	}

	public float getLastStartTime()
	{
		// Start time of the last spawner added, not necessarily the largest one; an empty wave
		// throws.
		return ((Spawner)spawners.get(spawners.size() - 1)).getStartTime();
	}
	
	public boolean isSingleSpawn()
	{
		// True only for a wave of exactly one spawner that is a SpawnBase, such as a worm,
		// fortress or blob spawn.
		return spawners.size() == 1 && spawners.get(0) instanceof SpawnBase;
	}

	public int getIndex()
	{
		return index;
	}
}
