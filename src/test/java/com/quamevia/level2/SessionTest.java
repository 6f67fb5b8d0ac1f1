/*
 * Opens the main menu through GameTest, takes the game's StateManager as the session, and walks
 * that one session through organism and capability unlocks, DNA-gated affordability and a
 * purchase. It then switches to tutorial and survival modes. The helpers find an UpgradeState by
 * name, buy as the shop does, and set the DNA by spending the difference.
 */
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


import org.junit.Test;

/** The session of the running game: unlocks and purchases. */
public class SessionTest extends GameTest {
	private StateManager session;

	/** The menu's session, once the menu has loaded the saves. */
	private void openMenu() {
		toMenu();
		// The cast to StateManager gives access to its campaign field, used for the purchase check
		// below.
		this.session = (StateManager) this.host.game.getSession();
	}

	private static UpgradeState capability(GameSession session, OrganismType organism, String name) {
		for (Object state : session.getUpgradeStates(organism)) {
			if (((UpgradeState) state).getUpgrade().getName().equals(name)) {
				return (UpgradeState) state;
			}
		}
		// An unknown capability name fails the test with that name as the message, rather than
		// returning null.
		throw new AssertionError(name);
	}

	/** Buys as the upgrade shop does: the DNA spent, the capability available. */
	private static void buy(GameSession session, OrganismType organism, String name) {
		UpgradeState state = capability(session, organism, name);
		// Spends the cost before marking the upgrade available; with DNA equal to the cost the
		// balance ends at 0, as checked after the Shockwave purchase.
		session.getProgress().spendDna(state.getUpgrade().getCost());
		state.setAvailability(UpgradeAvailability.Available);
	}

	private void setDna(int dna) {
		// Spends current minus target, so it can lower or raise the DNA: going from 0 to 100
		// spends -100.
		this.session.getProgress().spendDna(this.session.getProgress().getDna() - dna);
	}

	@Test
	public void unlocksAndPurchases() {
		openMenu();
		assertTrue(this.session.getOrganismState(Cell.TYPE).isAvailable());
		assertTrue(this.session.getOrganismState(BarrierCell.TYPE).isLocked());
		setDna(100);
		assertFalse(this.session.canAffordUpgrade());
		// an unlocked capability is not yet available: affordable once the DNA reaches its cost
		this.session.addCapability(Cell.TYPE, "Shockwave");
		assertTrue(capability(this.session, Cell.TYPE, "Shockwave").isNotAvailable());
		// getUpgrade stays null until the capability is bought, while findUpgrade finds it as soon
		// as it is unlocked.
		assertNull(this.session.getUpgrade(Cell.TYPE, "Shockwave"));
		assertNotNull(this.session.findUpgrade(Cell.TYPE, "Shockwave"));
		setDna(GameParameters.SHOCKWAVE_COST - 1);
		assertFalse(this.session.canAffordUpgrade());
		setDna(GameParameters.SHOCKWAVE_COST);
		assertTrue(this.session.canAffordUpgrade());
		buy(this.session, Cell.TYPE, "Shockwave");
		assertNotNull(this.session.getUpgrade(Cell.TYPE, "Shockwave"));
		assertEquals(0, this.session.getProgress().getDna());
		assertFalse(this.session.canAffordUpgrade());
		// a capability of a locked organism counts once the organism is unlocked
		setDna(100);
		this.session.addCapability(BarrierCell.TYPE, "HealthUpgrade");
		assertFalse(this.session.canAffordUpgrade());
		this.session.addOrganism(BarrierCell.TYPE);
		assertTrue(this.session.canAffordUpgrade());
		// TurretCell is not unlocked in the campaign at this point, so buying its capability must
		// throw.
		assertThrows(RuntimeException.class, () -> this.session.campaign.purchaseUpgrade(TurretCell.SPECIES, "SelfDestruct"));

		// survival follows the campaign's unlocks, not its purchases; the tutorial's stay its own
		this.session.startTutorial();
		// Unlocked while the tutorial runs, so it must still be locked once survival starts.
		this.session.addOrganism(TurretCell.SPECIES);
		this.session.startSurvival();
		assertTrue(this.session.getOrganismState(BarrierCell.TYPE).isAvailable());
		assertTrue(this.session.getOrganismState(TurretCell.SPECIES).isLocked());
		// Shockwave was bought in the campaign, yet survival shows it as not available.
		assertTrue(capability(this.session, Cell.TYPE, "Shockwave").isNotAvailable());
		assertFalse(this.session.isSurvivalUnlocked());
	}
}
