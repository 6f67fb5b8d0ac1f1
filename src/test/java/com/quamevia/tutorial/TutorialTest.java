/*
 * Plays the tutorial from the main menu and dismisses four arrow messages with Continue. The first
 * two must show their image and the arrow, and only the fourth says WELL DONE. The game must then
 * return to the menu without writing campaign or survival saves.
 */
package com.quamevia.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.quamevia.GameTest;
import com.quamevia.ui.DialogOption;

import game.LayerManager;

import java.io.File;

import org.junit.Test;

public class TutorialTest extends GameTest {
	@Test
	public void messagesAndWavesThenBackToTheMenuWithoutSaves() {
		toMenu();
		this.host.tap(512, 280);
		waitForScene("LevelState", 15);
		this.host.tap(974, 550);
		// levels/tutorial.xml: two messages with an image and an arrow, a wave, a text, a wave, a titled text
		String[] images = { "cell", "missile", null, null };
		for (int i = 0; i < images.length; i++) {
			// Each message can take up to 40 seconds to come, since waves play between them.
			waitForScene("ArrowTutorialState > LevelState", 40);
			LayerManager message = current().renderer;
			if (images[i] != null) {
				assertNotNull(message.getBitmap("tutorial/" + images[i] + ".png"));
				assertNotNull(message.getBitmap("tutorial/arrow.png"));
			}
			this.host.waitFor(1);
			assertEquals(i == 3, texts("Foreground").contains("WELL DONE"));
			tap("Foreground", DialogOption.Continue);
		}
		waitForScene("LevelState", 2);
		this.host.tap(974, 550);
		waitForScene("MainMenuState", 5);
		assertFalse(new File(this.host.game.getFilesDir(), "campaign.xml").exists());
		assertFalse(new File(this.host.game.getFilesDir(), "survival.xml").exists());
	}
}
