/*
 * Loads the shipped level files through LevelLoader and flattens each Level into text: a header
 * line, one line per event, and an indented line for each spawner of a wave. The whole listing is
 * compared against the expected text. Unlock events have no readable fields, so they are applied
 * to a proxy context whose every method returns a proxy session that writes down each call it
 * gets. The second test serves broken XML as levels/level9.xml through the same assets source and
 * checks the wrapped exception. SurvivalWavesTest reuses that source with an empty text.
 */
package com.quamevia.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quamevia.level2.GameContext;
import com.quamevia.level2.GameSession;
import com.quamevia.organisms.OrganismType;
import com.quamevia.organisms.barriercell.BarrierCell;
import com.quamevia.organisms.cell.Cell;
import com.quamevia.organisms.missilecell.MissileCell;
import com.quamevia.organisms.turretcell.TurretCell;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import storage.InputSource;

/** The level files, read through the game's own loader, build the events and spawners they name. */
public class LevelFilesTest {
	/** The assets as the game's storage serves them; "levels/level9.xml" is the given text. */
	public static InputSource assets(String bad) {
		// Each open either wraps the given text in memory or opens the file under src/main/assets.
		// That path is relative to the working directory, so the tests depend on running from the
		// project root.
		return name -> {
			if (name.equals("levels/level9.xml")) {
				// The text is encoded with the platform's default charset by getBytes().
				return new ByteArrayInputStream(bad.getBytes());
			}
			try {
				return new FileInputStream("src/main/assets/" + name);
			} catch (IOException e) {
				// The lambda rethrows the checked IOException unchecked, so a missing asset
				// surfaces as an UncheckedIOException carrying the file error.
				throw new UncheckedIOException(e);
			}
		};
	}

	/** StateManager's allowed organisms. */
	static final List<OrganismType> ALLOWED = Arrays.asList(Cell.TYPE, MissileCell.type, BarrierCell.TYPE, TurretCell.SPECIES);

	private static Level load(String file) {
		// Passes an empty text for the overridden level9 name, which none of the shipped files
		// here use, and prefixes the levels folder to match the loader's asset paths.
		return new LevelLoader(assets(""), ALLOWED).load("levels/" + file);
	}

	private static String describe(Object e) {
		StringBuilder s = new StringBuilder(e.getClass().getSimpleName());
		// A wave prints its index, name, delay and condition class, then describes each spawner on
		// its own indented line through a recursive call.
		if (e instanceof WaveEvent) {
			WaveEvent w = (WaveEvent) e;
			s.append(String.format(" %d %s %.1f %s", w.getIndex(), w.getName(), w.getDelay(), w.getCondition().getClass().getSimpleName()));
			for (Object spawner : w.getSpawners()) {
				s.append("\n ").append(describe(spawner));
			}
		} else if (e instanceof SpawnGroup) {
			SpawnGroup g = (SpawnGroup) e;
			// Boons are printed through their own toString, so the listing shows them exactly as
			// the loader built them.
			s.append(String.format(" %s %d~%d v%d~%d i%d t%d a%d E%s H%s D%s", g.organismType.getSimpleName(), g.count, g.countVariance,
					g.speed, g.speedVariance, g.spawnInterval, g.startTime, g.alertDelay, g.energyBoon, g.healthBoon, g.dnaBoon));
			// At most one of these suffixes is added, chosen by the first type in this chain that
			// matches.
			if (e instanceof RandomRowSpawn) {
				s.append(" y").append(((RandomRowSpawn) e).centerY).append('~').append(((RandomRowSpawn) e).spread);
			} else if (e instanceof PathSpawn) {
				// Prints point 1 of the spline, rounded to whole numbers.
				s.append(String.format(" from %.0f,%.0f", ((PathSpawn) e).spline.getPoint(1).x, ((PathSpawn) e).spline.getPoint(1).y));
			} else if (e instanceof VirusSpawn) {
				s.append(" tv").append(((VirusSpawn) e).targetVariance);
			} else if (e instanceof BuzzerSpawn) {
				BuzzerSpawn b = (BuzzerSpawn) e;
				s.append(String.format(" to %.0f,%.0f~%d", b.position.x, b.position.y, b.variance));
			} else if (e instanceof PandoraSpawn) {
				PandoraSpawn p = (PandoraSpawn) e;
				s.append(String.format(" y%d tentacles %d/%d turn %.0f hatchlings %d", p.startRow, p.tentacleCount, p.tentaclesToKill, p.angularSpeed, p.hatchlingCount));
			}
			// This is a separate check outside the chain, so an egg layer also gets the PathSpawn
			// suffix before its eggs, as level2 shows with "from 1080,520 eggs".
			if (e instanceof EggLayerSpawn) {
				EggLayerSpawn l = (EggLayerSpawn) e;
				s.append(String.format(" eggs %.1f/%.1f %d%%/%d%%", l.eggIncubationTime, l.timeBetweenEggs, l.energyPercent, l.healthPercent));
			}
		} else if (e instanceof SpawnBase) {
			// Reached only by spawners the SpawnGroup branch didn't take, such as the boss
			// spawners, which print just their start time.
			s.append(" t").append(((SpawnBase) e).getStartTime());
		} else if (e instanceof UnlockOrganismEvent || e instanceof UnlockCapabilityEvent) {
			// what the event asks of the session when it is applied
			GameSession session = (GameSession) Proxy.newProxyInstance(GameSession.class.getClassLoader(), new Class<?>[] { GameSession.class }, (p, m, a) -> {
				s.append(' ').append(m.getName()).append(' ').append(((OrganismType) a[0]).getName());
				for (int i = 1; i < a.length; i++) {
					s.append(' ').append(a[i]);
				}
				return null;
			});
			((LevelEvent) e).apply((GameContext) Proxy.newProxyInstance(GameContext.class.getClassLoader(), new Class<?>[] { GameContext.class }, (p, m, a) -> session));
		} else if (e instanceof MessageEvent) {
			MessageEvent m = (MessageEvent) e;
			s.append(String.format(" %s|%s|%s|%.1f", m.getTitle(), m.getImageName(), m.getAlignment(), m.getDelay()));
			// The arrow suffix is added only when a target is set; the tutorial's third message
			// has none, so its line ends at the delay.
			if (e instanceof TutorialMessage && ((TutorialMessage) e).getArrowTarget() != null) {
				TutorialMessage t = (TutorialMessage) e;
				s.append(String.format(" arrow %.0f,%.0f:%.0f", t.getArrowTarget().x, t.getArrowTarget().y, t.getArrowAngle()));
			}
			// The message text is not part of the listing; it is only required to be non-empty.
			assertTrue(m.getText().length() > 0);
		}
		return s.toString();
	}

