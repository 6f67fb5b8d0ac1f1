/*
 * Checks what the view and scenes do across pauses. Textures get new ids after resuming, and the
 * level's music keeps playing under the dialog the pause brings up. A pause must end both before
 * any surface exists and when the surface is recreated while the pause waits. Only one
 * accelerometer listener may stay registered across restarts.
 */
package com.quamevia.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.view.ViewGroup;

import com.quamevia.GameTest;

import game.GameView;
import game.RenderState;
import graphics.Texture;

import host.GlDriver;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

public class PauseResumeTest extends GameTest {
	@Test
	public void scenesResumeWithTexturesLoadedAgainAndTheMusic() throws Exception {
		toMenu();
		Texture background = current().renderer.getBitmap("backgrounds/TitleSprite.png");
		int id = (Integer) field(Texture.class, "textureId").get(background);
		this.host.pauseAndResume();
		waitForScene("MainMenuState", 1);
		// A different texture id after resuming shows that the bitmap was loaded again.
		assertNotEquals(id, field(Texture.class, "textureId").get(background));

		this.host.tap(512, 220);
		waitForScene("LevelState", 15);
		this.host.tap(974, 550);
		Object music = field(current().getClass(), "music").get(current());
		MediaPlayer player = (MediaPlayer) field(music.getClass(), "player").get(music);
		this.host.pauseAndResume();
		// The pause leaves the level behind a MessageDialog, and its music must still be playing.
		waitForScene("MessageDialog > LevelState", 1);
		assertTrue(player.isPlaying());
	}

	@Test
	public void aPauseEndsBeforeTheFirstSurfaceAndWhenTheSurfaceComesBackDuringIt() throws Exception {
		waitForScene("SplashScene", 1);
		// A fresh view that never had a surface; its pause must return within the two seconds
		// joined.
		Thread first = pause(new GameView(this.host.game));
		first.join(2000);
		assertFalse("no surface yet", first.isAlive());

		GameView view = (GameView) ((ViewGroup) this.host.game.findViewById(android.R.id.content)).getChildAt(0);
		Field state = field(GameView.class, "state");
		this.host.queueEvent(() -> {
			try {
				// On the GL thread: the surface is created again while a pause waits for its frame.
				Thread pause = pause(view);
				// Waits until the view is Paused, so that the surface comes back during the pause
				// rather than before it.
				while (state.get(view) != RenderState.Paused) {
					Thread.sleep(1);
				}
				view.onSurfaceCreated(GlDriver.create(), null);
				// Drawing a frame on the recreated surface is what lets the waiting pause finish.
				view.onDrawFrame(GlDriver.create());
				pause.join(2000);
				assertFalse("surface created again", pause.isAlive());
			} catch (ReflectiveOperationException | InterruptedException e) {
				throw new RuntimeException(e);
			}
		});
		this.host.pauseAndResume();
		waitForScene("SplashScene", 1);
	}

	@Test
	public void theAccelerometerIsLetGoWhenTheGameCloses() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		restart();
		assertEquals(1, shadowOf(sensors).getListeners().size());
		restart();
		// After the second restart, the first game's listener must be gone.
		assertEquals("only the running game listens", 1, shadowOf(sensors).getListeners().size());
	}

	/** Pauses the view on a thread of its own, as the activity's pause would. */
	private static Thread pause(GameView view) {
		Thread pause = new Thread(() -> view.onPause(false));
		// A daemon thread, so a pause that never ends cannot keep the test JVM alive.
		pause.setDaemon(true);
		pause.start();
		return pause;
	}

	private static Field field(Class<?> type, String name) throws NoSuchFieldException {
		Field field = type.getDeclaredField(name);
		// Makes private fields readable; only fields declared on the given class itself are found.
		field.setAccessible(true);
		return field;
	}
}
