/*
 * Runnable that loads the named level through StateFactory.loadLevel, limited to the session's
 * allowed organisms, and stores the result directly in target's level field.
 */
package com.quamevia.states;

import com.quamevia.MicroWarsGame;

final class LevelLoaderTask implements Runnable {
	private final MicroWarsGame microWars;
	final LevelState state;
	private final String levelName;
	private final LevelState target;

	public LevelLoaderTask(LevelState state, MicroWarsGame microWars, String levelName, 
	LevelState target) {
		this.state = state;
		this.microWars = microWars;
		this.levelName = levelName;
		this.target = target;
	}

	@Override
	public final void run() {
		target.level = StateFactory.loadLevel(levelName, microWars, microWars.getSession().getAllowedOrganisms());
	}
}