	private static String describe(Level level) {
		StringBuilder s = new StringBuilder(String.format("%s %s #%d waves %d%s%s%s", level.getTitle(), level.getEnvironment(), level.getNumber(), level.getWaveCount(),
				level.isChallenge() ? " challenge" : "", level.isTutorial() ? " tutorial" : "", level.isDemo() ? " demo" : ""));
		for (Object e : level.getEvents()) {
			s.append('\n').append(describe(e));
		}
		return s.toString();
	}

	@Test
	public void everyEventAndSpawnerOfTheLevelFiles() {
		// Each unlock line is the recorded session call, for example "addCapability Cell
		// Shockwave", so any change in what an event calls shows up here.
		assertEquals("""
				The Bloodstream Bloodstream #1 waves 5
				UnlockOrganismEvent addOrganism MissileCell
				WaveEvent 1 Germs 2.0 SurviveCondition
				 RandomRowSpawn Germ 4~1 v70~10 i2 t0 a0 E1 Hp0.25 D1:2 y400~80
				 RandomRowSpawn Germ 3~0 v70~0 i1 t5 a0 E0 H0 D1 y200~0
				WaveEvent 2 Bacteria 3.0 SurviveCondition
				 PathSpawn Bacteria 3~0 v80~0 i1 t0 a0 E1:-1 H0 D1 from 1080,540
				 PathSpawn Bacteria 3~0 v80~0 i1 t4 a0 E0 H1 Dp0.3 from 1080,60
				UnlockOrganismEvent addOrganism BarrierCell
				WaveEvent 3 Viruses 2.0 SurviveCondition
				 VirusSpawn Virus 3~1 v0~0 i0 t0 a0 E0:2 H0 D1 tv30
				 PathSpawn Virus 2~0 v90~0 i1 t6 a2 E0 Hp0.5 D1:-1 from 1080,450
				UnlockCapabilityEvent addCapability Cell Shockwave
				WaveEvent 4 Buzzers 2.0 SurviveCondition
				 BuzzerSpawn Buzzer 4~1 v0~0 i1 t0 a0 Ep0.25 H0 D2 to 700,300~60
				 PathSpawn Germ 3~0 v70~0 i1 t5 a0 E0 H1 Dp0.5 from 1080,300
				RechargeEnergyEvent
				WaveEvent 5 The Fortress 4.0 SurviveCondition
				 FortressSpawn t1.0""", describe(load("level1.xml")));
		// the Objects spline "Dive" is shifted by 0,-40
		assertEquals("""
				The Lungs Lungs #2 waves 3
				UnlockOrganismEvent addOrganism TurretCell
				WaveEvent 1 Egg Layers 2.0 SurviveCondition
				 EggLayerSpawn EggLayer 1~0 v60~0 i0 t0 a0 Ep0.2 H0 D1 from 1080,520 eggs 5.0/3.5 40%/25%
				 PathSpawn EggLayer 1~0 v65~0 i1 t8 a0 E0 H1 Dp0.7 from 1080,80
				WaveEvent 2 Barrier Kill 2.0 BarrierKillCondition
				 PathSpawn Bacteria 4~1 v75~5 i2 t0 a0 E1:3 H0 D1:-1 from 1080,520
				 PandoraSpawn Pandora 1~0 v60~0 i0 t6 a2 E1 Hp0.5 D1 y300 tentacles 4/3 turn 30 hatchlings 4
				UnlockCapabilityEvent addCapability Cell TrailOfDestruction
				ReplenishHealthEvent
				WaveEvent 3 The Blob 4.0 SurviveCondition
				 BlobSpawn t0.0""", describe(load("level2.xml")));
		assertEquals("""
				The Brain Brain #3 waves 3 challenge
				UnlockCapabilityEvent addCapability MissileCell GuidanceSystem
				WaveEvent 1 Hold the Line 2.0 CompositeCondition
				 RandomRowSpawn Bacteria 5~1 v80~0 i1 t0 a0 E2:-1 H1:2 Dp0.25 y450~60
				 PathSpawn Germ 4~0 v85~0 i1 t3 a0 E1 H0 D1:2 from 620,620
				 VirusSpawn Virus 2~0 v0~0 i0 t8 a0 E0 H0 D1 tv40
				ReplenishHealthEvent
				WaveEvent 2 Perfect Health 2.0 PerfectHealthCondition
				 PathSpawn Germ 3~0 v70~0 i1 t0 a0 E0 H0 Dp0.25 from 1080,560
				 RandomRowSpawn Germ 3~0 v70~0 i1 t4 a0 Ep0.25 H1 D0 y150~0
				WaveEvent 3 The Worm 4.0 SurviveCondition
				 WormSpawn t0.0""", describe(load("level3.xml")));
		assertEquals("""
				Tutorial Bloodstream #1 waves 2 challenge tutorial
				TutorialMessage TUTORIAL|cell|Left|1.0 arrow 150,300:180
				TutorialMessage TUTORIAL|missile|Top|0.5 arrow 900,300:0
				WaveEvent 1 Practice 2.0 SurviveCondition
				 RandomRowSpawn Germ 3~0 v60~0 i2 t0 a0 E1 H0 D0 y300~0
				TutorialMessage TUTORIAL|null|Left|1.0
				WaveEvent 2 One More 2.0 SurviveCondition
				 PathSpawn Germ 2~0 v60~0 i1 t0 a0 E0 H0 D1 from 1080,300
				TutorialMessage WELL DONE|null|Left|1.0""", describe(load("tutorial.xml")));
		assertEquals("""
				Demo Bloodstream #1 waves 1 challenge demo
				WaveEvent 1 Demo 2.0 SurviveCondition
				 RandomRowSpawn Germ 4~0 v70~0 i1 t0 a0 E1 H0 Dp0.25 y300~100
				 RandomRowSpawn Germ 3~0 v70~0 i1 t4 a0 E0 H1 D0 y200~0
				PromoMessage GET THE FULL GAME|promo|Right|1.0""", describe(load("demo.xml")));
	}

