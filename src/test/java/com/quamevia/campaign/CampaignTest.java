/*
 * Base for the campaign tests, with helpers on GameTest's host. The helpers seed a save before the
 * menu, enter the saved campaign and find the level under any dialog. They also read state on the
 * GL thread, wait on conditions, tap dialog options, read saved files and kill enemies. onGl,
 * toMenu's save and killEnemies go through host.queueEvent, so reads and changes happen between
 * frames, not during one. A test usually calls toMenu(save), then continueCampaign, then waits
 * with waitUntil and answers dialogs with offered and tapOption.
 */
package com.quamevia.campaign;

import static org.junit.Assert.assertTrue;

import com.quamevia.GameTest;
import com.quamevia.level2.GameSession;
import com.quamevia.organisms.Boss;
import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.blob.Blob;
import com.quamevia.organisms.pandora.Pandora;
import com.quamevia.states.DialogState;
import com.quamevia.states.LevelState;
import com.quamevia.ui.DialogOption;
import com.quamevia.ui.MessageButton;

import game.BaseScene;
import game.PhysicsObject;

import graphics.Renderable;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Campaign play from the main menu: the way in, the scenes on the stack, and what they show.
 */
public abstract class CampaignTest extends GameTest {
	/** Main menu items: New Campaign is the second item, or the third when Continue comes first. */
	protected static final int SECOND_ITEM = 220, THIRD_ITEM = 160;
	/** The Skip button of intros and outros, and the HUD's pause button. */
	protected static final int SKIP_X = 974, SKIP_Y = 550, PAUSE_X = 974, PAUSE_Y = 50;

	protected GameSession session() {
		return this.host.game.getSession();
	}

	/** The level being played, under any dialog shown over it. */
	protected LevelState level() {
		// Scenes are scanned in the host's order and the first LevelState is given; null when none
		// is on the stack, as after quitting to the menu.
		for (Object scene : this.host.scenes()) {
			if (scene instanceof LevelState) {
				return (LevelState) scene;
			}
		}
		return null;
	}

	protected BaseScene top() {
		return current();
	}

	/** Reads game state on the GL thread, between frames. */
	protected <T> T onGl(Supplier<T> read) {
		// The list carries the value out of the lambda; get(0) needs the queued event to have run
		// by the time queueEvent returns, else it throws.
		List<T> result = new ArrayList<>();
		this.host.queueEvent(() -> result.add(read.get()));
		return result.get(0);
	}

	protected void waitUntil(String what, float seconds, BooleanSupplier condition) {
		// The condition is checked before each 0.1-second step and once more for the assertion, so
		// an already true condition costs no wait, and 1 second allows about ten steps.
		for (float t = 0; t < seconds && !condition.getAsBoolean(); t += 0.1f) {
			this.host.waitFor(0.1f);
		}
		assertTrue(what, condition.getAsBoolean());
	}

	/** The texts shown on a layer of a scene, read on the GL thread. */
	@Override
	protected List<String> texts(BaseScene scene, String layer) {
		return onGl(() -> super.texts(scene, layer));
	}

	/** The enabled button of the option on the dialog on top, if any; read on the GL thread. */
	protected MessageButton offeredNow(DialogOption option) {
		// Only a DialogState on top is searched, and a disabled button counts as not offered, so a
		// dialog still fading in its options gives null.
		if (top() instanceof DialogState) {
			for (Renderable r : top().getRenderer().getObjects("Foreground", MessageButton.class)) {
				if (((MessageButton) r).getChoice() == option && ((MessageButton) r).isEnabled()) {
					return (MessageButton) r;
				}
			}
		}
		return null;
	}

	/** Waits until the dialog on top offers the option (its message shown), and gives its button. */
	protected MessageButton offered(DialogOption option) {
		// Each poll looks on the GL thread for up to 15 seconds; the button is then looked up once
		// more to be returned.
		waitUntil(option + " offered", 15, () -> onGl(() -> offeredNow(option)) != null);
		return onGl(() -> offeredNow(option));
	}

	protected void tapOption(DialogOption option) {
		MessageButton button = offered(option);
		this.host.tap(button.getPosition().x, button.getPosition().y);
	}

	protected String saved(String file) {
		try {
			// The IOException is rethrown unchecked so saved can be called inside the lambdas
			// given to waitUntil.
			return read(this.host.game.getInternalStorage(), file);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Taps past the logo and cuts the menu intro short. A save given is written first, as that of a
	 * player who played before.
	 */
	protected void toMenu(Runnable save) {
		if (save != null) {
			// The save runs on the GL thread and saveCampaignAndSurvival writes it before the menu
			// is reached, so the menu already shows it, as by a Continue item.
			this.host.queueEvent(() -> {
				save.run();
				session().saveCampaignAndSurvival();
			});
		}
		toMenu();
		// The extra second lets the menu items slide in before any tap.
		this.host.waitFor(1);
	}

	/** Lets the menu items slide in, continues the saved campaign, and waits for the level. */
	protected void continueCampaign() {
		this.host.waitFor(1);
		this.host.tap(512, SECOND_ITEM);
		// A level that opens with an event's dialog may show it at once: either reads as the level.
		waitUntil("the level", 10, () -> this.host.topScene().endsWith("LevelState"));
	}

	/**
	 * Deals each enemy in play its remaining health, as a hit from the cell does. Bosses take only
	 * certain hits (a missile on the fortress's open front, a seeker on a bare blob core, a hit on
	 * pandora's aura), so they are given those hits' results; each then dies its own way.
	 */
	protected void killEnemies() {
		// All kills are queued to the GL thread, so they land between frames; a failure inside is
		// rethrown there as a RuntimeException.
		this.host.queueEvent(() -> {
			try {
				for (EnemyOrganism e : level().getEnemyOrganisms()) {
					if (e instanceof Blob) {
						// Each Blob node's private core is set to Opaque through reflection. Its
						// canHit is then invoked with 1e6 damage and the core as its own source,
						// standing in for a seeker's hit on a bare core.
						Field nodes = Blob.class.getDeclaredField("nodes");
						nodes.setAccessible(true);
						for (Object node : (Object[]) nodes.get(e)) {
							Field coreField = node.getClass().getDeclaredField("core");
							coreField.setAccessible(true);
							PhysicsObject core = (PhysicsObject) coreField.get(node);
							Field visibility = core.getClass().getSuperclass().getDeclaredField("visibility");
							visibility.setAccessible(true);
							visibility.set(core, Enum.valueOf((Class) visibility.getType(), "Opaque"));
							Method hit = core.getClass().getMethod("canHit", float.class, boolean.class, PhysicsObject.class);
							hit.setAccessible(true);
							hit.invoke(core, 1e6f, false, core);
						}
					} else if (e instanceof Boss) {
						// Other bosses are damaged by exactly their current health.
						e.damage(e.getHealth());
					} else {
						// Ordinary enemies take one more than their health, so rounding cannot
						// leave them alive; Pandora is given itself as the source, any other enemy
						// the player cell.
						e.takeDamage(e.getHealth() + 1, true, e instanceof Pandora ? e : level().getPlayerCell());
					}
				}
			} catch (ReflectiveOperationException x) {
				throw new RuntimeException(x);
			}
		});
	}
}
