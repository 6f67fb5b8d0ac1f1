/*
 * Boon that adds its strength to the player cell's energy when collected, then removes itself and
 * plays a chime. If the EnergyTractorBeam upgrade is present, Boon.update pulls the sphere toward
 * the cell, faster the emptier the energy bar is. Otherwise it explodes in yellow once its trigger
 * delay passes.
 */
package com.quamevia.boons;

import animation.LoopingFrameAnimator;
import animation.SpriteSheet;

import app.util.MathUtil;
import app.util.Vector2;

import com.quamevia.GameConstants;
import com.quamevia.GameParameters;
import com.quamevia.level2.GameContext;
import com.quamevia.organisms.cell.Cell;
import com.quamevia.organisms.cell.TractorBeam;

import graphics.Color;

import motion.CircleBody;

public class EnergySphere extends Boon {

	public EnergySphere(SpriteSheet assets, GameContext world) {
		super(new Vector2(GameConstants.splatterSizeX), assets, world, GameParameters.energySphereTriggerDelay);
	}

	@Override
	public final void spawn(float x, float y, int strength) {
		super.spawn(x, y, strength);
		setAnimator(new LoopingFrameAnimator(1), "EnergySphere");
		// Scale follows strength divided by 10, held within the 0.9 and 1.2 bounds given to clamp.
		scale.setUniform(MathUtil.clamp(0.9f, 1.2f, strength / 10));
	}

	@Override
	protected final void collect() {
		world.getPlayerCell().addEnergy(strength);
		world.removeFromLayer(this, "Effects");
		world.playSound("sounds/chime.ogg");
	}

	@Override
	protected final Color getExplosionColor() {
		return Color.yellow();
	}

	@Override
	protected final float getFillRatio() {
		Cell cell = world.getPlayerCell();
		float max = cell.getMaxEnergy();
		// Empty share of the energy bar: max 100 and energy 75 give 0.25, which Boon multiplies by
		// the beam rate.
		return (max - cell.getEnergy()) / max;
	}

	@Override
	protected final float getSpeed() {
		return GameParameters.energySphereRadius;
	}

	@Override
	protected final TractorBeam findTractorBeam() {
		return (TractorBeam) world.getProgress().getUpgrade(Cell.TYPE, "EnergyTractorBeam");
	}
	
	@Override
	public final void reset() {
		super.reset();
		setBounds(new CircleBody(this, GameConstants.splatterSizeY));
	}
}
