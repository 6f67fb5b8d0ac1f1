/*
 * A circular button for one upgrade that runs a recharge cycle after each use. onUpgradeChanged
 * disables it and starts a recharge animation. update accumulates time until the upgrade's effect
 * value is reached, then finishRecharge makes it usable again. When it is not charging, a smaller
 * "not enough energy" icon follows the button and appears when the player cell's energy falls
 * below the upgrade's secondary value. updateState sets availability from the session's capability
 * state.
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

import ui.Button;

public class CapabilityButton extends Button implements CapabilityProvider
{
	private final Upgrade capability;
	private final GameContext context;
	/**
	 * Seconds elapsed in the current recharge. It is only meaningful while charging is true.
	 */
	private float chargeTime;
	private boolean charging;
	private PhysicsObject notEnoughEnergyIcon;
	
	/*=============================================================
	 * Protected methods
	 *=============================================================*/

	@Override
	public final void showInactive()
	{
		setAnimator(new LoopingFrameAnimator(1), capability.getName() + "Inactive");
	}

	@Override
	public final void showActive()
	{	
		setAnimator(new LoopingFrameAnimator(1), capability.getName() + "Active");
	}
	
	@Override
	public final void update(float time)
	{
		// The icon is kept on the button every frame, so it moves with it.
		notEnoughEnergyIcon.getPosition().setFrom(position);
		if(charging)
		{
			chargeTime += time;
			// With an effect value of 5, recharge ends on the first frame where the accumulated
			// time reaches 5 seconds.
			if(chargeTime >= capability.getEffectValue())
				finishRecharge();
		}
		else
		{
			// While charging, the icon keeps whatever enabled state it had before.
			boolean unaffordable = context.getPlayerCell().getEnergy() < capability.getSecondaryValue();
			notEnoughEnergyIcon.setEnabled(unaffordable);
		}
		super.update(time);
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
		// The effect value is also passed to the animator for the recharge sprite.
		setAnimator(new LoopingFrameAnimator(capability.getEffectValue()), "Recharge");
	}
	
	public final void finishRecharge()
	{
		// Restores the normal sprite that onUpgradeChanged replaced with the recharge animation.
		showInactive();
		charging = false;
		enable();
	}

	@Override
	public final void render(Painter painter) {
		super.render(painter);
		// The icon is drawn only while the button itself is enabled. The icon's own enabled flag
		// is set in update.
		if(enabled) {
			notEnoughEnergyIcon.render(painter);
		}
	}

	public final void updateState(GameSession session)
	{
		// Writes the enabled field directly, with no enable or disable call.
		enabled = session.getProgress().getCapabilityState(capability).isAvailable();
	}
	
	/*=============================================================
	 * Construction
	 *=============================================================*/
	
	public CapabilityButton(SpriteSheet sprites, Upgrade capability, GameContext context)
	{
		super(new Vector2(80), sprites, ShapeType.Circle);
		this.capability = capability;
		this.context = context;
		
		// A 40-unit icon drawn from the same sprite sheet as the 80-unit button.
		this.notEnoughEnergyIcon = new PhysicsObject(new Vector2(40), sprites, 0);
		notEnoughEnergyIcon.setImage("NotEnoughEnergy");
		
		showInactive();
	}
}
