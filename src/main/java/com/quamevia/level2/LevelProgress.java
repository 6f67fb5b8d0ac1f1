/*
 * Event sequence that walks a Level's events by index and returns null past the last one. It takes
 * its wave count, end-of-session action and wave difficulty from the level.
 */
package com.quamevia.level2;

import com.quamevia.level.Level;
import com.quamevia.level.LevelEvent;

public final class LevelProgress extends AbstractEventSequence {
	public LevelProgress(GameContext context, Level level, int wave) {
		super(context, level);
		setWave(wave);
	}
	@Override
	public int getWaveCount() { return ((Level)definition).getWaveCount(); }
	@Override
	protected LevelEvent nextEvent(int index) {
		return index >= definition.getEventCount() ? null : definition.getEvent(index);
	}
	@Override
	public SessionEnd getFinishAction() {
		Level level = (Level)definition;
		return level.isTutorial() ? SessionEnd.QuitToMainMenu :
			   level.isDemo() ? SessionEnd.ShowDemoEndGameSequence : 
		   	   level.isChallenge() ? SessionEnd.ShowEndGameSequence :
		   	   SessionEnd.StartNext;
	}
	
	@Override 
	public boolean showsWaveResults() { return !((Level)definition).isTutorial(); }

	@Override
	public int getWaveDifficulty() {
		Level level = (Level)definition;
		return level.getNumber() * getWaveNumber();
	}
}
