package com.quamevia.lifecycle;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import com.quamevia.GameTest;

import graphics.Texture;

import java.lang.reflect.Field;

import org.junit.Test;

public class PauseResumeTest extends GameTest {
	@Test
	public void scenesResumeWithTexturesLoadedAgainAndTheMusic() throws Exception {
		toMenu();
		Texture background = current().renderer.getBitmap("backgrounds/TitleSprite.png");
		int id = (Integer) field(Texture.class, "textureId").get(background);
		this.host.pauseAndResume();
		waitForScene("MainMenuState", 1);
		assertNotEquals(id, field(Texture.class, "textureId").get(background));

		this.host.tap(512, 220);
		waitForScene("LevelState", 15);
		this.host.tap(974, 550);
		Object music = field(current().getClass(), "music").get(current());
		MediaPlayer player = (MediaPlayer) field(music.getClass(), "player").get(music);
		this.host.pauseAndResume();
		waitForScene("MessageDialog > LevelState", 1);
		assertTrue(player.isPlaying());
	}

	private static Field field(Class<?> type, String name) throws NoSuchFieldException {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
