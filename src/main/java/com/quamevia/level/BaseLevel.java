/*
 * Holds a level's title, environment name and ordered event list; subclasses fill the list through
 * addEvent and read it by index or iteration, and supply only createSequence.
 */
package com.quamevia.level;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLevel implements LevelDefinition 
{
	protected final List events = new ArrayList();
	protected final String title;
	protected final String environment;

	public BaseLevel(String title, String environment)
	{
		this.title = title;
		this.environment = environment;
	}

	@Override
	public final LevelEvent getEvent(int index)
	{
		// Events keep insertion order, so index 0 is the first event added; an index outside the
		// list throws.
		return (LevelEvent)this.events.get(index);
	}

	@Override
	public final void addEvent(LevelEvent event)
	{
		this.events.add(event);
	}

	@Override
	public final String getEnvironment()
	{
		return environment;
	}

	@Override
	public final String getTitle()
	{
		return title;
	}
	
	@Override
	public final Iterable getEvents()
	{
		return this.events;
	}
	
	@Override
	public final int getEventCount()
	{
		return this.events.size();
	}
}
