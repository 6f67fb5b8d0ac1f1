/*
 * Contract for a frame-updated run of level events, with wave queries and the action taken at
 * session end.
 */
package com.quamevia.level2;

import com.quamevia.level.LevelEvent;
import game.Updatable;

public interface EventSequence extends Updatable {

	int getWaveCount();
	void setWave(int wave);
	void setListener(EventListener listener);
	SessionEnd getFinishAction();
	boolean showsWaveResults();
	int getWaveDifficulty();
	boolean isWave();
	LevelEvent nextEvent();
	void advance();

}
