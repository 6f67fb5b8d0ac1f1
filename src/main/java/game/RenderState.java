package game;

/**
 * Simple enumeration of states used to represent the lifecycle of the game
 */
public enum RenderState {
	Initialized,
	Running,
	Paused,
	Finished,
	/**
	 * Set by the render thread after it handles Paused or Finished. This releases the thread
	 * waiting in onPause.
	 */
	Idle
}
