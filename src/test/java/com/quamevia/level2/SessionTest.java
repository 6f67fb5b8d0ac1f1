package com.quamevia.level2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.quamevia.GameParameters;
import com.quamevia.GameTest;
import com.quamevia.organisms.OrganismType;
import com.quamevia.organisms.barriercell.BarrierCell;
import com.quamevia.organisms.cell.Cell;
import com.quamevia.organisms.turretcell.TurretCell;
import game.BuildMode;


import org.junit.Test;

/** The session of the running game: unlocks and purchases, and the saves across a restart. */
public class SessionTest extends GameTest {
	private StateManager session;

	/** The menu's session, once the menu has loaded the saves. */
	private void openMenu() {
		toMenu();
		this.session = (StateManager) this.host.game.getScreen();
	}

	private static UpgradeState capability(GameSession session, OrganismType organism, String name) {
		for (Object state : session.getUpgradeStates(organism)) {
			if (((UpgradeState) state).getUpgrade().getName().equals(name)) {
				return (UpgradeState) state;
			}
		}
		throw new AssertionError(name);
	}

	/** Buys as the upgrade shop does: the DNA spent, the capability available. */
	private static void buy(GameSession session, OrganismType organism, String name) {
		UpgradeState state = capability(session, organism, name);
		session.getProgress().spendEnergy(state.getUpgrade().getCost());
		state.setAvailability(UnlockState2.Available);
	}

	private void setDna(int dna) {
		this.session.getProgress().spendEnergy(this.session.getProgress().getEnergy() - dna);
	}

	@Test
	public void unlocksAndPurchases() {
		openMenu();
		assertTrue(this.session.getOrganismState(Cell.TYPE).isAvailable());
		assertTrue(this.session.getOrganismState(BarrierCell.TYPE).isLocked());
		setDna(100);
		assertFalse(this.session.isEnabled());
		// an unlocked capability is not yet available: affordable once the DNA reaches its cost
		this.session.addCapability(Cell.TYPE, "Shockwave");
		assertTrue(capability(this.session, Cell.TYPE, "Shockwave").isNotAvailable());
		assertNull(this.session.getUpgrade(Cell.TYPE, "Shockwave"));
		assertNotNull(this.session.findUpgradeState(Cell.TYPE, "Shockwave"));
		setDna(GameParameters.SHOCKWAVE_COST - 1);
		assertFalse(this.session.isEnabled());
		setDna(GameParameters.SHOCKWAVE_COST);
		assertTrue(this.session.isEnabled());
		buy(this.session, Cell.TYPE, "Shockwave");
		assertNotNull(this.session.getUpgrade(Cell.TYPE, "Shockwave"));
		assertEquals(0, this.session.getProgress().getEnergy());
		assertFalse(this.session.isEnabled());
		// a capability of a locked organism counts once the organism is unlocked
		setDna(100);
		this.session.addCapability(BarrierCell.TYPE, "HealthUpgrade");
		assertFalse(this.session.isEnabled());
		this.session.addOrganism(BarrierCell.TYPE);
		assertTrue(this.session.isEnabled());
		assertThrows(RuntimeException.class, () -> this.session.campaign.purchaseUpgrade(TurretCell.SPECIES, "SelfDestruct"));

		// survival follows the campaign's unlocks, not its purchases; the tutorial's stay its own
		this.session.startTutorial();
		this.session.addOrganism(TurretCell.SPECIES);
		this.session.startSurvival();
		assertTrue(this.session.getOrganismState(BarrierCell.TYPE).isAvailable());
		assertTrue(this.session.getOrganismState(TurretCell.SPECIES).isLocked());
		assertTrue(capability(this.session, Cell.TYPE, "Shockwave").isNotAvailable());
		assertFalse(this.session.isSurvivalUnlocked());
		// the campaign's end opens all of survival
		this.session.unlockAll();
		assertTrue(this.session.isSurvivalUnlocked());
		assertTrue(this.session.hasEnvironment("Bloodstream") && this.session.hasEnvironment("Lungs") && this.session.hasEnvironment("Brain"));
		for (Object organism : this.session.getOrganismStates()) {
			assertTrue(((OrganismState) organism).isAvailable());
			for (Object state : ((OrganismState) organism).getCapabilityStates()) {
				assertFalse(((UpgradeState) state).isLocked());
			}
		}
	}

