package game;

/**
 * Game configuration values
 */
public final class GameConfig {
	
	public boolean reportsEnabled;
	
	public final int width;
	public final int height;
	public final BuildMode mode;
	
	public GameConfig(final BuildMode mode) {
		// Fixed at 1024x600 for every build mode. reportsEnabled starts false.
		this.width = 1024;
		this.height = 600;
		this.mode = mode;
	}
	
}
