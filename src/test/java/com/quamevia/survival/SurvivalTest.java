/*
 * Walks survival mode through the UI. The survival button first shows a locked dialog. After
 * unlocking, it lists environments, and a level is played to game over with a forced score. The
 * new high score is then checked in the dialog, the session and highScores.xml. Finally it
 * replays, quits and finds the score on level select.
 */
package com.quamevia.survival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quamevia.GameTest;
import com.quamevia.level2.GameSession;
import com.quamevia.ui.DialogOption;
import com.quamevia.ui.EnvironmentButton;

import graphics.Renderable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SurvivalTest extends GameTest {
	@Test
	public void lockedUntilALevelIsWonThenWavesToGameOverAndAHighScore() throws Exception {
		toMenu();
		// Game units, y up: the button here opens survival, or the locked dialog while it is
		// locked.
		this.host.tap(512, 160);
		waitForScene("MessageDialog > MainMenuState", 1);
		assertTrue(texts("Foreground").contains("Survival Mode Locked"));
		tap("Foreground", DialogOption.Yes);
		waitForScene("MainMenuState", 1);

		// What winning the first level does (LevelState, StartNext).
		GameSession session = this.host.game.getSession();
		session.unlockSurvival();
		session.addEnvironment("Bloodstream");
		this.host.tap(512, 160);
		waitForScene("LevelSelectState", 3);
		// Of three environment buttons only the first, in the layer's order, is interactive.
		assertEquals(Arrays.asList(true, false, false), environmentsUnlocked());
		this.host.waitFor(1);
		this.host.tap(512 + 2 * 80, 300);
		this.host.tap(512, 50);
		waitForScene("LevelState", 10);
		this.host.tap(974, 550);
		// Points are added directly so that the game-over score is known: 1234.
		session.getProgress().addPoints(1234);
		// Up to 120 seconds for the waves to end the game; the dialog sits over the level.
		waitForScene("GameOverState > LevelState", 120);
		this.host.waitFor(8);
		List<String> result = texts("Foreground");
		assertTrue(result.toString(), result.containsAll(Arrays.asList("Score: 1234", "New High-Score!")));
		assertTrue(result.toString(), result.toString().contains("Waves Survived: "));
		assertEquals(1234, session.getHighScores().getScore(5).getScore());
		assertTrue(read(this.host.game.getInternalStorage(), "highScores.xml").contains("Score=\"1234\""));

		tap("Foreground", DialogOption.PlayAgain);
		waitForScene("LevelState", 10);
		// Play again starts from zero points.
		assertEquals(0, session.getProgress().getPoints());
		this.host.tap(974, 550);
		this.host.back();
		waitForScene("MessageDialog > LevelState", 1);
		tap("Foreground", DialogOption.Quit);
		waitForScene("MainMenuState", 2);
		this.host.waitFor(1);
		this.host.tap(512, 160);
		waitForScene("LevelSelectState", 3);
		this.host.waitFor(1);
		this.host.tap(512 + 2 * 80, 300);
		assertTrue(texts("Main").toString().contains("High-Score: 1234 ("));
	}

	/**
	 * Reads isInteractive of each EnvironmentButton on the Main layer, in the layer's order, so a
	 * locked environment shows as false.
	 */
	private List<Boolean> environmentsUnlocked() {
		List<Boolean> unlocked = new ArrayList<Boolean>();
		for (Renderable r : current().renderer.getAllObjects("Main")) {
			if (r instanceof EnvironmentButton) {
				unlocked.add(((EnvironmentButton) r).isInteractive());
			}
		}
		return unlocked;
	}
}
