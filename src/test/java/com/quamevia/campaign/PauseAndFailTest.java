/*
 * Plays level 3's third wave from a seeded save. It opens the pause dialog three ways, by the HUD
 * button, the back key and an app pause and resume, and then lets the wave be lost twice. played
 * holds the LevelState across retries, so the same level is checked each time. A retry must clear
 * its enemies, make the cell whole and bring the wave back, with the substage still 3.
 */
package com.quamevia.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quamevia.states.LevelState;
import com.quamevia.ui.DialogOption;

import org.junit.Test;

/**
 * Jobs 7 and 6: the pause dialog from the HUD button, the back key and an app resume; then a wave
 * lost, retried and lost again, and quit.
 */
public class PauseAndFailTest extends CampaignTest {
	@Test
	public void pausedAndFailedWavesRetryOrQuit() {
		// Level 3's "Perfect Health" wave is lost by any germ that reaches the cell.
		toMenu(() -> session().getProgress().restore(3, 3, 0, 0, 0));
		continueCampaign();
		waitUntil("germs come", 10, () -> level().getEnemyCount() > 0);

		this.host.tap(PAUSE_X, PAUSE_Y);
		waitForScene("MessageDialog > LevelState", 2);
		// Waits for Retry to be enabled, so the message is shown before its text is read.
		offered(DialogOption.Retry);
		assertTrue(texts(top(), "Foreground").contains("Continue, Retry or Quit?"));
		tapOption(DialogOption.Resume);
		waitForScene("LevelState", 2);

		// Retry from the pause dialog plays the wave again from its start, in the same level.
		LevelState played = level();
		this.host.back();
		tapOption(DialogOption.Retry);
		// A retry from pause first clears every enemy and then spawns the wave again, within the
		// same LevelState.
		waitUntil("the wave is cleared", 3, () -> played.getEnemyCount() == 0);
		waitUntil("its germs come again", 10, () -> played.getEnemyCount() > 0);

		this.host.pauseAndResume();
		waitForScene("MessageDialog > LevelState", 2);
		tapOption(DialogOption.Resume);

		waitForScene("WaveFailedState > LevelState", 40);
		offered(DialogOption.Retry);
		assertTrue(texts(top(), "Foreground").contains("Retry?"));
		// Losing the wave does not move the saved substage.
		assertEquals(3, session().getProgress().getSubstage());
		tapOption(DialogOption.Retry);
		waitUntil("the cell is whole again", 3, () -> played.getPlayerCell().getHealth() == played.getPlayerCell().getMaxHealth());
		waitUntil("the wave is played again", 10, () -> played.getEnemyCount() > 0);

		waitForScene("WaveFailedState > LevelState", 40);
		tapOption(DialogOption.Quit);
		waitForScene("MainMenuState", 3);
	}
}
