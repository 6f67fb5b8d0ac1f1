package com.quamevia.ui;

import animation.SpriteSheet;

import com.quamevia.level2.GameContext;
import com.quamevia.level2.GameSession;
import com.quamevia.organisms.barriercell.BarrierCell;
import com.quamevia.organisms.cell.Cell;
import com.quamevia.organisms.missilecell.MissileCell;
import com.quamevia.organisms.turretcell.TurretCell;
import com.quamevia.organisms.upgrade.Upgrade;

import game.LayerManager;

import java.util.ArrayList;
import java.util.List;

import ui.Button;
import ui.ButtonBase;
import ui.ButtonListener;
import ui.ToggleButton;

/**
 * Owns three spawn toggles and two capability buttons. At most one toggle stays on, and switching
 * the selected toggle off falls back to missile spawn.
 */
public final class CommandPanel implements ButtonListener {
	private final GameContext context;

	private SpawnToggleButton missileButton;
	private SpawnToggleButton barrierButton;
	private SpawnToggleButton turretButton;
	private CapabilityButton shockwaveButton;
	private CapabilityToggleButton trailButton;

	public CommandPanel(final GameContext context, final LayerManager hud, final
		SpriteSheet commandSheet) {
		this.context = context;

		missileButton = new SpawnToggleButton(
			commandSheet, MissileCell.type,
			context);
		missileButton.getPosition().set(50, 300);
		missileButton.addListener(this);
		hud.addObject(missileButton, "HUD");
		// The buttons list comes from its field initializer, which runs before this constructor
		// body even though it is declared below.
		buttons.add(missileButton);

		barrierButton = new SpawnToggleButton(
			commandSheet, BarrierCell.TYPE,
			context);
		barrierButton.getPosition().set(40, 390);
		barrierButton.addListener(this);
		hud.addObject(barrierButton, "HUD");
		buttons.add(barrierButton);

		turretButton = new SpawnToggleButton(
			commandSheet, TurretCell.SPECIES,
			context);
		turretButton.getPosition().set(40, 210);
		turretButton.addListener(this);
		hud.addObject(turretButton, "HUD");
		buttons.add(turretButton);

		final Upgrade shockwave = context.getProgress().findUpgrade(
			Cell.TYPE, "Shockwave");
		shockwaveButton = new CapabilityButton(commandSheet,
			shockwave, context);
		shockwaveButton.getPosition().set(115, 365);
		shockwaveButton.addListener(this);
		hud.addObject(shockwaveButton, "HUD");
		buttons.add(shockwaveButton);

		final Upgrade trail = context.getProgress().findUpgrade(
			Cell.TYPE, "TrailOfDestruction");
		trailButton = new CapabilityToggleButton(commandSheet, trail,
			context);
		trailButton.getPosition().set(115, 235);
		trailButton.addListener(this);
		hud.addObject(trailButton, "HUD");
		buttons.add(trailButton);

		// Select default command.
		selectMissileSpawn();

		// Determine which action buttons are available.
		updateAvailability();
	}

	/** The currently selected button. */
	private ButtonBase selectedButton;

	/** All action buttons in the panel. */
	private List buttons = new ArrayList();

	/** List of objects interested in handling of command buttons. */
	private List listeners = new ArrayList();

	/** A reusable CellSelection object. */
	private CellSelection selection = new CellSelection();

	/** A reusable CapabilityEntry object. */
	private CapabilityEntry capabilityInfo = new CapabilityEntry();

	/** Deselects all buttons other than the selected button. */
	private void deselectOthers(final ButtonBase selected) {
		// Every entry must be a Button or a ToggleButton; any other non-Button type fails the
		// cast.
		for (Object o : buttons) {
			final ButtonBase b = (ButtonBase)o;
			// This is an identity check, so the selected button keeps its current state.
			if (b == selected) continue;
			if (b instanceof Button) {
				((Button)b).cancelPress();
			} else {
				((ToggleButton)b).setOn(false);
			}
		}
	}

