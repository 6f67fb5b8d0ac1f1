/*
 * Boon that heals the player cell by its strength when collected, plays a chime and removes
 * itself. If the HealthTractorBeam upgrade is present, Boon.update pulls the sphere toward the
 * cell, faster the more health is missing. Otherwise it explodes in light blue after its trigger
 * delay.
 */
package com.quamevia.boons;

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

public class HealthSphere extends Boon {

	public HealthSphere(SpriteSheet assets, GameContext world) {
		super(new Vector2(GameConstants.hatchSizeX), assets, world, GameParameters.healthSphereTriggerDelay);
	}

	@Override
	public final void spawn(float x, float y, int strength) {
		super.spawn(x, y, strength);
		setImage("HealthSphere");
		// Scale comes from strength divided by 10, kept within the 0.9 and 1.2 clamp bounds.
		scale.setUniform(MathUtil.clamp(0.9f, 1.2f, strength / 10));
	}

	@Override
	protected final void collect() {
		world.getPlayerCell().heal(strength);
		world.playSound("sounds/chime.ogg");
		world.removeFromLayer(this, "Effects");
	}

	@Override
	protected final Color getExplosionColor() {
		return Color.lightBlue();
	}

	@Override
	protected final float getFillRatio() {
		Cell cell = world.getPlayerCell();
		int max = cell.getMaxHealth();
		// The cast comes before the division so integer health gives a fraction: max 80 and health
		// 60 give 0.25 rather than 0.
		return (float) (max - cell.getHealth()) / max;
	}

	@Override
	protected final float getSpeed() {
		return GameParameters.healthSphereRadius;
	}

	@Override
	protected final TractorBeam findTractorBeam() {
		return (TractorBeam) world.getProgress().getUpgrade(Cell.TYPE, "HealthTractorBeam");
	}
	
	@Override
	public final void reset() {
		super.reset();
		setBounds(new CircleBody(this, GameConstants.hatchSizeY));
	}
}
