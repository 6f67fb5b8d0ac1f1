/*
 * Base for modal dialog scenes: onEnter builds a dimmed panel with four corner sprites, then runs
 * the optional title animation and the subclass message animation as one sequence. While that
 * sequence runs, the button dispatcher is disabled, and a touch inside the frame skips the
 * sequence. update advances the sequence each frame, and when it finishes onFinished enables the
 * dispatcher and every added button and calls onMessageFinished. A click accepted by
 * acceptsOption, or a call to selectOption, records the option and a close request, which
 * subclasses and callers read back through isCloseRequested and getSelectedOption. addButton
 * depends on the button row position that onEnter sets.
 */
package com.quamevia.states;

import com.quamevia.MenuTransition;
import com.quamevia.ui.DialogOption;
import com.quamevia.ui.MessageButton;

import animation.Action;
import animation.Animation;
import animation.NodeListener;
import animation.SequenceGroup;
import animation.SpriteSheet;

import app.util.Vector2;

import game.BaseScene;
import game.GameBase;
import game.LayerManager;
import game.PhysicsObject;
import game.SceneChange;
import game.SceneWrapper;
import game.TouchDispatcher;

import graphics.BitmapString;
import graphics.Color;
import graphics.Font;

import motion.ShapeType;

import ui.ButtonBase;
import ui.ButtonListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Common functionality for modal dialogs.
 */
public abstract class DialogState extends SceneWrapper implements NodeListener, ButtonListener {
	/**
	 * Background panel whose bounds decide whether a touch skips the message.
	 */
	PhysicsObject frame;
	/**
	 * Slot for the next button, set in onEnter to the frame's lower right; addButton moves it left
	 * after each button.
	 */
	private float buttonX;
	private float buttonY;
	private boolean closeRequested;
	private DialogOption selectedOption;
	/**
	 * Every MessageButton added, kept so all of them can be enabled together when the message
	 * finishes.
	 */
	private List buttons = new ArrayList();
	/**
	 * Created disabled in onEnter so buttons ignore touches until the message sequence finishes.
	 */
	private TouchDispatcher buttonGroup;
	Animation messageGroup;

	protected DialogState(GameBase gameBase, BaseScene baseScene, boolean pauseParent) {
		super(gameBase, baseScene, pauseParent);
	}

	/**
	 * Creates a 60 percent opaque, dark grey tinted rectangle of the given size centred at
	 * position, adds it to the layer and returns it so callers can use its bounds.
	 */
	public static PhysicsObject createPanel(SpriteSheet spriteSheet, Vector2 size, Vector2 position, 
		LayerManager renderer, String layer) {
		PhysicsObject panel = new PhysicsObject(size, spriteSheet, 0);
		panel.setOpacity(0.6F);
		panel.setTint(new Color(0.25F, 0.25F, 0.25F));
		panel.setImage("White");
		panel.getPosition().setFrom(position);
		panel.setBoundingShape(ShapeType.Rectangle);
		renderer.addObject(panel, layer);
		return panel;
	}

	/**
	 * Takes getPivot as each object's full extent. Example: a 600x140 panel at (512,300) with an
	 * 80 unit corner gives leftX 242, rightX 782, topY 340, bottomY 260, so each corner is inset
	 * by half its size, then pushed 10 units outward.
	 */
	public static void addCorners(SpriteSheet sprites, PhysicsObject panel, LayerManager renderer, String layer) {
		Vector2 frameCenter = panel.getPosition();
		Vector2 frameSize = panel.getPivot();

		PhysicsObject topLeft = new PhysicsObject(new Vector2(80.0F), sprites, 0);
		topLeft.setImage("Corner");
		Vector2 cornerSize = topLeft.getPivot();

		float topY = frameCenter.y + frameSize.y / 2.0F - cornerSize.y / 2.0F + 10.0F;
		float bottomY = frameCenter.y - frameSize.y / 2.0F + cornerSize.y / 2.0F - 10.0F;
		float leftX = frameCenter.x - frameSize.x / 2.0F + cornerSize.x / 2.0F - 10.0F;
		float rightX = frameCenter.x + frameSize.x / 2.0F - cornerSize.x / 2.0F + 10.0F;

		topLeft.getPosition().set(leftX, topY);
		renderer.addObject(topLeft, layer);

		PhysicsObject topRight = new PhysicsObject(new Vector2(80.0F), sprites, 0);
		topRight.setImage("Corner");
		// Each copy turns the same Corner image to face its own corner.
		topRight.setRotation(270.0F);
		topRight.getPosition().set(rightX, topY);
		renderer.addObject(topRight, layer);

		PhysicsObject bottomLeft = new PhysicsObject(new Vector2(80.0F), sprites, 0);
		bottomLeft.setImage("Corner");
		bottomLeft.setRotation(90.0F);
		bottomLeft.getPosition().set(leftX, bottomY);
		renderer.addObject(bottomLeft, layer);

		PhysicsObject bottomRight = new PhysicsObject(new Vector2(80.0F), sprites, 0);
		bottomRight.setImage("Corner");
		bottomRight.setRotation(180.0F);
		bottomRight.getPosition().set(rightX, bottomY);
		renderer.addObject(bottomRight, layer);
	}

	@Override
	public SceneChange update(float delta, boolean back) {
		// The sequence is advanced here and is not handed to the renderer, so without this call
		// onFinished never fires and the buttons stay disabled.
		messageGroup.update(delta);
		return super.update(delta, back);
	}

