/*
 * A square toggle button for choosing an environment. Unlocked environments show their own
 * Inactive and Active sprites. Locked ones show a single "Locked" sprite in both states and are
 * disabled when built. It plays the button sound on press and exposes the environment name.
 */
package com.quamevia.ui;

import animation.SpriteSheet;

import app.audio.AudioCache;
import app.util.Vector2;

import motion.ShapeType;

import ui.ToggleButton;

public class EnvironmentButton extends ToggleButton
{
	/**
	 * Public and not final. It is read when each button is constructed.
	 */
	public static float SIZE = 80;
	private final String environmentName;
	/**
	 * Fixed at construction, so unlocking an environment needs a new button.
	 */
	private final boolean unlocked;
	private final AudioCache sound;
	
	/*=============================================================
	 * Protected methods
	 *=============================================================*/

	@Override
	protected final void showInactive()
	{
		// For a locked button, the active and inactive states look the same.
		if(unlocked)
			setImage(environmentName + "Inactive");
		else
			setImage("Locked");
	}
	
	@Override
	protected final void notifyPressed(int oldState) {
		super.notifyPressed(oldState);
		sound.findSound("sounds/button.ogg").play();
	}

	@Override
	protected final void showActive()
	{
		if(unlocked)
			setImage(environmentName + "Active");
		else
			setImage("Locked");
	}
	
	/*=============================================================
	 * Properties
	 *=============================================================*/
	
	public final String getEnvironmentName()
	{
		return environmentName;
	}
	
	/*=============================================================
	 * Construction
	 *=============================================================*/

	public EnvironmentButton(SpriteSheet sprites, String environmentName, boolean unlocked, AudioCache sound)
	{
		super(new Vector2(SIZE), sprites, ShapeType.Rectangle, true);
		this.environmentName = environmentName;
		this.unlocked = unlocked;
		this.sound = sound;
		
		showInactive();
		// Disabled after the sprite is set, so a locked environment cannot be toggled at all.
		if(!unlocked)
			disable();
	}
}
