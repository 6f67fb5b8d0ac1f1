/*
 * Boon that counts toward wave progress. Each spawn reports to the wave tracker, and each
 * collection reports again, plays a long chime and removes the strand. It reports a zero fill
 * ratio and no tractor beam, so Boon's pull branch never runs and the strand only drifts at its
 * base speed until it is collected or explodes in cyan.
 */
package com.quamevia.boons;

import animation.LoopingFrameAnimator;
import animation.SpriteSheet;

import app.util.Vector2;

import com.quamevia.GameParameters;
import com.quamevia.level2.GameContext;
import com.quamevia.organisms.cell.TractorBeam;

import graphics.Color;
import graphics.Painter;

import motion.RectBody;

public class DNAStrand extends Boon {

	public DNAStrand(SpriteSheet assets, GameContext world) {
		super(new Vector2(50), assets, world, GameParameters.dnaStrandTriggerDelay);
	}

	@Override
	public final void spawn(float x, float y, int strength) {
		super.spawn(x, y, strength);
		setAnimator(new LoopingFrameAnimator(2.0f), "dna");
		// Every spawn is counted here, and collect() counts the matching collection.
		world.getWaveTracker().onDnaSpawned();
	}

	@Override
	public final void render(Painter painter) {
		super.render(painter);
	}

	@Override
	protected final void collect() {
		world.getWaveTracker().onDnaCollected();
		world.playSound("sounds/chimeLong.ogg");
		expire();
	}

	@Override
	protected final Color getExplosionColor() {
		return Color.cyan();
	}

	@Override
	protected final float getFillRatio() {
		return 0.0f;
	}

	@Override
	protected final float getSpeed() {
		return GameParameters.dnaStrandRadius;
	}

	@Override
	protected final TractorBeam findTractorBeam() {
		return null;
	}
	
	@Override
	public final void reset() {
		super.reset();
		// Bounds are rebuilt on every reset, after the base reset, as a rectangle body with a zero
		// vector and a 1.2 by 1.4 vector.
		setBounds(new RectBody(this, Vector2.newZero(), new Vector2(1.2f, 1.4f)));
	}
}
