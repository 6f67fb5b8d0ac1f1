/*
 * Builds survival waves the way LevelState does: a LevelSegment over the real assets creates an
 * EventSequence for a proxy context. Each advance produces the next WaveEvent, which is read back
 * by index. The first test runs 60 waves at difficulties 1 and 5 and checks names, boss spacing
 * and identity, when each enemy type first appears, the lanes and scaled fields of groups, and the
 * total enemy count. The second test checks SpawnTable picks by sampling, plus reduceWeights, the
 * percent-sum check and the unknown-boss error.
 */
package com.quamevia.level2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quamevia.GameParameters;
import com.quamevia.level.BlobSpawn;
import com.quamevia.level.EggLayerSpawn;
import com.quamevia.level.FortressSpawn;
import com.quamevia.level.LevelSegment;
import com.quamevia.level.PandoraSpawn;
import com.quamevia.level.PathSpawn;
import com.quamevia.level.SpawnEntry;
import com.quamevia.level.SpawnGroup;
import com.quamevia.level.SpawnTable;
import com.quamevia.level.WaveEvent;
import com.quamevia.level.WormSpawn;
import com.quamevia.organisms.bacteria.Bacteria;
import com.quamevia.organisms.buzzer.Buzzer;
import com.quamevia.organisms.egglayer.EggLayer;
import com.quamevia.organisms.germ.Germ;
import com.quamevia.organisms.pandora.Pandora;
import com.quamevia.organisms.virus.Virus;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

import storage.InputSource;

/** The survival waves: the spawn table, the generated waves and their bosses, by difficulty. */
public class SurvivalWavesTest {
	private static final InputSource ASSETS = com.quamevia.level.LevelFilesTest.assets("");

