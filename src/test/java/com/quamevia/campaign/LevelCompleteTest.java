/*
 * Seeds saves past a level's last event and follows what comes after. For level 1 that is the
 * outro, then the title of the next level, with stage 2 saved and survival unlocked with
 * Bloodstream. For level 3 it is the campaign complete scene and its dialogs, with the high score
 * saved and every environment unlocked. Each result is checked in session state and in the XML
 * files on internal storage.
 */
package com.quamevia.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quamevia.EnvironmentFactory;
import com.quamevia.ui.DialogOption;

import org.junit.Test;

/**
 * Jobs 8 and 9: a level's last wave won (the save made at its wave-complete dialog), then its
 * outro, and the next level or the end of the campaign.
 */
public class LevelCompleteTest extends CampaignTest {
	@Test
	public void levelCompleteLeadsToTheNextLevelAndUnlocksSurvival() {
		// Level 1 has nine events; a save past the last one is a level won.
		toMenu(() -> session().getProgress().restore(1, 9, 0, 0, 0));
		// Survival is still locked before the level is won, so the later assertion shows the win
		// unlocking it.
		assertFalse(session().isSurvivalUnlocked());
		continueCampaign();
		waitUntil("the outro says so", 6, () -> texts(level(), "Effects").contains("LEVEL COMPLETE!"));
		// Skip cuts the outro short; the next level's title follows.
		this.host.tap(SKIP_X, SKIP_Y);
		waitForScene("TitleState", 8);
		// Stage and unlocks are checked in memory and on disk before the next level has loaded.
		assertEquals(2, session().getProgress().getStage());
		assertTrue(saved("campaign.xml").contains("Level=\"2\""));
		assertTrue(session().isSurvivalUnlocked());
		assertTrue(session().hasEnvironment("Bloodstream"));
		assertTrue(saved("survival.xml").contains("Bloodstream"));
		waitForScene("LevelState", 10);
		assertEquals("The Lungs", level().getLevel().getTitle());
	}

	@Test
	public void campaignCompleteSavesTheHighScoreAndUnlocksEverything() {
		// Level 3, the last, has five events.
		toMenu(() -> session().getProgress().restore(3, 5, 4321, 0, 0));
		continueCampaign();
		this.host.tap(SKIP_X, SKIP_Y);
		waitForScene("CampaignCompleteState", 3);
		waitForScene("CampaignCompleteDialog > CampaignCompleteState", 30);
		// Waits until Yes is enabled, so the dialog's texts are in place before they are read.
		offered(DialogOption.Yes);
		assertTrue(texts(top(), "Foreground").contains("Score: 4321"));
		assertTrue(texts(top(), "Foreground").contains("New High-Score!"));
		assertEquals(4321, session().getHighScores().getCampaignScore());
		assertTrue(saved("highScores.xml").contains("4321"));
		tapOption(DialogOption.Yes);
		waitForScene("MessageDialog > CampaignCompleteState", 2);
		assertTrue(texts(top(), "Foreground").contains("You have completed the Micro Wars campaign. All environments and upgrades are now unlocked in survival mode."));
		tapOption(DialogOption.Yes);
		waitForScene("MainMenuState", 4);
		assertTrue(session().isSurvivalUnlocked());
		// Every environment name the factory knows must be owned, not only those the levels unlock
		// one by one.
		for (String environment : EnvironmentFactory.getEnvironmentNames()) {
			assertTrue(environment, session().hasEnvironment(environment));
		}
		assertTrue(saved("survival.xml").contains("TrailOfDestruction"));
	}
}
