/*
 * Drives a WaveTracker through whole waves with a real Cell and an OrganismProgress under
 * Robolectric, then reads the WaveStats it builds. The GameContext proxy ties them together.
 * getProgress yields a session proxy that returns the progress for its own getProgress and an
 * empty list for anything else. getPlayerCell yields the cell, and every other call yields the
 * tracker. The first test traces kill score, DNA, perfect health, the survival bonus and undoWave
 * into the progress; the second checks star thresholds.
 */
package com.quamevia.level2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import animation.SpriteSheet;
import app.util.Vector2;
import com.quamevia.level.FortressSpawn;
import com.quamevia.level.RandomRowSpawn;
import com.quamevia.level.SurviveCondition;
import com.quamevia.level.WaveEvent;
import com.quamevia.organisms.cell.Cell;
import com.quamevia.organisms.germ.Germ;
import game.PhysicsObject;
import graphics.TextureRegion;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A wave's score, DNA, perfect health and stars, as WaveTracker counts them for the wave-complete dialog. */
@RunWith(RobolectricTestRunner.class)
public class WaveScoreTest {
	private final OrganismProgress progress = new OrganismProgress(Cell.TYPE, UnlockState.Available);
	/**
	 * Filled in the constructor. The cell needs the context to be built, and the context hands out
	 * the cell, so the proxy reads both through this array. Field initializers run before the
	 * constructor body, so only calls made after it see the cell.
	 */
	private final Object[] parts = new Object[2];
	/** The level's services that the tracker and the cell use: progress, the cell and the tracker. */
	private final GameContext context = (GameContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { GameContext.class }, (p, m, a) -> {
		if (m.getName().equals("getProgress")) {
			return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { GameSession.class },
					(q, n, b) -> n.getName().equals("getProgress") ? this.progress : List.of());
		}
		return m.getName().equals("getPlayerCell") ? this.parts[0] : this.parts[1];
	});
	private final WaveTracker tracker = new WaveTracker(this.context);
	private final Cell cell;

	public WaveScoreTest() {
		// the cell's two sequences, with no texture: nothing is drawn here
		SpriteSheet sheet = new SpriteSheet(null, new TextureRegion[0]);
		sheet.addSequence("cell", new int[] { 0 });
		sheet.addSequence("halo", new int[] { 0 });
		this.parts[0] = this.cell = new Cell(sheet, this.context);
		this.parts[1] = this.tracker;
	}

	/** A wave whose last group starts at the given second. */
	private static WaveEvent groupsUntil(int seconds) {
		// A Survive wave with a delay of 2; the start of 120 used below gives the two-minute wave
		// that the per-minute allowances assume.
		WaveEvent wave = new WaveEvent("Wave 12", new SurviveCondition(), 2);
		RandomRowSpawn lastGroup = new RandomRowSpawn();
		lastGroup.startTime = seconds;
		wave.addSpawner(lastGroup);
		return wave;
	}

	@Test
	public void scoreDnaAndPerfectHealthOfAWave() {
		WaveEvent wave = groupsUntil(120);
		this.tracker.startWave(wave, 1);
		Germ germ = new Germ(null, this.context);
		// each further kill by the same killer adds a tenth (bl) of the score value more
		assertEquals(10, this.tracker.addKillScore(this.cell, germ));
		assertEquals(11, this.tracker.addKillScore(this.cell, germ));
		assertEquals(12, this.tracker.addKillScore(this.cell, germ));
		for (int i = 0; i < 3; i++) {
			this.tracker.onDnaSpawned(); // a strand spawned
		}
		this.tracker.onDnaCollected(); // a strand collected
		this.tracker.onDnaCollected();
		this.tracker.endWave();
		WaveStats stats = this.tracker.buildResult();
		assertEquals(33, stats.getScore());
		assertEquals(2, stats.getDnaCollected());
		assertEquals(3, stats.getDnaTotal());
		assertTrue(stats.isPerfectHealth());
		assertEquals(0, stats.getSurvivalBonus());
		// the score and DNA go to the player's progress as they come
		assertEquals(33, this.progress.getPoints());
		assertEquals(2, this.progress.getDna());

		// the next wave: the health lost, and a bonus (dH) for each wave survived after the first
		this.tracker.startWave(wave, 1);
		this.cell.damage(1);
		this.tracker.endWave();
		stats = this.tracker.buildResult();
		// No kills this wave, so the 100 survival bonus alone lifts the points from 33 to 133.
		assertEquals(0, stats.getScore());
		assertFalse(stats.isPerfectHealth());
		assertEquals(100, stats.getSurvivalBonus());
		assertEquals(133, this.progress.getPoints());
		// a retried wave takes its score and DNA back
		this.tracker.startWave(wave, 1);
		this.tracker.addKillScore(this.cell, germ);
		this.tracker.onDnaCollected();
		// undoWave removes the kill score and the collected strand, leaving the previous wave's
		// totals.
		this.tracker.undoWave();
		assertEquals(133, this.progress.getPoints());
		assertEquals(2, this.progress.getDna());
	}

	/** Stars for a wave with all DNA collected, after the given misses and health lost. */
	private int stars(WaveEvent wave, int difficulty, int misses, int lostHealth) {
		this.tracker.startWave(wave, difficulty);
		// Heals to full first so every call starts from the same health, then records the loss in
		// both the cell and the tracker.
		this.cell.heal(this.cell.getMaxHealth());
		this.cell.damage(lostHealth);
		this.tracker.addLostHealth(lostHealth);
		for (int i = 0; i < misses; i++) {
			// a seeker gone without a hit
			this.tracker.onOrganismRemoved(new PhysicsObject(Vector2.newZero(), null, 0));
		}
		return this.tracker.buildResult().getStars();
	}

	@Test
	public void starThresholds() {
		// A boss wave counts only the health lost, a point per healthLossUnit (5), less one for perfect
		// health and one for all DNA: 3 stars up to dP (4) points, 2 up to bC (200%) of that.
		WaveEvent boss = new WaveEvent("Boss", new SurviveCondition(), 4);
		boss.addSpawner(new FortressSpawn(0, null));
		// Misses don't count in a boss wave, so 20 misses still give 3 stars.
		assertEquals(3, stars(boss, 1, 20, 0));
		// 25 lost is 5 points, less one for all DNA and none for perfect health, leaving 4: the
		// top of 3 stars. 30 lost gives 5 and 2 stars, 45 gives 8 (the 200% limit), and 50 gives 9
		// and 1 star.
		assertEquals(3, stars(boss, 1, 0, 25));
		assertEquals(2, stars(boss, 1, 0, 30));
		assertEquals(2, stars(boss, 1, 0, 45));
		assertEquals(1, stars(boss, 1, 0, 50));
		// A wave of groups adds its misses; its allowance is (dN + difficulty / dO) = 2.5 points a
		// minute at difficulty 5, and perfect health and DNA take a point a minute each.
		WaveEvent groups = groupsUntil(120);
		// Two minutes allow 5 points. 9 misses less 2 for perfect health and 2 for DNA leave 5,
		// which earns 3 stars. 10 misses leave 6, and 15 leave 11, past the limit of 10, which
		// earns 1 star.
		assertEquals(3, stars(groups, 5, 9, 0));
		assertEquals(2, stars(groups, 5, 10, 0));
		assertEquals(2, stars(groups, 5, 14, 0));
		assertEquals(1, stars(groups, 5, 15, 0));
		// 5 misses plus 2 points for 10 health lost, less only the DNA's 2, still make 5. With 15
		// lost the total becomes 6, which earns 2 stars.
		assertEquals(3, stars(groups, 5, 5, 10));
		assertEquals(2, stars(groups, 5, 5, 15));
		// an easier wave allows less
		assertEquals(2, stars(groups, 1, 9, 0));
	}
}