	@Test
	public void aFaultyLevelFileThrowsNamingTheFile() {
		// Entries come in pairs: an XML fragment placed inside Events, then the message its cause
		// must carry. The victory condition case expects the part before '&' in the message, with
		// its trailing space.
		String[] cases = { "<Bogus/>", "Unknown node in level definition file: Bogus",
				"<Wave><SpawnBogus StartTime=\"0\"/></Wave>", "Unknown node in level definition file: SpawnBogus",
				"<Wave VictoryCondition=\"Survive &amp; PerfectHealth\"/>", "Unknown victory condition 'Survive '",
				"<Wave><SpawnRow OrganismType=\"Germ\" Count=\"1\" Speed=\"1\" StartTime=\"0\" Y=\"1\" DNA=\"many\"/></Wave>",
				"Failed to format boon generation strategy: 'many'" };
		for (int i = 0; i < cases.length; i += 2) {
			// Each fragment is wrapped in a Level element with the Lungs environment and served as
			// level9, so the failure can only come from the fragment.
			LevelLoader loader = new LevelLoader(assets("<Level Environment=\"Lungs\"><Events>" + cases[i] + "</Events></Level>"), ALLOWED);
			try {
				loader.load("levels/level9.xml");
				// fail throws an AssertionError, an Error rather than a RuntimeException, so a
				// load that doesn't throw escapes the catch below and fails the test.
				fail(cases[i]);
			} catch (RuntimeException e) {
				// The outer message names only the file; the specific problem travels as the
				// cause.
				assertEquals("Failed to parse level file 'levels/level9.xml'", e.getMessage());
				assertEquals(cases[i + 1], e.getCause().getMessage());
			}
		}
	}
}
