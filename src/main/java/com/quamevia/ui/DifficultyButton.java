/*
 * A square toggle button for one difficulty level, from 1 to 5. Its sprite is named after the
 * level's word plus "Inactive" or "Active". It plays the button sound on press and exposes its
 * level.
 */
package com.quamevia.ui;

import animation.SpriteSheet;

import app.audio.AudioCache;
import app.util.Vector2;

import motion.ShapeType;

import ui.ToggleButton;

public class DifficultyButton extends ToggleButton
{
	/**
	 * Public and not final. Constructors read it when they build the button's size.
	 */
	public static float SIZE = 70;
	private final int level;
	/**
	 * Indexed by level - 1, so level 3 gives "ThreeInactive". A level outside 1 to 5 throws an
	 * ArrayIndexOutOfBoundsException when the sprite is set.
	 */
	private static final String[] LABELS = { "One", "Two", "Three", "Four", "Five" };
	private final AudioCache sound;
	
	/*=============================================================
	 * Protected methods
	 *=============================================================*/

	@Override
	protected final void showInactive()
	{
		setImage(LABELS[level - 1] + "Inactive");
	}
	
	@Override
	protected final void notifyPressed(int oldState) {
		super.notifyPressed(oldState);
		// The sound is played after the base class processes the press.
		sound.findSound("sounds/button.ogg").play();
	}

	@Override
	protected final void showActive()
	{
		setImage(LABELS[level - 1] + "Active");
	}
	
	/*=============================================================
	 * Properties
	 *=============================================================*/
	
	public final int getLevel()
	{
		return level;
	}
	
	/*=============================================================
	 * Construction
	 *=============================================================*/

	public DifficultyButton(SpriteSheet sprites, int level, AudioCache sound)
	{
		super(new Vector2(SIZE), sprites, ShapeType.Rectangle, true);
		this.level = level;
		this.sound = sound;
		
		// Sets the first sprite. Without this call, no image would be chosen until a state change.
		showInactive();
	}
}
