/*
 * Drives the main menu with taps, backs and flings at screen coordinates. It covers skipping the
 * intro, the about and instructions scenes, the two outside links, the audio switch saved in
 * settings.xml, and the quit dialog. Scene changes are awaited by the names in the scene stack,
 * topmost first.
 */
package com.quamevia.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quamevia.GameTest;
import com.quamevia.ui.DialogOption;

import game.LayerManager;

import graphics.Renderable;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ui.MenuItem;

public class MenuTest extends GameTest {
	@Test
	public void skipCutsTheIntroShortAndTheItemsSlideIn() {
		waitForScene("SplashScene", 1);
		this.host.tap(512, 300);
		waitForScene("MainMenuState", 2);
		LayerManager menu = current().renderer;
		// The Menu layer stays hidden while the intro runs; the skip tap shows it at once.
		assertFalse("the intro hides the menu", menu.isLayerVisible("Menu"));
		this.host.tap(974, 550);
		assertTrue(menu.isLayerVisible("Menu"));
		this.host.waitFor(1);
		for (Renderable r : menu.getAllObjects("Menu")) {
			if (r instanceof MenuItem) {
				// One second after the skip, every MenuItem sits at x 512, within a pixel.
				assertEquals(512, ((MenuItem) r).getPosition().x, 1);
				assertEquals("the slide's speed", 1100, ((MenuItem) r).getMaxVelocity(), 0);
			}
		}
	}

	@Test
	public void aboutInstructionsAndLinks() {
		toMenu();
		this.host.tap(140, 50);
		waitForScene("LogoScene > MainMenuState", 1);
		// The about scene shows the single version text.
		assertEquals(Arrays.asList("V1.0"), texts("Text"));
		this.host.tap(500, 300);
		waitForScene("MainMenuState", 1);

		this.host.tap(230, 50);
		waitForScene("InstructionsState", 2);
		LayerManager pages = current().renderer;
		this.host.tap(974, 50);
		// Paging forward releases the page left behind and loads the new one.
		assertNull(pages.getBitmap("instructions/page1.png"));
		assertNotNull(pages.getBitmap("instructions/page2.png"));
		this.host.fling(800, 300, 300, 300);
		assertNotNull(pages.getBitmap("instructions/page3.png"));
		this.host.tap(904, 50);
		this.host.fling(300, 300, 800, 300);
		// Back on page 1, its bitmap is loaded again and page 2's is released.
		assertNotNull(pages.getBitmap("instructions/page1.png"));
		assertNull(pages.getBitmap("instructions/page2.png"));
		this.host.tap(50, 50);
		waitForScene("MainMenuState", 2);

		this.host.tap(45, 300);
		// Each link opens as an ACTION_VIEW intent, read from the application's started
		// activities.
		assertView("http://social.example/pages/app-page");
		this.host.tap(45, 230);
		assertView("market://details?id=com.quamevia");
	}

	private static void assertView(String address) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(address, intent.getDataString());
	}

	@Test
	public void audioSwitchIsSavedAndRestored() throws Exception {
		toMenu();
		assertTrue(this.host.game.isEnabled());
		this.host.tap(50, 50);
		assertFalse(this.host.game.isEnabled());
		// The switch is written to internal storage at once, and a restart reads it back.
		assertTrue(read(this.host.game.getInternalStorage(), "settings.xml").contains("AudioEnabled=\"false\""));
		restart();
		toMenu();
		assertFalse(this.host.game.isEnabled());
		this.host.tap(50, 50);
		assertTrue(this.host.game.isEnabled());
	}

	@Test
	public void quitAsksAndBackPicksTheDefault() {
		toMenu();
		this.host.back();
		waitForScene("MessageDialog > MainMenuState", 1);
		assertTrue(texts("Foreground").contains("Quit Game"));
		// Back on the dialog closes it and leaves the menu running, without finishing the game.
		this.host.back();
		waitForScene("MainMenuState", 1);
		this.host.tap(974, 50);
		waitForScene("MessageDialog > MainMenuState", 1);
		tap("Foreground", DialogOption.No);
		waitForScene("MainMenuState", 1);
		assertFalse(this.host.game.isFinishing());
		this.host.tap(974, 50);
		waitForScene("MessageDialog > MainMenuState", 1);
		tap("Foreground", DialogOption.Yes);
		waitForScene("none", 1);
		// Yes finishes the activity, leaving no scene.
		assertTrue(this.host.game.isFinishing());
	}
}
