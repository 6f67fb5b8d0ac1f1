/*
 * Modal message box: onEnter sizes the frame from the wrapped message and optional title, lets
 * DialogState build the frame, then adds one MessageButton per option. Every clicked option is
 * accepted, and Back selects the default option. Once an option is chosen, update returns a
 * transition with no next scene instead of updating the dialog, and the parent reads the answer
 * through getSelectedOption.
 */
package com.quamevia.states;

import com.quamevia.GameConstants;
import com.quamevia.ui.DialogOption;
import com.quamevia.ui.MessageButton;
import com.quamevia.ui.TextStyles;

import animation.Animation;
import animation.ParallelGroup;
import animation.SpriteSheet;

import app.util.Vector2;

import game.BaseScene;
import game.GameBase;
import game.SceneChange;

import graphics.Alignment;
import graphics.BitmapTextBlock;
import graphics.Font;

/**
 * Modal dialog with a message and one or more buttons.
 */
public final class MessageDialog extends DialogState {
	private final String message;
	private final DialogOption[] options;
	private final DialogOption defaultOption;
	/**
	 * Stays null without a title, so DialogState adds no title text.
	 */
	private LabelStyle title;
	/**
	 * Computed in onEnter before super.onEnter, which reads it through getSize.
	 */
	private Vector2 size;

	public MessageDialog(GameBase game, BaseScene parent,
	String message, DialogOption[] options, 
	DialogOption defaultOption, String title) {
		super(game, parent, false);

		this.message = message;
		this.options = options;
		this.defaultOption = defaultOption;
		if (title != null) {
			this.title = TextStyles.createTitleStyle(title);
		}
	}

	@Override
	public final SceneChange update(float delta, boolean exitRequested) {
		if (exitRequested) {
			selectOption(defaultOption);
		}

		return isCloseRequested() ? 
			SceneChange.transitionOnly(null) : 
			super.update(delta, exitRequested);
	}

	@Override
	protected final boolean acceptsOption(DialogOption option) {
		return true;
	}

	@Override
	protected final LabelStyle getTitleStyle() {
		return title;
	}

	@Override
	protected final String getTransitionSound() {
		// Loaded here because DialogState.onEnter only looks the sound up before playing it.
		audioCache.loadSound("sounds/whoosh.ogg");
		return "sounds/whoosh.ogg";
	}

	@Override
	protected final Vector2 getSize() {
		return size;
	}

	@Override
	protected final Animation createMessageGroup() {
		return new ParallelGroup("Message");
	}

	@Override
	public final void onEnter() {
		renderer.loadBitmap("fonts/ErasBoldITC.png");
		Font font = renderer.getFont("fonts/ErasBoldITC.fnt", "fonts/ErasBoldITC.png", 
			Vector2.newZero());

		BitmapTextBlock textBlock = new BitmapTextBlock(font, 540, Alignment.Center);
		textBlock.setText(message);
		TextStyles.applyHudStyle(textBlock);

		float totalHeight;
		Vector2 position;
		float textHeight = textBlock.getTextSize().y;
		if (title == null) {
			// Example: 80 high text gives 140 without a title, and 230 with one, where the text is
			// moved by 115 - 40 - 100 = -25 on y.
			totalHeight = 60.0F + textHeight;
			position = GameConstants.getHalfScreenSize();
		} else {
			totalHeight = 30.0F + textHeight + 120.0F;
			position = GameConstants.getHalfScreenSize().add(0.0F, totalHeight / 2.0F - textHeight / 2.0F - 100.0F);
		}

		// Width is fixed at 600, and height never drops below 140, so a short message still leaves
		// room for the buttons.
		size = new Vector2(600.0F, Math.max(totalHeight, 140.0F));
		textBlock.getPosition().setFrom(position);
		// Must follow the size calculation and come before adding text or buttons, since it
		// creates the Foreground layer, the frame and the button row position.
		super.onEnter();
		renderer.addObject(textBlock, "Foreground");
		// Already loaded by super.onEnter.
		SpriteSheet dialogSprites = renderer.getCachedSpriteSheet("ui/MessageBox.spr");

		// Buttons fill from right to left, so the first option, such as No in a No/Yes dialog, is
		// the rightmost.
		for (DialogOption option : options) {
			addButton(new MessageButton(audioCache, dialogSprites, option));
		}
	}
}
