/*
 * A Runnable that, when run, loads one texture path into a LayerManager's cache.
 */
package game;

public final class LoadBitmapTask
	implements Runnable
{
	private final String key;
	private final LayerManager layers;

	public LoadBitmapTask(String key, LayerManager layers)
	{
		this.key = key;
		this.layers = layers;
	}

	@Override
	public final void run()
	{
		this.layers.loadBitmap(this.key);
	}
}
