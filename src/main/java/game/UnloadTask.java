/*
 * A Runnable that, when run, calls preloadSound on the given AudioCache with its one stored key.
 */
package game;

import app.audio.AudioCache;

public final class UnloadTask
	implements Runnable
{
	private final String key;
	private final AudioCache audioCache;

	public UnloadTask(String key, AudioCache audioCache)
	{
		this.key = key;
		this.audioCache = audioCache;
	}

	@Override
	public final void run()
	{
		this.audioCache.preloadSound(this.key);
	}
}
