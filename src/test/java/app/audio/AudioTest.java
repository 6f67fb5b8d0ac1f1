/*
 * Robolectric tests for AndroidAudio. A blocking sound load must wait for its own sound even when
 * an earlier preload completes first, and music that has played to its end must play again. The
 * SoundSettings stub always reports sound as enabled and ignores setEnabled.
 */
package app.audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {
	private final AndroidAudio audio = new AndroidAudio(Robolectric.buildActivity(Activity.class).setup().get(), new SoundSettings() {
		public void setEnabled(boolean enable) {
		}

		public boolean isEnabled() {
			return true;
		}
	});

	@Test
	public void aBlockingLoadWaitsForItsOwnSoundNotAnEarlierPreload() throws Exception {
		// The private soundPool is reached by reflection so the test can install its own load
		// listener.
		Field field = AndroidAudio.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		SoundPool pool = (SoundPool) field.get(this.audio);
		Set<Integer> loaded = ConcurrentHashMap.newKeySet();
		// The preloaded sound (id 1) completes at once, the blocking one a moment later.
		pool.setOnLoadCompleteListener((p, id, status) -> new Thread(() -> {
			try {
				Thread.sleep(id == 1 ? 0 : 300);
			} catch (InterruptedException e) {
			}
			loaded.add(id);
			this.audio.onLoadComplete(p, id, status);
		}).start());
		// Holding the pool keeps the preload's completion back until the blocking load waits.
		synchronized (pool) {
			this.audio.loadSound("sounds/whoosh.ogg", false);
			this.audio.loadSound("sounds/button.ogg", true);
		}
		// This is checked after the block returns, so the blocking loadSound must not return
		// before sound 2 has completed.
		assertTrue("the blocking load's own sound has loaded", loaded.contains(2));
	}

	@Test
	public void musicThatPlayedToItsEndPlaysAgain() {
		MediaPlayer[] player = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> {
			player[0] = mediaPlayer;
			// As on a device, a call in a state that forbids it throws.
			shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		});
		// Every source reports a duration of 1000 ms and no preparation delay, so two idle seconds
		// play it to its end.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Music music = this.audio.loadMusic("sounds/intro.ogg");
		music.play();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(player[0].isPlaying());
		music.play();
		assertTrue("played again", player[0].isPlaying());
	}
}
