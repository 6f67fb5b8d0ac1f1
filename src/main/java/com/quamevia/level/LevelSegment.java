/*
 * Holds an environment, a difficulty and the resource source that SurvivalMode receives together
 * with the segment; its event list can be cleared and refilled.
 */
package com.quamevia.level;

import com.quamevia.level2.EventSequence;
import com.quamevia.level2.GameContext;
import com.quamevia.level2.SurvivalMode;
import storage.InputSource;

/**
 * An untitled level part that always runs as SurvivalMode. The start index is ignored.
 */
public final class LevelSegment extends BaseLevel
{
	private final int difficulty;
	private final InputSource resources;

	public LevelSegment(String environment, int difficulty, InputSource resources)
	{
		super(null, environment);
		this.difficulty = difficulty;
		this.resources = resources;
	}

	@Override
	public EventSequence createSequence(GameContext context, int ignored)
	{		
		return new SurvivalMode(context, this, this.resources);
	}
	
	public void clearEvents()
	{
		// Clears the shared list in place, so any iterable returned earlier by getEvents is now
		// empty too.
		this.events.clear();
	}
	
	public int getDifficulty()
	{
		return difficulty;
	}
}
