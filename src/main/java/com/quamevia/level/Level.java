/*
 * A level loaded from a file: it adds tutorial, challenge and demo flags and a number to the base
 * event list, counts and numbers its waves, and plays through a LevelProgress starting at a given
 * event index.
 */
package com.quamevia.level;

import com.quamevia.level2.EventSequence;
import com.quamevia.level2.GameContext;
import com.quamevia.level2.LevelProgress;
import java.util.Iterator;

public final class Level extends BaseLevel
{
	private final boolean tutorial;
	private final boolean challenge;
	private final boolean demo;
	private final int number;
		
	public Level(String title, String environment, boolean isTutorial, boolean isChallenge, boolean demo, int number)
	{
		super(title, environment);
		
		this.tutorial = isTutorial;
		this.challenge = isChallenge;
		this.demo = demo;
		this.number = number;
	}
	
	@Override
	public EventSequence createSequence(GameContext context, int index)
	{
		return new LevelProgress(context, this, index);
	}

	public boolean isTutorial()
	{
		return tutorial;
	}
	
	public boolean isChallenge()
	{
		return challenge;
	}
	
	public boolean isDemo()
	{
		return demo;
	}
	
	public int getNumber()
	{
		return number;
	}
	
	public int getWaveCount()
	{
		int waves = 0;
		for(Iterator iterator = this.events.iterator(); iterator.hasNext();)
		{
			LevelEvent event = (LevelEvent)iterator.next();
			// Only WaveEvent entries count; for events [Wave, Unlock, Wave] the result is 2.
			waves = event instanceof WaveEvent ? waves + 1 : waves;
		}
		return waves;
	}
	
	public void numberWaves()
	{
		// Numbering is 1-based in list order, so [Wave, Message, Wave] get indexes 1 and 2;
		// calling again after adding events renumbers every wave.
		int waveIndex = 1;
		for(Iterator iterator = this.events.iterator(); iterator.hasNext();)
		{
			LevelEvent event = (LevelEvent)iterator.next();
			if(event instanceof WaveEvent)
				((WaveEvent)event).setIndex(waveIndex++);
		}
	}

}
