/*
 * Seeds level 3 with 20 DNA and an unbought Shockwave, and checks the unlock dialog and the shop.
 * The unlock dialog must announce the guidance system and save it at once. The shop is opened from
 * that dialog. Shockwave is bought for the whole 20 DNA, and then the guidance system is refused
 * for want of DNA, with its button dimmed. Shockwave must then fire from the HUD once the player
 * is back in the level.
 */
package com.quamevia.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quamevia.organisms.cell.Cell;
import com.quamevia.ui.CapabilityDescriptionButton;
import com.quamevia.ui.DialogOption;

import game.PhysicsObject;

import graphics.Renderable;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

/** Jobs 10 and 11: a capability unlocked in play, then bought in the upgrade shop, and used. */
public class UpgradeTest extends CampaignTest {
	@Test
	public void unlockedCapabilityIsBoughtWithDnaAndChangesPlay() {
		// Level 3 opens by unlocking the missile cell's guidance system; Shockwave was unlocked in
		// level 1 and not bought.
		toMenu(() -> {
			session().getProgress().restore(3, 0, 500, 20, 0);
			session().addCapability(Cell.TYPE, "Shockwave");
		});
		continueCampaign();
		waitForScene("UpgradeUnlockedState > LevelState", 5);
		offered(DialogOption.Upgrade);
		assertTrue(texts(top(), "Foreground").contains("Upgrade Unlocked!"));
		// The unlock is in campaign.xml while its dialog is still up.
		assertTrue(saved("campaign.xml").contains("Name=\"GuidanceSystem\""));

		tapOption(DialogOption.Upgrade);
		waitForScene("UpgradeState", 3);
		// The shop takes touches only once its first tab has appeared.
		this.host.waitFor(1.5f);
		// Tabs: Cell, MissileCell, BarrierCell (locked), TurretCell; capabilities 70 apart from 225.
		this.host.tap(80, 360);
		assertTrue(texts(top(), "TabContent").contains("Organism Locked"));
		// A tab's capabilities appear one after another before they take touches.
		this.host.tap(80, 520);
		this.host.waitFor(1);
		// Slot six of the Cell tab is at 225 + 5 × 70 = 575; Shockwave costs 20 with 20 held.
		this.host.tap(225 + 5 * 70, 495);
		List<String> pane = texts(top(), "TabContent");
		assertTrue(pane.toString(), pane.contains("Cost: 20   Available: 20"));
		this.host.tap(800, 85);
		assertTrue(texts(top(), "TabContent").contains("Upgrade Purchased"));
		// The purchase spent all 20 DNA, leaving none.
		assertEquals(0, session().getProgress().getDna());
		this.host.tap(80, 440);
		this.host.waitFor(1);
		// 440 is the MissileCell tab, and its second slot, at 225 + 70 = 295, is the guidance
		// system, now out of reach with 0 DNA.
		this.host.tap(225 + 70, 495);
		assertTrue(texts(top(), "TabContent").contains("Not Enough DNA"));
		// Its button is dimmed for want of DNA, whatever the score.
		assertEquals(0.5f, onGl(() -> {
			try {
				Field opacity = PhysicsObject.class.getDeclaredField("opacity");
				opacity.setAccessible(true);
				for (Renderable r : top().getRenderer().getObjects("TabContent", CapabilityDescriptionButton.class)) {
					if (((CapabilityDescriptionButton) r).getCapability().getUpgrade().getName().equals("GuidanceSystem")) {
						return opacity.getFloat(r);
					}
				}
				return 1f;
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}), 0.01f);

		this.host.tap(50, 50);
		waitForScene("LevelState", 2);
		// The bought Shockwave is on the HUD and fires for its energy.
		this.host.tap(115, 365);
		// Firing Shockwave at once leaves 70 energy.
		assertEquals(70, level().getPlayerCell().getEnergy(), 0.01);
		waitUntil("the next wave comes", 10, () -> level().getEnemyCount() > 0);
	}
}
