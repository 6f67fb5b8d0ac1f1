package particles;

import animation.SpriteSheet;

import app.util.Vector2;

import game.PhysicsObject;

/**
 * A particle is used to visualize a piece of a whole in an effect, adding to
 * realism and polish.
 */
final class Particle extends PhysicsObject {

	/**
	 * The emitter's elapsed time at which the particle was emitted.
	 */
	public float emitTime;
	/**
	 * Emitter that spawned the particle... used to access config at runtime
	 */
	final ParticleEmitter emitter;

	/**
	 * Constructs a particle.
	 * 
	 * @param emitter
	 *            The emitter which created this  particle.
	 * @param particleSheet
	 *            The sprite sheet used for the particle (if it uses one).
	 */
	public Particle(ParticleEmitter emitter, SpriteSheet particleSheet) {
		super(new Vector2(emitter.config.particleSize), particleSheet, 0);
		this.emitter = emitter;
	}

	@Override
	public final void update(float delta) {
		// Update motion
		super.update(delta);
		
		// Update fading
		if(opacity > 0) {
			// At a fadeRate of 0.5, opacity drops by 0.05 over a delta of 0.1, and the
			// last step can leave it below zero.
			opacity -= emitter.config.fadeRate * delta;
		}
		// Update scale
		if(scale.x > 0) {
			float scaleChange = emitter.config.shrinkRate * delta;
			// A positive shrinkRate shrinks both axes by shrinkRate * delta. A rate of 0.5 over
			// 0.1 removes 0.05.
			scale.subtract(scaleChange, scaleChange);
		}
	}
}
