/*
 * Moving emitter that sprays particles from its own position at a fixed interval and removes
 * itself from the effects layer once its duration has passed. The particles emitter is not set by
 * this class's constructor, yet update, render and reset all use it, so it must be assigned before
 * any of them runs.
 */
package com.quamevia.effects;

import android.util.FloatMath;

import app.util.RandomUtil;
import app.util.Vector2;

import game.LayerHost;
import game.PhysicsObject;

import graphics.Painter;

import particles.ParticleEmitter;

/**
 * A moving particle explosion that emits particles until its duration runs out.
 */
public class ParticleExplosion extends PhysicsObject {

	private float elapsed;
	private float duration;
	private float emitTimer;
	private float emitInterval;
	private LayerHost world;

	protected ParticleEmitter particles;

	protected ParticleExplosion(LayerHost world, float duration, float emitInterval) {
		super(Vector2.newZero(), null, 0);
		this.world = world;
		this.duration = duration;
		this.emitInterval = emitInterval;
	}

	@Override
	public final void render(Painter painter) {
		particles.render(painter);
	}

	@Override
	public final void update(float tpf) {
		super.update(tpf);

		elapsed += tpf;
		if (elapsed >= duration) {
			world.removeFromLayer(this, "Effects");
			return;
		}
		
		position.set(position.x 
				+ velocity.x * tpf, 
				position.y + velocity.y * tpf);
		// Leftover time carries over between frames: an interval of 0.1 with tpf 0.25 emits twice
		// and keeps 0.05 for the next frame.
		float timer = emitTimer + tpf;

		while (timer > emitInterval) {
			timer -= emitInterval;

			// Each particle leaves at a speed of 50 to 60 in a random direction.
			float speed = 50.0f + 10.0f * RandomUtil.nextFloat();
			float angle = RandomUtil.nextFloatInRange(0, 360);
			particles.emit(position.x, position.y,
					speed * FloatMath.cos(angle), 
					speed * FloatMath.sin(angle));
		}
		this.emitTimer = timer;
		particles.update(tpf);
	}

	@Override
	public final void reset() {
		super.reset();
		elapsed = 0.0f;
		particles.reset();
	}
}
