package com.quamevia.states;

import com.quamevia.MicroWarsGame;
import com.quamevia.level.Level;

/**
 * Loads the named level with the current save data and stores it in target.level when run.
 */
final class LevelLoaderTask implements Runnable {
	private final MicroWarsGame microWars;
	final LevelState state;
	private final String levelName;
	private final LevelState target;

	public LevelLoaderTask(LevelState levelState, MicroWarsGame microWars2, String levelName2, 
	LevelState state2) {
		state = levelState;
		microWars = microWars2;
		levelName = levelName2;
		target = state2;
	}

	@Override
	public final void run() {
		Level screen = StateFactory.loadLevel(levelName, microWars, microWars.getSession().getAllowedOrganisms());
		target.level = screen;
	}
}
