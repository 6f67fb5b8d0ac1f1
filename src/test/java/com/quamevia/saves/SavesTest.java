/*
 * Drives the game through GameTest to check saves. One test writes campaign, survival and
 * high-score state, restarts, reads it back, then corrupts every save and expects a fresh start
 * with one logged parse error per file. The other checks which tuning values a parameters file
 * overrides on restart.
 */
package com.quamevia.saves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quamevia.GameParameters;
import com.quamevia.GameTest;
import com.quamevia.level2.GameSession;
import com.quamevia.level2.HighScore;
import com.quamevia.level2.OrganismProgress;
import com.quamevia.organisms.barriercell.BarrierCell;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

import storage.Storage;

public class SavesTest extends GameTest {
	@Test
	public void savesSurviveARestartAndBrokenFilesFallBack() throws Exception {
		toMenu();
		GameSession session = this.host.game.getSession();
		session.getProgress().restore(2, 1, 500, 30, 0);
		session.unlockSurvival();
		session.addEnvironment("Lungs");
		session.addOrganism(BarrierCell.TYPE);
		session.getHighScores().setScore(new HighScore(3, 900, 4));
		session.saveCampaignAndSurvival();
		session.saveHighScores();
		restart();
		toMenu();
		session = this.host.game.getSession();
		OrganismProgress progress = session.getProgress();
		assertEquals(Arrays.asList(2, 1, 500, 30), Arrays.asList(progress.getStage(), progress.getSubstage(), progress.getPoints(), progress.getDna()));
		assertTrue(session.isSurvivalUnlocked());
		assertTrue(session.hasEnvironment("Lungs"));
		assertEquals(900, session.getHighScores().getScore(3).getScore());
		assertTrue(session.getOrganismState(BarrierCell.TYPE).isAvailable());

		Storage files = this.host.game.getInternalStorage();
		for (String save : new String[] { "campaign.xml", "survival.xml", "settings.xml", "highScores.xml" }) {
			// An unclosed tag, so each of the four files fails to parse.
			write(files, save, "<State");
		}
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Parse errors go to System.err, so they are captured to be counted at the end; the
		// finally puts the real stream back even if startup throws.
		System.setErr(new PrintStream(log, true));
		try {
			restart();
			toMenu();
		} finally {
			System.setErr(err);
		}
		session = this.host.game.getSession();
		assertFalse(session.canContinue());
		assertFalse(session.isSurvivalUnlocked());
		assertNull(session.getHighScores().getScore(3));
		assertTrue(session.getOrganismState(BarrierCell.TYPE).isLocked());
		// A limit of -1 keeps trailing empty pieces, so pieces minus one is the number of
		// occurrences: four files give four exceptions.
		assertEquals(4, log.toString().split("SAXParseException", -1).length - 1);
	}

	@Test
	public void parametersFileOverridesTuningValuesUntilABadEntry() throws Exception {
		// GameParameters fields are static and shared by every test, so the values are kept for
		// the finally to put back.
		int red = GameParameters.cellRedScaleX;
		int blue = GameParameters.cellBlueScaleX;
		int gap = GameParameters.gapScaleX;
		try {
			write(this.host.game.getExternalStorage(), "GameParameters.xml", "<Parameters>"
					+ "<Parameter Name=\"cellRedScaleX\" Value=\"40\"/>"
					+ "<Parameter Name=\"cellBlueScaleX\" Value=\"many\"/>"
					+ "<Parameter Name=\"gapScaleX\" Value=\"50\"/></Parameters>");
			restart();
			// cellRedScaleX takes 40. "many" is not a number, so cellBlueScaleX keeps its value.
			// gapScaleX also keeps its value though 50 is valid, because reading stops at the bad
			// entry.
			assertEquals(Arrays.asList(40, blue, gap), Arrays.asList(GameParameters.cellRedScaleX, GameParameters.cellBlueScaleX, GameParameters.gapScaleX));
		} finally {
			GameParameters.cellRedScaleX = red;
			GameParameters.gapScaleX = gap;
		}
	}
}
