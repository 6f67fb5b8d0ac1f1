/*
 * A toggle button for one upgrade on an upgrade screen. Its sprite reflects three states: locked,
 * already available (purchased), or still to be bought. The not-yet-bought sprite is dimmed to
 * half opacity while the player's DNA is below the upgrade's cost. update reapplies the active or
 * inactive look every frame, so changes in lock state, purchase or DNA show without any other
 * call.
 */
package com.quamevia.ui;

import animation.LoopingFrameAnimator;
import animation.SpriteSheet;

import app.audio.AudioCache;
import app.util.Vector2;

import com.quamevia.level2.OrganismProgress;
import com.quamevia.level2.UpgradeState;

import motion.ShapeType;

import ui.ToggleButton;

public class CapabilityDescriptionButton extends ToggleButton
{
	private final UpgradeState capability;
	private final OrganismProgress player;
	private final AudioCache sound;
	
	/*=============================================================
	 * Protected methods
	 *=============================================================*/
	
	private void updateDimmed()
	{
		// This can only dim. Each show method resets opacity to 1 first, so the dimming clears
		// once the DNA suffices.
		if(player.getDna() < capability.getUpgrade().getCost())
			opacity = 0.5f;
	}

	@Override
	protected final void showInactive()
	{
		opacity = 1;
		String image;
		// Locked upgrades use a generic sprite rather than one named after the upgrade.
		if(capability.isLocked())
			image = "LockedInactive";
		else
		{
			String name = capability.getUpgrade().getName();
			if(capability.isAvailable())
				image = name + "PurchasedInactive";
			else
			{
				image = name + "Inactive";
				updateDimmed();
			}
		}
		setAnimator(new LoopingFrameAnimator(1), image);
	}
	
	@Override
	protected final void notifyPressed(int oldState) {
		super.notifyPressed(oldState);
		// The click sound plays on press, after the base class has handled the state change.
		sound.findSound("sounds/button.ogg").play();
	}

	@Override
	protected final void showActive()
	{			
		opacity = 1;
		String image;
		if(capability.isLocked())
			image = "LockedActive";
		else
		{
			String name = capability.getUpgrade().getName();
			if(capability.isAvailable())
				image = name + "PurchasedActive";
			else
			{
				image = name + "Active";
				updateDimmed();
			}
		}
		setAnimator(new LoopingFrameAnimator(1), image);
	}
	
	@Override
	public final void update(float time)
	{
		// Chooses the look from the toggle state on every frame, not only when the state changes.
		if(isOn())
			showActive();
		else
			showInactive();
		super.update(time);
	}
		
	public final UpgradeState getCapability()
	{
		return capability;
	}
	
	/*=============================================================
	 * Construction
	 *=============================================================*/

	public CapabilityDescriptionButton(SpriteSheet sprites, UpgradeState capability, 
		OrganismProgress player, AudioCache sound)
	{
		// An 80-unit rectangle.
		super(new Vector2(70), sprites, ShapeType.Rectangle, true);
		this.capability = capability;
		this.player = player;
		this.sound = sound;
		showInactive();
	}
}
