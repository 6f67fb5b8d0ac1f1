/*
 * Callback pair fired by AbstractEventSequence when an event starts and when it completes.
 */
package com.quamevia.level2;

import com.quamevia.level.LevelEvent;

public interface EventListener {

	void onEventStarted(LevelEvent currentEvent);

	void onEventCompleted(LevelEvent currentEvent);

}
