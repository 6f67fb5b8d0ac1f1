/*
 * Starts a campaign with no save, wins its first wave, quits and continues it from the menu. The
 * test follows the title, level 1's intro skipped and two missiles fired. At the wave-complete
 * dialog it compares the texts and stars shown with the tracker's own WaveStats. After Continue it
 * checks that the cell heals. Quitting and continuing must land on stage 1, substage 2, with
 * Bacteria as the wave. A second test checks that New Campaign over a save warns first, that No
 * keeps the save and that Yes resets and saves it.
 */
package com.quamevia.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quamevia.level2.WaveStats;
import com.quamevia.states.Star;
import com.quamevia.ui.DialogOption;

import java.util.List;

import org.junit.Test;

/** Jobs 2, 3 and 5: a new campaign, its first wave won, and the campaign continued from the menu. */
public class NewCampaignTest extends CampaignTest {
	@Test
	public void firstWaveIsWonAndTheCampaignContinuesFromTheMenu() {
		// A null save writes nothing, so the menu has no Continue and New Campaign is the second
		// item.
		toMenu(null);
		// With no save, New Campaign is the second item: loading, the level title, then level 1.
		this.host.tap(512, SECOND_ITEM);
		waitForScene("TitleState", 8);
		waitForScene("LevelState", 10);
		assertEquals("The Bloodstream", level().getLevel().getTitle());
		// Skip cuts the eleven-second intro short: the HUD shows and the first wave comes.
		this.host.tap(SKIP_X, SKIP_Y);
		waitUntil("the HUD shows", 1, () -> level().getRenderer().isLayerVisible("HUD"));
		waitUntil("the first wave comes", 8, () -> level().getEnemyCount() > 0);
		// Two missiles fired at the germs' row leave the cell short of energy.
		this.host.fling(300, 400, 400, 400);
		this.host.fling(300, 200, 400, 200);
		float energy = level().getPlayerCell().getEnergy();
		// The energy after both flings is kept so the heal after Continue can be measured against
		// it.
		assertEquals(80, energy, 0.01);

		waitForScene("WaveCompleteState > LevelState", 40);
		// The save records wave 2 as soon as the wave-complete dialog is up.
		assertTrue(saved("campaign.xml").contains("Wave=\"2\""));
		// The result shown is the wave's: score, DNA collected of total, perfect health, stars.
		offered(DialogOption.Continue);
		// The stats are built on the GL thread from the same tracker the dialog shows, so they are
		// the reference for every text.
		WaveStats stats = onGl(() -> level().getWaveTracker().buildResult());
		List<String> shown = texts(top(), "Foreground");
		assertTrue(shown.toString(), shown.contains("Score: " + stats.getScore()));
		assertTrue(shown.toString(), shown.contains("DNA Collected: " + stats.getDnaCollected() + "/" + stats.getDnaTotal()));
		assertEquals(stats.isPerfectHealth(), shown.contains("Perfect Health!"));
		int stars = onGl(() -> top().getRenderer().getObjects("Foreground", Star.class).length);
		// The dialog draws three more Star objects than the stars earned: 2 stars earned means 5
		// Stars.
		assertEquals(3 + stats.getStars(), stars);
		// Nothing is unlocked to buy yet, so Upgrade is not offered.
		assertNull(onGl(() -> offeredNow(DialogOption.Upgrade)));
		tapOption(DialogOption.Continue);
		waitForScene("LevelState", 2);
		waitUntil("the cell is healed", 5, () -> level().getPlayerCell().getEnergy() > energy);

		// The back key opens the pause dialog over the level.
		this.host.back();
		waitForScene("MessageDialog > LevelState", 2);
		tapOption(DialogOption.Quit);
		waitForScene("MainMenuState", 3);
		// Continue Campaign now comes second: the level again, at the saved wave.
		continueCampaign();
		assertEquals(1, session().getProgress().getStage());
		assertEquals(2, session().getProgress().getSubstage());
		waitUntil("the second wave, Bacteria, comes", 10, () -> level().getWaveTracker().getWave() != null);
		assertEquals("Bacteria", level().getWaveTracker().getWave().getName());
	}

	@Test
	public void newCampaignWarnsThatASaveWillBeLost() {
		toMenu(() -> session().getProgress().restore(2, 1, 0, 0, 0));
		// Continue Campaign comes second, so New Campaign is third; No keeps the save.
		this.host.tap(512, THIRD_ITEM);
		waitForScene("MessageDialog > MainMenuState", 2);
		assertTrue(texts(top(), "Foreground").contains("All progress will be lost. Start a new campaign?"));
		tapOption(DialogOption.No);
		waitForScene("MainMenuState", 2);
		assertTrue(saved("campaign.xml").contains("Level=\"2\""));
		// Yes resets the campaign and saves it before level 1 loads, with its title.
		this.host.tap(512, THIRD_ITEM);
		tapOption(DialogOption.Yes);
		// Yes writes the reset before any scene changes: Level 1 and Wave -1 are in campaign.xml
		// before the title shows.
		assertTrue(saved("campaign.xml").contains("Level=\"1\""));
		assertTrue(saved("campaign.xml").contains("Wave=\"-1\""));
		waitForScene("TitleState", 8);
		waitForScene("LevelState", 10);
		assertEquals("The Bloodstream", level().getLevel().getTitle());
	}
}
