/*
 * A rectangular toggle tab for one organism on an upgrade screen. A locked organism shows the
 * generic "Locked" sprites, and any other organism shows sprites named after it. It plays the
 * button sound on press. Callers reach the organism and its progress state through the getters.
 */
package com.quamevia.ui;

import animation.LoopingFrameAnimator;
import animation.SpriteSheet;

import app.audio.AudioCache;
import app.util.Vector2;

import com.quamevia.level2.OrganismState;
import com.quamevia.organisms.OrganismType;

import motion.ShapeType;

import ui.ToggleButton;

public class UpgradeTabHeader extends ToggleButton
{
	/**
	 * Read on every show call, so a change to its lock state shows at the next state change.
	 */
	private final OrganismState organismState;
	private final AudioCache sound;
	
	/*=============================================================
	 * Protected methods
	 *=============================================================*/

	@Override
	protected final void showInactive()
	{
		// The lock check runs first, so a locked organism's name is never used for a sprite.
		if(organismState.isLocked())
			setAnimator(new LoopingFrameAnimator(1), "LockedInactive");
		else
			setAnimator(new LoopingFrameAnimator(1), organismState.getOrganism().getName() + "Inactive");
	}
	
	@Override
	protected final void notifyPressed(int oldState) {
		super.notifyPressed(oldState);
		sound.findSound("sounds/button.ogg").play();
	}

	@Override
	protected final void showActive()
	{			
		if(organismState.isLocked())
			setAnimator(new LoopingFrameAnimator(1), "LockedActive");
		else
			setAnimator(new LoopingFrameAnimator(1), organismState.getOrganism().getName() + "Active");
	}
	
	/*=============================================================
	 * Properties
	 *=============================================================*/
	
	public final OrganismType getOrganism()
	{
		// Taken from the state each time rather than stored separately.
		return organismState.getOrganism();
	}
	
	public final OrganismState getOrganismState()
	{
		return organismState;
	}
	
	/*=============================================================
	 * Construction
	 *=============================================================*/

	public UpgradeTabHeader(SpriteSheet sprites, OrganismState organismState, AudioCache sound)
	{
		// An 80-unit rectangle, with true passed to the toggle base.
		super(new Vector2(80), sprites, ShapeType.Rectangle, true);
		this.organismState = organismState;
		this.sound = sound;
		
		// Sets the starting sprite from the lock state at construction.
		showInactive();
	}
}
