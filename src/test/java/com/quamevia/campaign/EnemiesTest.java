/*
 * Plays chosen campaign waves from seeded saves and checks that each listed enemy type appears and
 * that the wave ends with none left. playWave seeds progress and continues the campaign, then
 * hands over to endWave. endWave first gathers the class names of enemies seen in play until every
 * expected name has shown. It then kills what is in play whenever the level is on top, until a
 * scene whose name starts with Wave is on top. The lightning test reads Virus's state and the
 * lightning entry of LevelState's singletonSounds through reflection. It checks that the loop's
 * count matches the number of attacking viruses.
 */
package com.quamevia.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.cell.Cell;
import com.quamevia.organisms.virus.Virus;
import com.quamevia.states.LevelState;
import com.quamevia.ui.DialogOption;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/**
 * Job 4: every enemy and boss the level files bring spawns, plays and dies without an exception
 * (the frame thread's failures fail the test), and its wave then ends.
 */
public class EnemiesTest extends CampaignTest {
	/** Plays the saved wave until the given enemies were all in play, then kills until it ends. */
	private void playWave(int stage, int wave, String... enemies) {
		// The stage and wave go into the save before the menu, so Continue starts at that wave.
		toMenu(() -> session().getProgress().restore(stage, wave, 0, 0, 0));
		continueCampaign();
		endWave(enemies);
	}

	private void endWave(String... enemies) {
		// Names are kept across polls, so an enemy that came and died early still counts, as Eggs
		// that have hatched.
		Set<String> seen = new HashSet<>();
		waitUntil("all of " + Arrays.toString(enemies) + " come", 40, () -> {
			for (EnemyOrganism e : onGl(() -> level().getEnemyOrganisms())) {
				seen.add(e.getClass().getSimpleName());
			}
			return seen.containsAll(Arrays.asList(enemies));
		});
		waitUntil("the wave ends", 40, () -> {
			// Kills are queued only while the level itself is on top, and every poll queues
			// another round, catching enemies spawned since the last.
			if (top() == level()) {
				killEnemies();
			}
			// Any scene class starting with Wave ends the wait, such as WaveCompleteState or
			// WaveFailedState.
			return top().getClass().getSimpleName().startsWith("Wave");
		});
		assertEquals(0, level().getEnemyCount());
	}

	@Test
	public void fortressAndItsBuzzers() {
		toMenu(() -> session().getProgress().restore(1, 8, 0, 0, 0));
		continueCampaign();
		// A boss shows its name and health bar on the HUD.
		waitUntil("the boss bar shows", 15, () -> texts(level(), "HUD").contains("Fortress"));
		endWave("Fortress", "Buzzer");
	}

	@Test
	public void eggLayersThenUpgradesThenPandora() {
		// With an unlocked capability affordable, the wave complete dialog offers the shop.
		toMenu(() -> {
			session().getProgress().restore(2, 1, 0, 20, 0);
			session().addCapability(Cell.TYPE, "Shockwave");
		});
		continueCampaign();
		endWave("EggLayer", "Egg", "Hatchling");
		tapOption(DialogOption.Upgrade);
		waitForScene("UpgradeState", 3);
		// The shop takes touches once its first tab has appeared.
		this.host.waitFor(1.5f);
		// Tapping 50,50 leaves the shop for the level, where the next wave is played out.
		this.host.tap(50, 50);
		waitForScene("LevelState", 2);
		endWave("Bacteria", "Pandora");
	}

	@Test
	public void blobAndItsViruses() {
		playWave(2, 5, "Blob", "Virus");
	}

	@Test
	public void worm() {
		playWave(3, 4, "Worm");
	}

	private static boolean attacking(EnemyOrganism virus) {
		try {
			// Reads the private state and compares its text, so the match needs the state's
			// toString to be "Attacking".
			Field state = Virus.class.getDeclaredField("state");
			state.setAccessible(true);
			return state.get(virus).toString().equals("Attacking");
		} catch (ReflectiveOperationException x) {
			throw new RuntimeException(x);
		}
	}

	/** How many viruses attack, and how many shares of the lightning loop the level counts. */
	private int[] lightning() {
		return onGl(() -> {
			try {
				int attacking = 0;
				for (EnemyOrganism e : level().getEnemyOrganisms()) {
					attacking += e instanceof Virus && attacking(e) ? 1 : 0;
				}
				// LevelState keeps its shared loops in a private map keyed by sound file; no entry
				// yet means no shares, giving {attacking, 0}.
				Field sounds = LevelState.class.getDeclaredField("singletonSounds");
				sounds.setAccessible(true);
				Object loop = ((Map<?, ?>) sounds.get(level())).get("sounds/lightning.ogg");
				if (loop == null) {
					return new int[] { attacking, 0 };
				}
				Field count = loop.getClass().getDeclaredField("count");
				count.setAccessible(true);
				return new int[] { attacking, count.getInt(loop) };
			} catch (ReflectiveOperationException x) {
				throw new RuntimeException(x);
			}
		});
	}

	@Test
	public void lightningLoopIsHeldByAttackingVirusesOnly() {
		// Level 1's virus wave: a swarm that attacks first, then two more viruses on a path.
		toMenu(() -> session().getProgress().restore(1, 4, 0, 0, 0));
		continueCampaign();
		// Waits for attacking viruses together with enemies that do not attack, so that killing
		// the latter tests the loop.
		waitUntil("viruses attack while others come", 30, () -> {
			int[] loop = lightning();
			return loop[0] > 0 && level().getEnemyCount() > loop[0];
		});
		// Viruses killed on their way leave the loop to those attacking.
		this.host.queueEvent(() -> {
			for (EnemyOrganism e : level().getEnemyOrganisms()) {
				if (e instanceof Virus && !attacking(e)) {
					// Only viruses not attacking are killed, each with one more than its health.
					e.takeDamage(e.getHealth() + 1, true, level().getPlayerCell());
				}
			}
		});
		int[] loop = lightning();
		assertTrue(loop[0] > 0);
		// Each attacking virus holds exactly one share: three attacking means a count of three.
		assertEquals(loop[0], loop[1]);
		// A retry clears the wave: the viruses removed mid-attack keep no share of the loop.
		LevelState played = level();
		this.host.back();
		tapOption(DialogOption.Retry);
		waitUntil("the wave is cleared", 3, () -> played.getEnemyCount() == 0);
		waitUntil("the level is back", 3, () -> level() != null);
		loop = lightning();
		assertEquals(loop[0], loop[1]);
	}
}
