/*
 * A rectangular button whose sprite name is built from a base image name with an "Inactive" or
 * "Active" suffix. It plays the shared button sound whenever it is activated.
 */
package com.quamevia.ui;

import animation.LoopingFrameAnimator;
import animation.SpriteSheet;

import app.audio.AudioCache;
import app.util.Vector2;

import motion.ShapeType;

import ui.Button;

public class BitmapButton extends Button
{
	private final AudioCache audio;
	/**
	 * The base for sprite names. For example, "Play" gives "PlayInactive" and "PlayActive".
	 */
	private final String imageName;
	
	@Override
	protected final void showInactive()
	{
		setAnimator(new LoopingFrameAnimator(1), imageName + "Inactive");
	}
	
	@Override
	protected final void showActive()
	{
		setAnimator(new LoopingFrameAnimator(1), imageName + "Active");
	}
	
	@Override
	protected final void notifyActivated()
	{
		super.notifyActivated();
		// The sound is found by name in the audio cache, so the click sound must already have been
		// loaded there.
		audio.findSound("sounds/button.ogg").play();
	}

	/*=============================================================
	 * Construction
	 *=============================================================*/

	public BitmapButton(AudioCache audio, SpriteSheet sprites, Vector2 size, String imageName)
	{
		super(size, sprites, ShapeType.Rectangle);
		this.audio = audio;
		this.imageName = imageName;

		// Sets the initial sprite, since the base class does not show a state until this is
		// called.
		showInactive();
	}
}