	/** Waves 1..count of a survival session as LevelState starts it, with the given environments won. */
	private static List<WaveEvent> survival(int difficulty, int count, String... environments) {
		// The session proxy answers every call with whether its first argument is one of the won
		// environments.
		GameSession session = (GameSession) Proxy.newProxyInstance(getClassLoader(), new Class<?>[] { GameSession.class },
				(p, m, a) -> Arrays.asList(environments).contains(a[0]));
		GameContext context = (GameContext) Proxy.newProxyInstance(getClassLoader(), new Class<?>[] { GameContext.class }, (p, m, a) -> session);
		LevelSegment segment = new LevelSegment("Lungs", difficulty, ASSETS);
		EventSequence sequence = segment.createSequence(context, 0);
		List<WaveEvent> waves = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			// Each wave is read right after the advance that produced it.
			sequence.advance();
			waves.add((WaveEvent) segment.getEvent(i));
		}
		return waves;
	}

	private static ClassLoader getClassLoader() {
		return SurvivalWavesTest.class.getClassLoader();
	}

	@Test
	public void wavesBringEachTypeFromItsFirstWaveAndTheBossesOfTheWonEnvironments() {
		// The earliest wave in which each type may appear; every type except Germ takes this from
		// a GameParameters weight value.
		Map<Class<?>, Integer> firstWave = Map.of(Germ.class, 1, Bacteria.class, GameParameters.bacteriaWeight, Buzzer.class, GameParameters.buzzerWeight,
				Virus.class, GameParameters.virusWeight, EggLayer.class, GameParameters.eggLayerWeight, Pandora.class, GameParameters.pandoraWeight);
		// the splines of levels/globals.xml by key: six lanes for groups, four for egg layers
		List<String> lanes = List.of("TR2CL", "BR2CL", "BR2TL", "TR2BL", "CR2TL", "CR2BL");
		List<String> eggLanes = List.of("TR2BC", "TC2BL", "TR2TL", "BR2BL");
		// Indexed directly by difficulty, so only slots 1 and 5 are used.
		int[] enemies = new int[6];
		for (int difficulty : new int[] { 1, 5 }) {
			// The won environments decide the bosses. Bloodstream and Brain, whose levels end with
			// the Fortress and the Worm, are won at difficulty 1; Lungs, whose level ends with the
			// Blob, is won at difficulty 5. The check at the end relies on this.
			String[] won = difficulty == 1 ? new String[] { "Bloodstream", "Brain" } : new String[] { "Lungs" };
			Set<Class<?>> types = new HashSet<>();
			Set<Class<?>> bosses = new HashSet<>();
			Class<?> lastBoss = null;
			int lastBossWave = 0;
			int n = 0;
			for (WaveEvent wave : survival(difficulty, 60, won)) {
				n++;
				assertEquals("Wave " + n, wave.getName());
				if (wave.isSingleSpawn()) {
					// a boss wave: after minEventIndex waves, more than minEventGap after the last, at the latest after maxEventGap
					assertTrue(n + " after " + lastBossWave, n > GameParameters.minEventIndex && n - lastBossWave > GameParameters.minEventGap
							&& n - lastBossWave <= GameParameters.maxEventGap + 1);
					Class<?> boss = wave.getSpawner(0).getClass();
					// With two bosses to choose from, consecutive boss waves must bring different
					// ones.
					if (won.length > 1) {
						assertNotEquals(lastBoss, boss);
					}
					bosses.add(lastBoss = boss);
					lastBossWave = n;
					continue;
				}
				for (Object spawner : wave.getSpawners()) {
					SpawnGroup group = (SpawnGroup) spawner;
					assertTrue(group.organismType + " in wave " + n, firstWave.get(group.organismType) <= n);
					types.add(group.organismType);
					// Adds each group's count at face value, without its variance.
					enemies[difficulty] += group.count;
					if (group instanceof EggLayerSpawn) {
						EggLayerSpawn layer = (EggLayerSpawn) group;
						assertTrue(eggLanes.contains(layer.spline.getProperties().get("key")));
						// The incubation time shrinks with difficulty; it is compared within
						// 0.001.
						assertEquals(GameParameters.eggIncubationTime * (100 - GameParameters.aT * difficulty) / 100f, layer.eggIncubationTime, 0.001f);
					} else if (group instanceof PathSpawn) {
						assertTrue(lanes.contains(((PathSpawn) group).spline.getProperties().get("key")));
					} else if (group instanceof PandoraSpawn) {
						PandoraSpawn pandora = (PandoraSpawn) group;
						// tentacles 3-4 at difficulty 1 and 4-5 at 5; the tentacles to kill one or none fewer
						assertTrue(pandora.tentacleCount >= 3 + difficulty / 5 && pandora.tentacleCount <= 4 + difficulty / 5);
						assertTrue(pandora.tentacleCount - pandora.tentaclesToKill <= 1 && pandora.tentaclesToKill <= pandora.tentacleCount);
					}
				}
			}
			// No more than maxEventGap waves may follow the last boss, up to wave 60.
			assertTrue(60 - lastBossWave <= GameParameters.maxEventGap);
			assertEquals(firstWave.keySet(), types);
			assertEquals(difficulty == 1 ? Set.of(FortressSpawn.class, WormSpawn.class) : Set.of(BlobSpawn.class), bosses);
		}
		// the harder session brings more groups of more enemies
		assertTrue(enemies[1] + " < " + enemies[5], enemies[1] * 1.1 < enemies[5]);
	}

	@Test
	public void theSpawnTablePicksByPercentFromEachTypesFirstWave() {
		// The thresholds are cumulative: Germ covers 0 to 30, Virus 30 to 70 and Pandora 70 to
		// 100, with first waves 1, 3 and 5.
		SpawnTable table = new SpawnTable(new ArrayList<>(List.of(new SpawnEntry(30, Germ.class, 1), new SpawnEntry(70, Virus.class, 3),
				new SpawnEntry(100, Pandora.class, 5))));
		assertShares(table, 2, 100, 0, 0);
		// At wave 4 Pandora is not yet eligible, so Germ's 30 and Virus's 40 share 70: about 43%
		// and 57%.
		assertShares(table, 4, 43, 57, 0);
		assertShares(table, 5, 30, 40, 30);
		// the survival budget takes whole points off every threshold: the later types gain
		table.reduceWeights(10.9f);
		// 10.9 takes 10 off each threshold, giving 20, 60 and 90. The widths are then 20, 40 and
		// 30 out of 90: about 22, 44 and 33 percent.
		assertShares(table, 5, 22, 44, 33);

		// Makes the percentages add up to 101, so building the session throws. The finally
		// restores the shared static so other tests are unaffected.
		GameParameters.germPercent++;
		try {
			survival(1, 1, "Lungs");
			fail();
		} catch (RuntimeException e) {
			assertEquals("The sum of all enemy percentages must be 100", e.getMessage());
		} finally {
			GameParameters.germPercent--;
		}
		try {
			// Germ is not a boss type, so the generator refuses it.
			new WaveGenerator(new HashMap<>(), table).generateBossWave(Germ.class, 1, 1);
			fail();
		} catch (RuntimeException e) {
			assertEquals("Unknown Boss type", e.getMessage());
		}
	}

	private static void assertShares(SpawnTable table, int wave, int... percents) {
		int[] counts = new int[3];
		List<Class<?>> types = List.of(Germ.class, Virus.class, Pandora.class);
		// 10000 picks divided by 100 give percentages, checked with three points of tolerance.
		for (int i = 0; i < 10000; i++) {
			counts[types.indexOf(table.typeForWave(wave))]++;
		}
		for (int i = 0; i < 3; i++) {
			assertEquals("wave " + wave + " " + types.get(i), percents[i], counts[i] / 100f, 3);
		}
	}
}
