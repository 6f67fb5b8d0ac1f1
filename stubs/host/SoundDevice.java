/*
 * Plays nothing, unlike SoundPool; each load returns a new id and reports status 0 from a new
 * thread.
 */
package host;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the device's sound hardware, as a Robolectric shadow of SoundPool: each sound loaded
 * from an asset gets a new id and, as a device does, its load completes a moment later on another
 * thread, which tells the pool's OnLoadCompleteListener. Nothing is played.
 */
@Implements(SoundPool.class)
public class SoundDevice {
	@RealObject
	private SoundPool pool;
	private SoundPool.OnLoadCompleteListener listener;
	private int nextId;

	@Implementation
	protected void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener listener) {
		this.listener = listener;
	}

	@Implementation
	protected int load(AssetFileDescriptor descriptor, int priority) {
		final int id = ++this.nextId;
		new Thread(() -> {
			// The loader holds the pool's monitor until it waits for this completion.
			synchronized (this.pool) {
				if (this.listener != null) {
					this.listener.onLoadComplete(this.pool, id, 0);
				}
			}
		}).start();
		return id;
	}
}
