package game;

/**
 * Different modes to build the game in
 */
public enum BuildMode {
	/**
	 * The chosen mode is held in GameConfig.mode.
	 */
	Demo,
	Full,
	Debug
}
