/*
 * Contract for a playable level: indexed events, environment, title and a factory for the sequence
 * that plays them.
 */
package com.quamevia.level;

import com.quamevia.level2.EventSequence;
import com.quamevia.level2.GameContext;

public interface LevelDefinition 
{

	LevelEvent getEvent(int index);
	EventSequence createSequence(GameContext context, int index);
	void addEvent(LevelEvent event);
	String getEnvironment();
	String getTitle();
	Iterable getEvents();
	int getEventCount();
}
