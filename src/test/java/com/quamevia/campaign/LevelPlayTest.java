/*
 * Plays level 2's opening by touch from a seeded save and checks the main things a player does in
 * it. These are spawn costs and range, selection, Trail of Destruction's drain, collecting boons,
 * the DNA count and the HUD score. Energy and counts are read right after each tap, with no wait
 * in between. A second test places a germ and a seeker past the right edge and runs one update of
 * the seeker with no time passing. The germ's health must stay the same.
 */
package com.quamevia.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quamevia.boons.DNAStrand;
import com.quamevia.effects.ImageToast;
import com.quamevia.effects.TextEffect;
import com.quamevia.level2.UpgradeAvailability;
import com.quamevia.level2.UpgradeState;
import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.barriercell.BarrierCell;
import com.quamevia.organisms.cell.Cell;
import com.quamevia.organisms.missilecell.MissileCell;
import com.quamevia.organisms.turretcell.TurretCell;

import app.util.Vector2;

import graphics.Renderable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Job 4: a wave played by touch. The cell (at -250,300, influence radius 600) spawns friendly
 * cells from 380 to 600 away from it, as its energy allows; boons are collected, score and DNA
 * counted.
 */
public class LevelPlayTest extends CampaignTest {
	/** What the toasts shown say, by the sprite each shows. */
	private List<String> toasts() {
		return onGl(() -> {
			List<String> toasts = new ArrayList<>();
			try {
				// Each ImageToast keeps its TextEffect in a private config field; its sprite name
				// is what the toast shows, such as OutOfRange.
				Field config = ImageToast.class.getDeclaredField("config");
				config.setAccessible(true);
				for (Renderable r : level().getRenderer().getObjects("Effects", ImageToast.class)) {
					toasts.add(((TextEffect) config.get(r)).sprite);
				}
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
			return toasts;
		});
	}

	private float energy() {
		return level().getPlayerCell().getEnergy();
	}

	@Test
	public void friendlyCellsCapabilitiesBoonsAndScore() {
		// Level 2 opens by unlocking the turret cell. The save holds the barrier cell, unlocked in
		// level 1, and Trail of Destruction, unlocked and bought.
		toMenu(() -> {
			session().getProgress().restore(2, 0, 0, 0, 0);
			session().addOrganism(BarrierCell.TYPE);
			session().addCapability(Cell.TYPE, "TrailOfDestruction");
			for (Object capability : session().getUpgradeStates(Cell.TYPE)) {
				if (((UpgradeState) capability).getUpgrade().getName().equals("TrailOfDestruction")) {
					((UpgradeState) capability).setAvailability(UpgradeAvailability.Available);
				}
			}
		});
		continueCampaign();
		// The unlock is awaited in campaign.xml, so it counts only once it is saved.
		waitUntil("the turret cell is unlocked and saved", 5, () -> saved("campaign.xml").contains("<TurretCell"));
		assertTrue(session().getOrganismState(TurretCell.SPECIES).isAvailable());
		waitUntil("the HUD shows", 5, () -> level().getRenderer().isLayerVisible("HUD"));
		assertTrue(texts(level(), "HUD").contains("Score: 0"));

		// Each spawn hands the selection back to the missile cell.
		this.host.tap(40, 390);
		// 250,300 is 500 from the cell at -250,300, inside the 380 to 600 ring, so the spawn goes
		// ahead and leaves 80 energy.
		this.host.tap(250, 300);
		assertEquals(1, level().getFriendlyOrganisms().length);
		assertEquals(80, energy(), 0.01);
		this.host.tap(40, 390);
		// 700,300 is 950 away, past 600, so the spawn is refused with an OutOfRange toast and
		// energy stays 80.
		this.host.tap(700, 300);
		assertTrue(toasts().contains("OutOfRange"));
		assertEquals(80, energy(), 0.01);
		this.host.tap(40, 210);
		// Both turret spawns are about 514 from the cell and cost 30 each, taking energy from 80
		// to 20.
		this.host.tap(250, 420);
		this.host.tap(40, 210);
		this.host.tap(250, 180);
		assertEquals(20, energy(), 0.01);
		// Short of a turret's energy, its button shows so and cannot be chosen.
		this.host.tap(40, 210);
		assertEquals(MissileCell.type, level().getSelectedCell().cell);
		// With the missile cell still selected, this tap spawns nothing and the friendlies stay
		// three.
		this.host.tap(200, 300);
		assertEquals(3, level().getFriendlyOrganisms().length);
		this.host.tap(50, 300);
		// The fling fires a missile, taking energy from 20 to 10.
		this.host.fling(250, 300, 400, 300);
		assertEquals(10, energy(), 0.01);

		// Trail of Destruction burns energy while it is drawn.
		this.host.tap(115, 235);
		this.host.fling(250, 250, 300, 400);
		assertTrue(energy() < 10);
		float drained = energy();
		// An energy sphere that reaches the cell is collected; a DNA strand is tapped.
		this.host.queueEvent(() -> level().getEffectRegistry().spawnEnergySphere(new Vector2(100, 300), 10));
		// The sphere starts 350 from the cell and must be collected within 0.2 seconds.
		this.host.waitFor(0.2f);
		assertTrue(energy() > drained);
		this.host.queueEvent(() -> level().getEffectRegistry().spawnDnaStrand(new Vector2(700, 300)));
		// The strand's position is read on the GL thread, so the tap lands where the strand is
		// drawn.
		Vector2 strand = onGl(() -> new Vector2(((DNAStrand) level().getRenderer().getObjects("Effects", DNAStrand.class)[0]).getPosition()));
		this.host.tap(strand.x, strand.y);
		assertEquals(1, session().getProgress().getDna());
		assertTrue(texts(level(), "HUD").contains("1"));

		waitUntil("egg layers come", 15, () -> level().getEnemyCount() > 0);
		killEnemies();
		// The short wait lets the kills queued by killEnemies score before points are read.
		this.host.waitFor(0.2f);
		int points = session().getProgress().getPoints();
		assertTrue(points > 0);
		assertTrue(texts(level(), "HUD").contains("Score: " + points));
	}

	@Test
	public void friendlyGoneOffScreenHitsNothing() {
		toMenu(() -> session().getProgress().restore(1, 1, 0, 0, 0));
		continueCampaign();
		waitUntil("germs come", 15, () -> level().getEnemyCount() > 0);
		// A seeker past the right edge is gone, and no longer hits the germ that is there too.
		float[] health = onGl(() -> {
			EnemyOrganism germ = level().getEnemyOrganisms()[0];
			germ.getPosition().set(1100, 300);
			germ.getBounds().update();
			MissileCell seeker = (MissileCell) level().getEntityPool().obtain(MissileCell.class);
			seeker.getPosition().set(1100, 300);
			seeker.getBounds().update();
			level().addToLayer(seeker, "Main");
			float before = germ.getHealth();
			seeker.update(0);
			return new float[] { before, germ.getHealth() };
		});
		assertEquals(health[0], health[1], 0);
	}
}
