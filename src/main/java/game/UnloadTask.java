package game;

import app.audio.AudioCache;

public final class UnloadTask
	implements Runnable
{
	private final String key;
	private final AudioCache target;

	public UnloadTask(String key, AudioCache target)
	{
		this.key = key;
		this.target = target;
	}

	@Override
	public final void run()
	{
		// Runs preloadSound for key on the audio cache.
		this.target.preloadSound(this.key);
	}
}
