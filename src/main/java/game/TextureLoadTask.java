package game;

import app.util.Vector2;

/**
 * Builds a font from an already loaded bitmap and caches it under key.
 */
public final class TextureLoadTask
	implements Runnable
{
	private final String key;
	private final LayerManager layers;
	private final String path;
	private final Vector2 offset;

	public TextureLoadTask(String key, LayerManager layers, String path, Vector2 offset)
	{
		this.key = key;
		this.layers = layers;
		this.path = path;
		this.offset = offset;
	}

	@Override
	public final void run()
	{
		// The path must already be loaded with loadBitmap; getFont only looks it up.
		this.layers.getFont(this.key, this.path, this.offset);
	}
}
