/*
 * A circular toggle button for one upgrade that recharges after use and reacts to the player
 * cell's energy. onUpgradeChanged starts a recharge, and while it runs the show methods leave the
 * recharge animation in place. update ends the recharge once the elapsed time reaches the
 * upgrade's effect value. When it is not charging, update enables or disables the button by
 * affordability against the secondary value. The capability currently selected in the game context
 * keeps whatever state it has.
 */
package com.quamevia.ui;

import animation.LoopingFrameAnimator;
import animation.SpriteSheet;

import app.util.Vector2;

import com.quamevia.level2.GameContext;
import com.quamevia.level2.GameSession;
import com.quamevia.organisms.upgrade.Upgrade;

import game.PhysicsObject;

import graphics.Painter;

import motion.ShapeType;

import ui.ToggleButton;

public class CapabilityToggleButton extends ToggleButton implements CapabilityProvider
{
	private final Upgrade capability;
	private final GameContext context;
	private float chargeTime;
	private boolean charging;
	private PhysicsObject notEnoughEnergyIcon;
	
	/*=============================================================
	 * Protected methods
	 *=============================================================*/

	@Override
	public final void showInactive()
	{
		// While charging, the toggle's state changes must not replace the recharge animation.
		if(!charging)
			setAnimator(new LoopingFrameAnimator(1), capability.getName() + "Inactive");
	}

	@Override
	public final void showActive()
	{	
		if(!charging)
			setAnimator(new LoopingFrameAnimator(1), capability.getName() + "Active");
	}
	
	@Override
	public final void update(float time)
	{
		notEnoughEnergyIcon.getPosition().setFrom(position);
		if(charging)
		{
			chargeTime += time;
			// With an effect value of 3, the button recharges after 3 accumulated seconds.
			if(chargeTime >= capability.getEffectValue())
				finishRecharge();
		}
		else
		{
			CapabilityEntry activeCapability = context.getSelectedCapability();
			// the currently selected capability keeps its state
			if(activeCapability == null || !activeCapability.capability.equals(capability))
			{
				// For example, energy 4 against a secondary value of 6 shows the icon and disables
				// the button.
				boolean unaffordable = context.getPlayerCell().getEnergy() < capability.getSecondaryValue();
				notEnoughEnergyIcon.setEnabled(unaffordable);
				if(unaffordable)
					disable();
				else
					enable();
			}
		}
		super.update(time);
	}
	
	@Override
	protected final void notifyActivated()
	{
		super.notifyActivated();
		// The sound goes through the game context rather than a cache held by this button.
		context.playSound("sounds/button.ogg");
	}
	
	@Override
	public final Upgrade getUpgrade()
	{
		return capability;
	}

	@Override
	public final void onUpgradeChanged() {
		charging = true;
		chargeTime = 0;
		disable();
		setAnimator(new LoopingFrameAnimator(capability.getEffectValue()), "Recharge");
	}
	
	public final void finishRecharge()
	{
		// charging is cleared before showInactive. Otherwise showInactive would skip and the
		// recharge animation would stay.
		charging = false;
		showInactive();
		enable();
	}

	@Override
	public final void render(Painter painter) {
		super.render(painter);
		// The icon is drawn only while the button is enabled, and an unaffordable button is
		// disabled in update.
		if(enabled) {
			notEnoughEnergyIcon.render(painter);
		}
	}

	public final void updateState(GameSession session)
	{
		// Writes the enabled field directly. update can override it on the next frame while not
		// charging.
		enabled = session.getProgress().getCapabilityState(capability).isAvailable();
	}
	
	/*=============================================================
	 * Construction
	 *=============================================================*/
	
	public CapabilityToggleButton(SpriteSheet sprites, Upgrade capability, GameContext context)
	{
		super(new Vector2(80), sprites, ShapeType.Circle, false);
		this.capability = capability;
		this.context = context;
		// Runs before the icon exists. This is fine because showInactive does not touch the icon.
		showInactive();
		
		this.notEnoughEnergyIcon = new PhysicsObject(new Vector2(40), sprites, 0);
		notEnoughEnergyIcon.setImage("NotEnoughEnergy");
	}
}
