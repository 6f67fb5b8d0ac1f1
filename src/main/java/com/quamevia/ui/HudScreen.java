/*
 * Builds and refreshes the in-game heads-up display for the player's cell: health and energy bars,
 * score and DNA labels, a pause button, background panel pieces, a boss health bar, and an FPS
 * label in debug builds only. It owns a CommandPanel and passes selection, capability and hit-test
 * queries through to it. Each frame, update reads the player cell, resizes the bars and resizes
 * the middle panel. setBoss and clearBoss switch the boss display on and off. Objects go to the
 * "HUD", "HUDBackground" and "Debug" layers, and setHudVisible toggles only the first two.
 */
package com.quamevia.ui;

import animation.SpriteSheet;

import com.quamevia.organisms.Boss;
import com.quamevia.organisms.cell.Cell;
import com.quamevia.states.LevelState;

import game.BuildMode;
import game.LayerManager;
import game.PhysicsObject;
import game.Updatable;

import graphics.BitmapString;
import graphics.Color;
import graphics.Font;
import graphics.FpsCounter;

import app.util.Vector2;

import motion.CircleBody;

import ui.ButtonBase;
import ui.ButtonListener;
import ui.ProgressBar;

public final class HudScreen implements Updatable,
	ButtonListener {
	/**
	 * Null when no boss is shown. update keeps polling it after death, only hiding the bar, until
	 * clearBoss sets it back to null.
	 */
	private Boss boss;
	/**
	 * Fed the frame time on every update, but its reading is displayed only when debugText exists.
	 */
	private FpsCounter fpsCounter = new FpsCounter();

	private final LevelState state;
	private final LayerManager hud;
	/**
	 * The player cell is captured once here, and every bar and label reads from it.
	 */
	private final Cell cell;

	/** Displays the health status of the player cell. */
	private ProgressBar healthBar;
	/** Displays the energy status of the player cell. */
	private ProgressBar energyBar;

	/** Displays the boss's status. */
	private ProgressBar bossHealthBar;
	private BitmapString bossNameText;

	/**
	 * Created only in debug builds and null otherwise, so update checks it before writing.
	 */
	private BitmapString debugText;
	private BitmapString scoreText;
	private BitmapString dnaText;

	private CommandPanel commandPanel;
	/**
	 * Its circle bounds form part of hitTest, and update moves and rescales it as buttons become
	 * available.
	 */
	private PhysicsObject midHudPanel;

	public HudScreen(final LevelState state,
		final LayerManager hud) {
		this.state = state;
		this.hud = hud;
		this.cell = state.getPlayerCell();

		// The 150-pixel width is only a starting size; update widens it as maximum health grows.
		this.healthBar = new ProgressBar(cell.getMaxHealth(),
			new Vector2(35, 569), new Vector2(150, 15));
		healthBar.setFillPaintRange(Color.blue(), Color.cyan());
		hud.addObject(healthBar, "HUD");

		// The cast truncates the energy maximum to a whole number for the bar.
		this.energyBar = new ProgressBar((int)cell.getMaxEnergy(),
			new Vector2(35, 592), new Vector2(150, 15));
		energyBar.setFillPaintRange(Color.yellow(), new Color(1, 1, .8f));
		hud.addObject(energyBar, "HUD");

		// The cached sheet at this path is cast to Font and shared by every label built here.
		final Font f = (Font)hud.getCachedSpriteSheet("fonts/ErasBoldITC.fnt");
		// Add debug label if running in development mode.
		if (state.getGame().createConfig().mode == BuildMode.Debug) {
			debugText = new BitmapString(f);
			debugText.getPosition().set(824, 575);
			debugText.setOpacity(1);
			TextStyles.applyPanelStyle(debugText);
			hud.addObject(debugText, "Debug");
		}

		this.scoreText = new BitmapString(f);
		scoreText.setOpacity(1);
		TextStyles.applyPanelStyle(scoreText);
		// The label is still empty at this point, so update positions it again once the real text
		// is set.
		positionScoreText();
		hud.addObject(scoreText, "HUD");

		final SpriteSheet commandSheet = hud.getCachedSpriteSheet("ui/commands.spr");
		// The panel adds its own buttons to the "HUD" layer and selects missile spawn by default.
		// The state is passed as its GameContext.
		commandPanel = new CommandPanel(state, hud, commandSheet);

		// Add pause button to HUD.
		hud.loadBitmap("ui/MessageBox.png");
		final SpriteSheet messageBoxSheet = hud.getSpriteSheet("ui/MessageBox.spr",
			"ui/MessageBox.png");
		final MessageButton pause = new MessageButton(state.getAudioCache(),
			messageBoxSheet, DialogOption.Pause);
		pause.getPosition().set(974, 50);
		// onClick pauses on any click it receives, and this pause button is the only one
		// registered with this listener.
		pause.addListener(this);
		hud.addObject(pause, "HUD");

		// Load HUD platform image.
		final PhysicsObject upperHUD = new PhysicsObject(new Vector2(106, 90),
			commandSheet, 0);
		upperHUD.setImage("UpperHUD");
		upperHUD.getPosition().set(53, 555);
		hud.addObject(upperHUD, "HUDBackground");

		midHudPanel = new PhysicsObject(new Vector2(130, 270),
			commandSheet, 0);
		// The circle bounds are offset by -65 on x from the panel's position, and hitTest uses
		// them.
		midHudPanel.setBounds(new CircleBody(midHudPanel, new Vector2(-65, 0)));
		midHudPanel.setImage("MidHUD");
		// x 65 is only a starting value; update sets x to 0 whenever no capability button is
		// enabled.
		midHudPanel.getPosition().set(65, 300);
		hud.addObject(midHudPanel, "HUDBackground");

		final PhysicsObject lowerHUD = new PhysicsObject(new Vector2(106, 90),
			commandSheet, 0);
		lowerHUD.setImage("LowerHUD");
		lowerHUD.getPosition().set(53, 45);
		hud.addObject(lowerHUD, "HUDBackground");

		// Load HUD energy sphere image.
		final PhysicsObject energySphere = new PhysicsObject(new Vector2(30),
			hud.getCachedSpriteSheet("organisms/cell.spr"), 0);
		energySphere.setImage("EnergySphere");
		energySphere.getPosition().set(15, 584);
		hud.addObject(energySphere, "HUD");

		// Load HUD health sphere image.
		final PhysicsObject healthSphere = new PhysicsObject(new Vector2(30),
			hud.getCachedSpriteSheet("organisms/cell.spr"), 0);
		healthSphere.setImage("HealthSphere");
		healthSphere.getPosition().set(15, 560);
		hud.addObject(healthSphere, "HUD");

		// Draw DNA icon.
		final PhysicsObject helix = new PhysicsObject(new Vector2(40), commandSheet, 0);
		helix.setImage("dna");
		helix.getPosition().set(25, 25);
		hud.addObject(helix, "HUD");

		// Draw DNA level.
		this.dnaText = new BitmapString(f);
		TextStyles.applyPanelStyle(dnaText);
		hud.addObject(dnaText, "HUD");
		positionDnaText();

		// Draw boss's health bar.
		bossHealthBar = new ProgressBar(100,
			new Vector2(362, 550), new Vector2(300, 22.5f));
		bossHealthBar.setFillPaintRange(Color.red(), Color.orange());
		// Hidden until setBoss supplies a boss.
		bossHealthBar.setVisible(false);
		hud.addObject(bossHealthBar, "HUD");

		bossNameText = new BitmapString(f);
		TextStyles.applyLabelStyle(bossNameText);
		bossNameText.getPosition().set(512, 580);
		bossNameText.setEnabled(false);
		hud.addObject(bossNameText, "HUD");
	}

	/**
	 * Offsets by half the text width so the label grows rightward from a fixed x of 50; a width of
	 * 40 gives x 70.
	 */
	private void positionDnaText() {
		final Vector2 textSize = dnaText.getTextSize();
		dnaText.getPosition().set(textSize.x / 2 + 50, 30);
	}

	/**
	 * Uses the same anchoring as the DNA label but starts at x 110; a width of 100 gives x 160.
	 */
	private void positionScoreText() {
		final Vector2 textSize = scoreText.getTextSize();
		scoreText.getPosition().set(textSize.x / 2 + 110, 30);
	}

	/** Gets the selected command. */
	public final CellSelection getSelection() {
		// Returns null unless the selected button provides a cell type.
		return commandPanel.getSelection();
	}

	public final void setBoss(final Boss b) {
		this.boss = b;
		// The maximum comes from the boss, replacing the placeholder 100, and the current health
		// is truncated to int.
		bossHealthBar.setMaximum(b.getMaxHealth());
		bossHealthBar.setValue((int)b.getHealth());
		bossHealthBar.setVisible(true);
		bossNameText.setEnabled(true);
		bossNameText.setText(b.getBossName());
	}

	/** Called when the pause button is clicked. */
	@Override
	public final void onClick(final ButtonBase button) {
		state.pauseGame();
	}

	public final void setHudVisible(final boolean v) {
		// The "Debug" layer is left untouched, so the FPS label stays visible.
		if (v == false) {
			hud.hideLayer("HUD");
			hud.hideLayer("HUDBackground");
		} else {
			hud.showLayer("HUD");
			hud.showLayer("HUDBackground");
		}
	}

	/** Checks whether the specified location hits the middle HUD panel
	 * or any command buttons. */
	public final boolean hitTest(final int screenX, final int screenY) {
		// The middle panel is tested first, and the command buttons are checked only when it
		// misses.
		return midHudPanel.getBounds().hitTest(screenX, screenY) || commandPanel.hitTest(screenX, screenY);
	}

	/** Switches to the default missile spawn command. */
	public final void resetCommands() {
		commandPanel.selectMissileSpawn();
	}

	/** Updates the HUD based on the state of the player cell. */
	@Override
	public final void update(final float seconds) {
		// Get player cell's maximum health and energy to determine the HUD bar length.
		healthBar.setMaximum(cell.getMaxHealth());
		// The bar gains 2 pixels per point of maximum health above base; for example, max 120 and
		// base 100 give a width of 190.
		healthBar.setSize((cell.getMaxHealth() - cell.getBaseMaxHealth()) * 2 + 150, 15);
		energyBar.setMaximum((int)cell.getMaxEnergy());
		energyBar.setSize((cell.getMaxEnergy() - cell.getBaseEnergy()) * 2 + 150, 15);

		// Set the framerate.
		fpsCounter.update(seconds);
		// Only debug builds have this label.
		if (debugText != null)
			debugText.setText("FPS: " + fpsCounter.getFps());

		// Set the score.
		scoreText.setText("Score: " + cell.getPoints());

		// Set the DNA level.
		dnaText.setText(String.valueOf(cell.getDna()));

		// Display player cell's health and energy.
		healthBar.setValue((int)cell.getHealth());
		energyBar.setValue((int)cell.getEnergy());

		// The taller column of enabled buttons decides the panel height. For example, 1 capability
		// and 3 spawn buttons give commandCount 3, so the scale is 1 and x is 65; 0 capabilities
		// and 2 spawns give x 0 and scale .75.
		final int capabilityCount = commandPanel.countCapabilityButtons();
		final int commandCount = Math.max(capabilityCount, commandPanel.countSpawnButtons());
		midHudPanel.getPosition().set(capabilityCount == 0 ? 0 : 65, 300);
		midHudPanel.getScale().y = commandCount <= 2 ? .75f : 1;

		// Text widths may have changed this frame, so both labels are re-anchored.
		positionDnaText();
		positionScoreText();

		if (boss != null) {
			if (boss.isAlive())
				bossHealthBar.setValue((int)boss.getHealth());
			else {
				// A dead boss keeps its reference but hides its display until clearBoss or
				// setBoss.
				bossHealthBar.setVisible(false);
				bossNameText.setEnabled(false);
			}
		}
	}

	/** Gets the currently selected command. */
	public final CapabilityEntry getCapabilityInfo() {
		// Returns null unless the selected button is a CapabilityProvider.
		return commandPanel.getCapabilityInfo();
	}

	/** Switches to the default missile spawn command. */
	public final void resetCommandSelection() {
		commandPanel.selectMissileSpawn();
	}

	@Override
	public final void onPress() { }

	public final CommandPanel getCommandPanel() { return commandPanel; }

	public final void clearBoss() {
		boss = null;
		bossHealthBar.setVisible(false);
		bossNameText.setEnabled(false);
		// Also resets the panel, which reselects missile spawn and finishes the shockwave and
		// trail recharges.
		commandPanel.reset();
	}
}