	@Override
	public final void onFinished(Animation container) {
		// Only completion of the message sequence enables input; other animations reporting to
		// this listener are ignored.
		if (container.equals(messageGroup)) {
			buttonGroup.enable();
			Iterator it = buttons.iterator();
			while (it.hasNext()) {
				((MessageButton) it.next()).setEnabled(true);
			}

			onMessageFinished();
		}
	}

	@Override
	public void onActionStarted(Animation behavior, Action action) {
	}

	/**
	 * Buttons fill from right to left in call order, and each starts disabled until the message
	 * finishes. Example: with a 600 wide frame the first button sits at x 692; an 80 wide button
	 * moves the next one to x 602.
	 */
	protected final void addButton(MessageButton button) {
		button.getPosition().set(buttonX, buttonY);
		button.addListener(this);
		button.setEnabled(false);
		renderer.addObject(button, "Foreground");
		buttons.add(button);
		buttonX -= button.getPivot().x + 10.0F;
	}

	/**
	 * acceptsOption decides; a refusal sets closeRequested back to false and keeps the previously
	 * selected option.
	 */
	@Override
	public final void onClick(ButtonBase button) {
		MessageButton messageButton = (MessageButton)button;
		DialogOption choice = messageButton.getChoice();
		closeRequested = acceptsOption(choice);
		if (closeRequested) {
			selectedOption = choice;
		}
	}

	protected abstract boolean acceptsOption(DialogOption option);

	@Override
	public void onActionFinished(Animation behavior, Action action) {
	}

	/**
	 * Skips acceptsOption, so the option is taken as is, for example as the default when Back is
	 * pressed.
	 */
	protected final void selectOption(DialogOption option) {
		closeRequested = true;
		selectedOption = option;
	}

	protected abstract LabelStyle getTitleStyle();

	protected abstract String getTransitionSound();

	@Override
	public final void onPress() {
	}

	protected abstract Vector2 getSize();

	protected abstract Animation createMessageGroup();

	protected void onMessageFinished() {
	}

	@Override
	public void onEnter() {
		super.onEnter();
		audioCache.loadSound("sounds/button.ogg");
		// Asked before any setup, so a subclass can load its sound inside getTransitionSound.
		String transitionSound = getTransitionSound();
		buttonGroup = new TouchDispatcher(renderer);
		// Buttons stay untouchable while the title and message animate.
		buttonGroup.disable();
		inputs.addHandler(buttonGroup);
		// Added after the dispatcher, alongside it, to skip the message on a touch inside the
		// frame.
		inputs.addHandler(new ButtonClickHandler(this));
		renderer.addLayer("Background");
		renderer.addLayer("Foreground");

		MenuTransition titleAnimation = null;
		LabelStyle titleStyle = getTitleStyle();
		// A null title style means no font is loaded and no title animation is made.
		if (titleStyle != null) {
			renderer.loadBitmap("fonts/ErasBoldITC64.png");
			Font font = renderer.getFont("fonts/ErasBoldITC64.fnt", "fonts/ErasBoldITC64.png", 
				Vector2.newZero());

			BitmapString titleText = new BitmapString(font);
			titleText.setColors(titleStyle.color, titleStyle.shadowColor);
			titleText.setText(titleStyle.text);
			renderer.addObject(titleText, "Foreground");

			Vector2 size = getSize();
			// The title's target y is size.y / 2 + 250, so a 140 high dialog puts it at y 320,
			// above the panel centre of 300; getSize must already return a value here.
			titleAnimation = new MenuTransition("Title", titleText, 
				new Vector2(512.0F, size.y / 2.0F + 300.0F - 50.0F), 3.0F, 0.2F, 
				Vector2.newOne(), false);
		}

		Animation messageBehavior = createMessageGroup();
		SequenceGroup animation = new SequenceGroup("Message");
		// The title plays before the message; if both are null the sequence is started empty.
		if (messageBehavior != null || titleAnimation != null) {
			if (titleAnimation != null) {
				animation.addChild(titleAnimation);
			}

			if (messageBehavior != null) {
				animation.addChild(messageBehavior);
			}
		}

		messageGroup = animation;
		messageGroup.addListener(this);
		messageGroup.start();
		renderer.loadBitmap("ui/MessageBox.png");
		SpriteSheet dialogSprites = renderer.getSpriteSheet("ui/MessageBox.spr", "ui/MessageBox.png");

		frame = createPanel(dialogSprites, getSize(), new Vector2(512.0F, 300.0F), renderer, "Background");
		Vector2 size = frame.getPivot();
		// Example: a 140 high frame gives buttonY 235, five units above its bottom edge, and a 600
		// wide frame gives buttonX 692.
		buttonY = 300.0F - size.y / 2.0F + 5.0F;
		buttonX = 512.0F + size.x / 2.0F - 120.0F;
		addCorners(dialogSprites, frame, renderer, "Foreground");

		// Null means no sound is played.
		if (transitionSound != null) {
			audioCache.findSound(transitionSound).play();
		}
	}

	protected void onMessageSkipped() {
	}

	/**
	 * Polled by subclasses and by the parent scene to learn that the dialog should close.
	 */
	public final boolean isCloseRequested() {
		return closeRequested;
	}

	public final DialogOption getSelectedOption() {
		return selectedOption;
	}
}
