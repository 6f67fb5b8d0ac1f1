/*
 * A circular dialog button whose sprite comes from its DialogOption. Several options share the
 * "Yes" or "No" artwork, and any other option uses its own name. It reports its option through
 * getChoice and plays the button sound on activation.
 */
package com.quamevia.ui;

import animation.LoopingFrameAnimator;
import animation.SpriteSheet;

import app.audio.AudioCache;
import app.util.Vector2;

import motion.ShapeType;

import ui.Button;

public class MessageButton extends Button implements ChoiceProvider
{
	private final DialogOption type;
	private final AudioCache sound;
	
	/*=============================================================
	 * Methods
	 *=============================================================*/
	
	private String getLabel()
	{
		if(type == DialogOption.Yes
			|| type == DialogOption.Continue
			|| type == DialogOption.PlayAgain)
			return "Yes";
		if(type == DialogOption.No
			|| type == DialogOption.Quit)
			return "No";
		return type.toString();
	}

	@Override
	protected final void showInactive()
	{
		setAnimator(new LoopingFrameAnimator(1), getLabel() + "Inactive");
	}
	
	@Override
	protected final void showActive()
	{
		setAnimator(new LoopingFrameAnimator(1), getLabel() + "Active");
	}
	
	@Override
	public final DialogOption getChoice()
	{
		// Listeners such as ParametersState read this to decide what a click means.
		return type;
	}
	
	@Override
	protected final void notifyActivated()
	{
		super.notifyActivated();
		// The sound plays after listeners have been notified by the base class.
		sound.findSound("sounds/button.ogg").play();
	}
	
	/*=============================================================
	 * Construction
	 *=============================================================*/

	public MessageButton(AudioCache sound, SpriteSheet sprites, DialogOption type)
	{
		super(new Vector2(80), sprites, ShapeType.Circle);
		this.sound = sound;
		this.type = type;

		showInactive();
	}
}
