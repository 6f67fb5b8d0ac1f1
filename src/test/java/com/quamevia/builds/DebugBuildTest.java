/*
 * Runs the game as a Debug build and checks that the menu shows an FPS counter and that a
 * parameter changed on the parameters screen is kept and saved. The game's createConfig is
 * replaced by the DebugBuild shadow below. The test then goes from the menu into ParametersState
 * and taps a fixed sequence. It backs out and compares the first loaded parameter, in memory and
 * in GameParameters.xml on external storage, with its starting value plus 11. The finally block
 * hands the first parameter back to GameParameterLoader.set, whether or not the assertions passed.
 */
package com.quamevia.builds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quamevia.GameParameter;
import com.quamevia.GameParameterLoader;
import com.quamevia.GameTest;
import com.quamevia.MicroWarsGame;

import game.BuildMode;
import game.GameConfig;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric puts DebugBuild's createConfig in place of MicroWarsGame's own, so the whole test
 * runs with the config built below.
 */
@Config(shadows = DebugBuildTest.DebugBuild.class, instrumentedPackages = "com.quamevia.MicroWarsGame")
public class DebugBuildTest extends GameTest {
	/** A Debug build of the game: the builds differ only in the mode createConfig gives. */
	@Implements(MicroWarsGame.class)
	public static class DebugBuild extends ShadowActivity {
		@Implementation
		public GameConfig createConfig() {
			GameConfig config = new GameConfig(BuildMode.Debug);
			config.reportsEnabled = true;
			return config;
		}
	}

	@Test
	public void parametersScreenAndFps() throws Exception {
		toMenu();
		// The counter gets a second before it is read; the pattern takes only a number starting at
		// 1 to 9, so "FPS: 0" fails.
		this.host.waitFor(1);
		assertTrue(texts("Menu").toString(), texts("Menu").get(0).matches("FPS: [1-9][0-9]*"));
		GameParameter first = (GameParameter) GameParameterLoader.getAll().get(0);
		// The value is copied before any tap, so the expected result is reckoned from the start: a
		// starting 4 must become 15.
		int value = first.value;
		try {
			this.host.tap(320, 50);
			waitForScene("ParametersState", 2);
			this.host.tap(30, 580);
			this.host.tap(974, 50);
			this.host.tap(974, 140);
			this.host.back();
			waitForScene("MainMenuState", 2);
			assertEquals(value + 11, ((GameParameter) GameParameterLoader.getAll().get(0)).value);
			String saved = read(this.host.game.getExternalStorage(), "GameParameters.xml");
			// Name and value must appear together in one attribute pair, so a new value saved
			// under another parameter's name does not pass.
			assertTrue(saved, saved.contains("Name=\"" + first.name + "\" Value=\"" + (value + 11) + "\""));
		} finally {
			GameParameterLoader.set(first);
		}
	}
}
