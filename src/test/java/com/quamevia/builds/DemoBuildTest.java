/*
 * Runs the game as a Demo build and walks the demo's whole path. It checks the menu's market link,
 * a locked Survival Mode, and the Demo level with its wave and tutorial. It then checks the
 * DemoState pages and a last market link before the menu. assertMarketOpened takes the next
 * activity Robolectric recorded as started, so each call consumes one intent and must follow the
 * tap that launched it.
 */
package com.quamevia.builds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quamevia.GameTest;
import com.quamevia.MicroWarsGame;
import com.quamevia.states.LevelState;
import com.quamevia.ui.DialogOption;

import game.BuildMode;
import game.GameConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Config(shadows = DemoBuildTest.DemoBuild.class, instrumentedPackages = "com.quamevia.MicroWarsGame")
public class DemoBuildTest extends GameTest {
	/** A Demo build of the game: the builds differ only in the mode createConfig gives. */
	@Implements(MicroWarsGame.class)
	public static class DemoBuild extends ShadowActivity {
		@Implementation
		public GameConfig createConfig() {
			GameConfig config = new GameConfig(BuildMode.Demo);
			config.reportsEnabled = true;
			return config;
		}
	}

	@Test
	public void demoLevelThenPagesWithTheMarketLinkAndSurvivalLocked() {
		toMenu();
		// In the Demo build the top menu item starts a market VIEW intent instead of a scene.
		this.host.tap(512, 30);
		assertMarketOpened();
		// This item brings a message dialog over the menu rather than Survival mode; Yes closes
		// it.
		this.host.tap(512, 160);
		waitForScene("MessageDialog > MainMenuState", 1);
		assertTrue(texts("Foreground").contains("Survival Mode Locked"));
		tap("Foreground", DialogOption.Yes);
		waitForScene("MainMenuState", 1);

		this.host.tap(512, 220);
		waitForScene("LevelState", 15);
		assertEquals("Demo", ((LevelState) current()).getLevel().getTitle());
		// 974,550 is the spot CampaignTest names as the Skip button; the wave-complete dialog may
		// take up to 60 seconds.
		this.host.tap(974, 550);
		waitForScene("WaveCompleteState > LevelState", 60);
		this.host.waitFor(8);
		tap("Foreground", DialogOption.Continue);
		waitForScene("TextTutorialState > LevelState", 5);
		this.host.waitFor(1);
		tap("Foreground", DialogOption.Continue);
		waitForScene("LevelState", 2);
		this.host.tap(974, 550);
		waitForScene("DemoState", 5);
		// Five taps step through pages 2 to 6, each tap needing that page's bitmap loaded in the
		// current scene's renderer; the tap after page 6 ends the demo.
		for (int page = 2; page <= 6; page++) {
			this.host.tap(974, 50);
			assertNotNull(current().renderer.getBitmap("demo/page" + page + ".png"));
		}
		this.host.tap(974, 50);
		assertMarketOpened();
		waitForScene("MainMenuState", 2);
		// After the demo the session offers nothing to continue.
		assertFalse(this.host.game.getSession().canContinue());
	}

	private static void assertMarketOpened() {
		// A null intent, when no tap started an activity, fails with a NullPointerException on the
		// next line rather than with an assertion message.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().startsWith("market://details?id="));
	}
}
