/*
 * Deferred step that, when run, asks the layer manager for the sprite sheet of path under key and
 * drops the returned sheet.
 */
package game;

/**
 * Builds a sprite sheet from an already loaded bitmap and caches it under key.
 */
public final class SpriteSheetLoadTask
	implements Runnable
{
	private final String key;
	private final LayerManager layers;
	private final String path;

	public SpriteSheetLoadTask(String key, LayerManager layers, String path)
	{
		this.key = key;
		this.layers = layers;
		this.path = path;
	}

	@Override
	public final void run()
	{
		// The path must already be loaded with loadBitmap; getSpriteSheet only looks it up.
		this.layers.getSpriteSheet(this.key, this.path);
	}
}
