package com.quamevia.boons;

import animation.SpriteSheet;

import app.util.RandomUtil;
import app.util.Vector2;

import com.quamevia.level2.GameContext;
import com.quamevia.organisms.cell.Cell;
import com.quamevia.organisms.cell.TractorBeam;

import game.GestureListener;
import game.PhysicsObject;

import graphics.Color;

import input.TouchAction;
import input.TouchEventData;

/**
 * Represents a bonus collected by player cell.
 */
public abstract class Boon extends PhysicsObject implements GestureListener {

	protected final GameContext world;	

	/** Delay before despawning onscreen. */
	private final int triggerDelay;
	private float elapsed;
	
	protected int strength;

	public Boon(Vector2 size, SpriteSheet assets, GameContext world, int triggerDelay) {
		super(size, assets, 0);
		this.world = world;
		this.triggerDelay = triggerDelay;
	}

	/**
	 * Called when the boon is collected by the cell.
	 */
	protected abstract void collect();

	protected abstract Color getExplosionColor();

	/**
	 * Gets the fraction of the energy/health bar that is still empty.
	 */
	protected abstract float getFillRatio();

	/** Gets the base movement speed of this boon. */
	protected abstract float getSpeed();

	/** Gets the active tractor beam, null if none. */
	protected abstract TractorBeam findTractorBeam();
	
	/**
	 * Resets strength and elapsed time so a reused instance starts fresh. It starts moving in a
	 * random direction at getSpeed() speed.
	 */
	public void spawn(float x, float y, int strength) {
		this.strength = strength;
		this.elapsed = 0;
		this.position.set(x, y);
		angularVelocity = 30.0f;
		rotation = RandomUtil.randomAngle();
		velocity.setFrom(Vector2.randomUnit().scale(getSpeed()));
		world.addToLayer(this, "Effects");
	}

	/** Functions as a wrapper for {@link #collect()}. */
	@Override
	public final void onTouch(TouchEventData touchData) {
		Cell cell = world.getPlayerCell();
		// Collects only when a touch is released inside the bounds and the cell is still alive.
		if (touchData.action == TouchAction.Up && bounds.hitTest(touchData.x, touchData.y) && cell.isAlive()) {
			collect();
		}
	}

	@Override
	public final void onFling(TouchEventData touchData) {

	}

	@Override
	public final void update(float tpf) {
		elapsed += tpf;
		// Expires once the bounds leave the screen, and stops there so that it is not recycled twice.
		if (!bounds.overlaps(world.getScreenBounds())) {
			expire();
			return;
		}

		/* Allow tractor beams to disrupt normal movement and pull boon. */
		TractorBeam beam = findTractorBeam();
		if (beam != null) {
			Vector2 direction = Vector2.difference(world.getPlayerCell().getPosition(), position);
			float minimum = getSpeed();
			// Pull speed scales with how empty the bar is, but never falls below getSpeed(). For
			// example, a rate of 200 and a ratio of 0.25 give 50.
			float maximum = beam.getRate() * getFillRatio();
			velocity.setFrom(direction.normalize().scale(Math.max(maximum, minimum)));
		}

		Cell cell = world.getPlayerCell();
		// Collecting takes precedence over firing. Firing happens only once elapsed, which sums
		// tpf, passes triggerDelay.
		if (cell.getBounds().containsPoint(position) && cell.isAlive()) {
			/* Collect when hovering on top of cell. */
			collect();
		} else if (elapsed > triggerDelay) {
			fire();
		}
		super.update(tpf);
	}

	/**
	 * Sets off an explosion effect and removes this boon.
	 */
	public final void fire() {
		// The effect size is 1.5 times pivot.x.
		world.getEffectRegistry().spawnExplosion(position, pivot.x * 1.5f, getExplosionColor(), 1.0f, false);
		expire();
	}

	/**
	 * Removes this boon from the effects layer.
	 */
	protected final void expire() {
		world.removeFromLayer(this, "Effects");
	}
}
