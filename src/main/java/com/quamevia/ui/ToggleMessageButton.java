/*
 * A circular toggle button for a dialog choice. Its sprite is the DialogOption's name plus
 * "Inactive" or "Active", and it reports its option through getChoice. The button sound is played
 * from both notifyPressed and notifyActivated.
 */
package com.quamevia.ui;

import animation.LoopingFrameAnimator;
import animation.SpriteSheet;

import app.audio.AudioCache;
import app.util.Vector2;

import motion.ShapeType;

import ui.ToggleButton;

public class ToggleMessageButton extends ToggleButton implements ChoiceProvider
{
	private final DialogOption type;
	private final AudioCache sound;
	
	/*=============================================================
	 * Methods
	 *=============================================================*/
	
	@Override
	protected final void showInactive()
	{
		// Unlike MessageButton, the enum name is used directly with no Yes/No mapping, so Continue
		// gives "ContinueInactive".
		setAnimator(new LoopingFrameAnimator(1), type.toString() + "Inactive");
	}
	
	@Override
	protected final void notifyPressed(int oldState) {
		super.notifyPressed(oldState);
		sound.findSound("sounds/button.ogg").play();
	}

	@Override
	protected final void showActive()
	{
		setAnimator(new LoopingFrameAnimator(1), type.toString() + "Active");
	}
	
	@Override
	public final DialogOption getChoice()
	{
		return type;
	}
	
	@Override
	protected final void notifyActivated()
	{
		super.notifyActivated();
		sound.findSound("sounds/button.ogg").play();
	}
	
	/*=============================================================
	 * Construction
	 *=============================================================*/

	public ToggleMessageButton(SpriteSheet sprites, DialogOption type, AudioCache sound)
	{
		// An 80-unit circle, with false passed to the toggle base.
		super(new Vector2(80), sprites, ShapeType.Circle, false);
		this.type = type;
		this.sound = sound;

		showInactive();
	}
}