	public final void reset() {
		// Switch to missile spawn command.
		selectMissileSpawn();

		// Resetting also ends any running recharge on both capability buttons.
		shockwaveButton.finishRecharge();
		trailButton.finishRecharge();
	}

	/** Allows classes to register for command events. */
	public final void addListener(final CommandListener listener) {
		// There is no duplicate check, so a listener added twice is notified twice.
		listeners.add(listener);
	}

	/** Called when a command button is pressed. */
	@Override
	public final void onClick(final ButtonBase button) {
		// Clicks on a plain Button leave the current selection unchanged.
		if (button instanceof ToggleButton) {
			// If the button was turned on...
			if (((ToggleButton)button).isOn()) {
				// Turn off the other cell/action toggles.
				deselectOthers(button);
				selectedButton = button;
			} else {
				// Else a button was deselected by the user.
				selectMissileSpawn();
			}
		}

		// Listeners are notified after the selection changes, for toggles switched on or off
		// alike. getCapabilityInfo therefore already reflects the click.
		if (button instanceof CapabilityProvider) {
			final CapabilityProvider capability = (CapabilityProvider)button;
			for (final Object o : listeners) {
				final CommandListener listener = (CommandListener)o;
				// Null entries are skipped rather than failing.
				if (listener != null) {
					listener.onCapabilitySelected(capability);
				}
			}
		}
	}

	@Override
	public final void onPress() { }

	public final boolean hitTest(final int screenX, final int screenY) {
		// A disabled button never counts as a hit, even inside its bounds.
		return  (shockwaveButton.isEnabled() && shockwaveButton.getBounds().hitTest(screenX, screenY)) ||
				(trailButton.isEnabled() && trailButton.getBounds().hitTest(screenX, screenY)) ||
				(missileButton.isEnabled() && missileButton.getBounds().hitTest(screenX, screenY)) ||
				(barrierButton.isEnabled() && barrierButton.getBounds().hitTest(screenX, screenY)) ||
				(turretButton.isEnabled() && turretButton.getBounds().hitTest(screenX, screenY));
	}

	/** Determines which action commands are available. */
	public final void updateAvailability() {
		final GameSession session = context.getProgress();
		missileButton.updateState(session);
		barrierButton.updateState(session);
		turretButton.updateState(session);

		shockwaveButton.updateState(session);
		trailButton.updateState(session);
	}

	/** Gets the currently selected cell, or null if none. */
	public final CellSelection getSelection() {
		// Returns null while a capability button, rather than a spawn button, is selected.
		if (selectedButton == null) return null;

		if (selectedButton instanceof CellProvider) {
			// Populate the reusable selection with the cell info.
			selection.cell = ((CellProvider)selectedButton).getCell();
			selection.index = -1;
			return selection;
		}
		return null;
	}

	/** Enables the missile spawn command. Useful for resetting. */
	public final void selectMissileSpawn() {
		deselectOthers(missileButton);
		missileButton.setOn(true);
		selectedButton = missileButton;
	}

	/**
	 * The result ranges from 0 to 3.
	 */
	public final int countSpawnButtons() {
		int count = 0;
		if (missileButton.isEnabled()) count++;
		if (barrierButton.isEnabled()) count++;
		if (turretButton.isEnabled()) count++;
		return count;
	}

	public final int countCapabilityButtons() {
		int count = 0;
		if (shockwaveButton.isEnabled()) count++;
		if (trailButton.isEnabled()) count++;
		return count;
	}

	/** Gets the currently selected capability, or null if none. */
	public final CapabilityEntry getCapabilityInfo() {
		// The same reuse rule as getSelection applies: one shared entry, and count is always -1.
		if (selectedButton == null) return null;

		if (selectedButton instanceof CapabilityProvider) {
			// Populate a CapabilityEntry structure with the capability info.
			CapabilityProvider capability = (CapabilityProvider)selectedButton;
			capabilityInfo.capability = capability.getUpgrade();
			capabilityInfo.count = -1;
			return capabilityInfo;
		}
		return null;
	}
}
