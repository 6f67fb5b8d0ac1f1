package com.quamevia.ui;

import animation.Action;
import animation.Animation;
import animation.NodeListener;
import animation.SpriteSheet;

import app.audio.AudioCache;

import game.LayerManager;

import graphics.BitmapString;
import graphics.Font;

import app.util.Vector2;

import ui.ButtonBase;
import ui.ButtonListener;

/** Provides a way for the user to skip ahead
 * in a sequence of events. */
public final class SkipPanel implements NodeListener, ButtonListener {
	/** Label shown beside the skip button. */
	private BitmapString skipText;
	/** Skips ahead in the sequence. */
	private MessageButton skipButton;

	private final Animation sequence;

	public SkipPanel(final LayerManager hud,
		final AudioCache audio,
		final Animation sequence,
		final Vector2 center,
		final String layer) {
		this.sequence = sequence;
		// Registered so the controls also hide when the sequence finishes without a skip.
		sequence.addListener(this);

		// Load the skip label font.
		hud.loadBitmap("fonts/ErasBoldITC.png");
		final Font skipFont =
			hud.getFont("fonts/ErasBoldITC.fnt", "fonts/ErasBoldITC.png",
				Vector2.newZero());
		skipText = new BitmapString(skipFont);
		skipText.setText("Skip");

		// Draw skip label.
		TextStyles.applyPanelStyle(skipText);
		hud.addObject(skipText, layer);

		// Draw next button.
		hud.loadBitmap("ui/MessageBox.png");
		final SpriteSheet messageBoxSheet = hud.getSpriteSheet("ui/MessageBox.spr",
			"ui/MessageBox.png");
    skipButton = new MessageButton(audio, messageBoxSheet, DialogOption.Resume);
		skipButton.addListener(this);
		hud.addObject(skipButton, layer);

		// Position the skip text to the left of the button.
		final Vector2 textSize = skipText.getTextSize();
		// The label's center sits left of center by half its width, 10 pixels and half the button
		// pivot: width 60 and pivot 40 at x 500 give 440.
		skipText.getPosition().set(center.x - textSize.x / 2 - 10 - skipButton.getPivot().x / 2,
			center.y);
		skipButton.getPosition().setFrom(center);
	}

	/** Disables the skip label and button. */
	private void hideSkipControls() {
		skipButton.setEnabled(false);
		skipButton.disable();
		skipText.setEnabled(false);
	}

	@Override
	public final void onActionStarted(final Animation node,
		final Action action) { }

	@Override
	public final void onFinished(final Animation node) {
		hideSkipControls();
	}

	@Override
	public final void onActionFinished(final Animation node,
		final Action action) { }

	@Override
	public final void onClick(final ButtonBase button) {
		sequence.skip();
		// The controls are hidden right away rather than waiting for onFinished.
		hideSkipControls();
	}

	@Override
	public final void onPress() { }
}