	private StateManager reloadedSession() {
		StateManager restarted = new StateManager(this.host.game.getAssetLoader(), this.host.game, BuildMode.Full);
		restarted.loadAll();
		return restarted;
	}


	@Test
	public void savesSurviveARestartAndBrokenSavesFallBack() throws Exception {
		openMenu();
		this.session.addOrganism(BarrierCell.TYPE);
		this.session.addCapability(Cell.TYPE, "Shockwave");
		this.session.addCapability(Cell.TYPE, "HealthUpgrade");
		buy(this.session, Cell.TYPE, "HealthUpgrade");
		this.session.getProgress().restore(2, 3, 1500, 42, 7);
		this.session.addEnvironment("Bloodstream");
		this.session.unlockSurvival();
		this.session.getHighScores().setCampaign(5000);
		this.session.getHighScores().setScore(new HighScore(3, 900, 12));
		this.host.game.setEnabled(false);
		this.session.saveCampaignAndSurvival();
		this.session.saveSettings();
		this.session.saveHighScores();
		this.host.game.setEnabled(true);

		StateManager restarted = reloadedSession();
		OrganismProgress progress = restarted.getProgress();
		assertEquals("2 3 1500 42 7", progress.getStage() + " " + progress.getSubstage() + " " + progress.getPoints() + " " + progress.getEnergy() + " "
				+ progress.getTurnCount());
		assertTrue(restarted.canContinue());
		assertTrue(restarted.getOrganismState(BarrierCell.TYPE).isAvailable());
		assertTrue(restarted.getOrganismState(TurretCell.SPECIES).isLocked());
		assertTrue(capability(restarted, Cell.TYPE, "Shockwave").isNotAvailable());
		assertTrue(capability(restarted, Cell.TYPE, "HealthUpgrade").isAvailable());
		assertTrue(capability(restarted, Cell.TYPE, "EnergyUpgrade").isLocked());
		assertTrue(restarted.isSurvivalUnlocked());
		assertTrue(restarted.hasEnvironment("Bloodstream"));
		assertFalse(restarted.hasEnvironment("Lungs"));
		restarted.startSurvival();
		assertTrue(restarted.getOrganismState(BarrierCell.TYPE).isAvailable());
		assertTrue(capability(restarted, Cell.TYPE, "HealthUpgrade").isNotAvailable());
		assertFalse(this.host.game.isEnabled());
		assertEquals(5000, restarted.getHighScores().getCampaign());
		HighScore score = restarted.getHighScores().getScore(3);
		assertEquals(900, score.getScore());
		assertEquals(12, score.getWavesSurvived());
		assertNull(restarted.getHighScores().getScore(1));

		// broken saves: survival is rebuilt from the campaign (stage 2: the first environment won), the rest defaults
		write(this.host.game.getAssetLoader(), "survival.xml", "<State><Organisms/></State>");
		write(this.host.game.getAssetLoader(), "settings.xml", "<Settings");
		write(this.host.game.getAssetLoader(), "highScores.xml", "<HighScores Campaign=\"1\"><HighScore Difficulty=\"9\" Score=\"1\" WavesSurvived=\"1\"/></HighScores>");
		restarted = reloadedSession();
		assertTrue(restarted.isSurvivalUnlocked());
		assertTrue(restarted.hasEnvironment("Bloodstream"));
		assertFalse(restarted.hasEnvironment("Lungs"));
		restarted.startSurvival();
		assertTrue(restarted.getOrganismState(BarrierCell.TYPE).isAvailable());
		assertTrue(capability(restarted, Cell.TYPE, "Shockwave").isNotAvailable());
		assertTrue(this.host.game.isEnabled());
		assertEquals(0, restarted.getHighScores().getCampaign());
		assertNull(restarted.getHighScores().getScore(3));
		write(this.host.game.getAssetLoader(), "campaign.xml", "<State><Organisms><Cell Level=\"2\"/></Organisms></State>");
		restarted = reloadedSession();
		assertFalse(restarted.canContinue());
		assertTrue(restarted.getOrganismState(BarrierCell.TYPE).isLocked());
		assertFalse(restarted.isSurvivalUnlocked());
	}
}
