package com.quamevia.ui;

import animation.Action;
import animation.Animation;
import animation.NodeListener;
import animation.ParallelGroup;
import animation.SmoothFollowAction;
import animation.SpriteSheet;

import app.audio.AudioCache;

import com.quamevia.MicroWarsGame;
import com.quamevia.level2.GameSession;

import game.LayerManager;
import game.Updatable;

import java.util.ArrayList;
import java.util.List;

import app.util.Vector2;

import ui.MenuGroup;
import ui.MenuItem;

/** Implements the main menu. */
public final class MainMenu extends MenuGroup
	implements NodeListener, Updatable {

	public MainMenu(final SpriteSheet sheet,
		final String layer, final LayerManager hud,
		final AudioCache audio, final MicroWarsGame game) {
		super(new Vector2(512, 280), layer, hud);
		this.audio = audio;
		// Checked only once, at construction, so the menu holds three or four items depending on
		// whether a saved campaign exists.
		this.session = game.getSession();

		final Vector2 buttonSize = new Vector2(500, 60);

		// Create tutorial menu item.
		final MenuItem tutorialItem = createMenuItem(sheet, buttonSize,
			"Tutorial");
		addItem(tutorialItem);

		// Create continue campaign menu item, if necessary.
		if (session.canContinue()) {
			final MenuItem continueItem = createMenuItem(sheet, buttonSize,
				"ContinueCampaign");
			addItem(continueItem);
		}

		// Create new campaign menu item.
		final MenuItem newItem = createMenuItem(sheet, buttonSize,
			"NewCampaign");
		addItem(newItem);

		// Create survival menu item.
		final MenuItem survivalItem = createMenuItem(sheet, buttonSize,
			"NewSurvival");
		addItem(survivalItem);
	}

	private MenuItem createMenuItem(
		final SpriteSheet sheet,
		final Vector2 buttonSize, final String frame) {
		final MenuItem buttonItem = new MenuItem(buttonSize,
			sheet, frame);
		// Every item plays the button sound on navigation.
		buttonItem.setSound(audio, "sounds/button.ogg");
		return buttonItem;
	}

	private final AudioCache audio;
	private final GameSession session;

	/** Collection of currently animating items. */
	private List slideItems = new ArrayList();

	/** Indicates how the menu is being animated. */
	private MenuState state = MenuState.Idle;

	/** Slides the menu into the game area. */
	public final void slideIn() {
		// Without clearing, groups left from an earlier slide would keep being updated.
		slideItems.clear();

		// Slide each child menu button from the left or right.
		int child = 0;
		for (final MenuItem c : (Iterable<MenuItem>)getItems()) {
			final ParallelGroup pg = new ParallelGroup("SlideIn");

			final Vector2 position = c.getPosition();
			final Vector2 pivot = c.getPivot();
			// Even-indexed items start at pivot.x + 1024 and odd-indexed ones at -pivot.x, so
			// items alternate sides. Each ends at its position at call time.
			pg.addAction(new SmoothFollowAction(c,
				new Vector2(child != 0 ? -pivot.x : pivot.x + 1024, position.y),
				new Vector2(position)));

			child = child == 0 ? 1 : 0;

			pg.addListener(this);
			slideItems.add(pg);
			pg.start();
		}
		state = MenuState.SlideIn;

		// Play the whoosh sound.
		audio.findSound("sounds/whoosh.ogg").playAtVolumeAndRate(1, .5f);
	}

	@Override
	public final void onActionFinished(final Animation node,
		final Action action) { }

	@Override
	public final void onActionStarted(final Animation node,
		final Action action) { }

	/** Called when an action is finished. */
	@Override
	public final void onFinished(final Animation node) {
		// Remove the child menu from the list of animating items.
		slideItems.remove(node);
	}

	@Override
	public final void update(final float seconds) {
		// If the menu is animating...
		if (state != MenuState.Idle) {
			// Iterates a snapshot because onFinished removes finished groups from slideItems
			// during update.
			final Object[] nodes = slideItems.toArray();
			// Update each animating group.
			for (final Object o : nodes) {
				final ParallelGroup pg = (ParallelGroup)o;
				pg.update(seconds);
			}

			// Stop animating if nothing is.
			if (slideItems.size() == 0) {
				state = MenuState.Idle;
			}
		}
	}
}
