package com.quamevia.level2;

import com.quamevia.level.Level;
import com.quamevia.level.LevelEvent;

public final class LevelProgress extends AbstractEventSequence {
	public LevelProgress(GameContext context, Level level, int wave) {
		super(context, level);
		this.wave = wave;
	}
	@Override
	public int getWave() { return ((Level)level).getWaveCount(); }
	@Override
	protected LevelEvent getEvent(int index) {
		return index >= level.getEventCount() ? null : level.getEvent(index);
	}
	@Override
	public SessionEnd getFinishAction() {
		Level l = (Level)level;
		return l.isTutorial() ? SessionEnd.QuitToMainMenu :
			   l.isDemo() ? SessionEnd.ShowDemoEndGameSequence : 
		   	   l.isChallenge() ? SessionEnd.ShowEndGameSequence :
		   	   SessionEnd.StartNext;
	}
	
	@Override 
	public boolean isEnabled() { return !((Level)level).isTutorial(); }

	@Override
	public int getEventCount() {
		Level l = (Level)level;
		int w = getCurrentIndex();
		return (l.getNumber() * w);
	}
}
