/*
 * Saves a stage that has no level file, seeds log.txt in external storage with an earlier line,
 * and restarts, so continuing from the menu fails inside the frame loop. The exception must reach
 * the test through waitFor, and must also be appended after the earlier line with the level file
 * named.
 */
package com.quamevia.lifecycle;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quamevia.GameTest;
import com.quamevia.level2.GameSession;

import org.junit.Test;

public class CrashLogTest extends GameTest {
	@Test
	public void frameLoopExceptionIsAppendedToTheLogAndRethrown() throws Exception {
		toMenu();
		GameSession session = this.host.game.getSession();
		// A saved stage with no level file: continuing it fails while the level loads.
		session.getProgress().restore(9, 0, 0, 0, 0);
		session.saveCampaignAndSurvival();
		write(this.host.game.getExternalStorage(), "log.txt", "earlier entry\n");
		restart();
		toMenu();
		this.host.tap(512, 220);
		try {
			this.host.waitFor(5);
			fail("the exception was not rethrown");
		} catch (RuntimeException e) {
			assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof RuntimeException);
		}
		String log = read(this.host.game.getExternalStorage(), "log.txt");
		assertTrue(log, log.startsWith("earlier entry\n(") && log.contains("Exception occurred") && log.contains("levels/level9.xml"));
	}
}
