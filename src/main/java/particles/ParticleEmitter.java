package particles;

import animation.SpriteSheet;

import android.util.FloatMath;

import app.util.RandomUtil;

import game.Updatable;

import graphics.Painter;
import graphics.Renderable;
import graphics.Texture;
import graphics.TextureRegion;

import java.util.Random;

/**
 * A particle emitter is used, as its name indicates, to emit particles. Each
 * instance creates a new emitter that has its properties as specified in the constructor, though 
 * these can be changed to meet special needs.
 */
public final class ParticleEmitter implements Updatable, Renderable {

	/**
	 * The configuration for every particle
	 */
	protected EmitterConfig config;
	/**
	 * Time accumulated while particles are alive.
	 */
	float elapsed;
	/**
	 * Whether this emitter runs.
	 */
	protected boolean active;
	/**
	 * The particles emitted by this emitter.
	 */
	Particle[] particles;
	/**
	 * The indexes delimiting the particles to be drawn and updated.
	 */
	int head, tail;
	/**
	 * The randomizer determining the emitter behavior.
	 */
	static Random random = new Random();

	/**
	 * Constructs a particle emitter with some basic settings. Note for any
	 * setting where a range is given, the actual setting is change repeatedly
	 * as the emitter operates.
	 * 
	 * @param config
	 *            The configuration settings for this emitter
	 */
	public ParticleEmitter(EmitterConfig config) {

		this.config = config;
		
		// Activate the emitter
		active = true;

		// Every particle shares one sheet built from the single configured region.
		SpriteSheet spriteSheet = new SpriteSheet(config.texture, new TextureRegion[] { config.region });
		
		// Set up each particle
		particles = new Particle[config.particleCount];
		// Live particles run from head up to, not including, tail, wrapping at the end. head ==
		// tail means the ring is empty.
		for (int i = 0; i < particles.length; i++) {
			particles[i] = new Particle(this, spriteSheet);
		}
	}

	/**
	 * Removes particles whose lifetime has expired.
	 */
	private void recycleExpired() {
		// Determine how long a particle should last before needing recycling
		float lifeTime = config.recycleTime;
		
		// Move the head forward past expired particles
		while (head != tail) {
			// The true age is the elapsed time minus the emission time.
			float age = elapsed - particles[head].emitTime;
			if (age >= lifeTime) {
				// Particles are emitted in time order, so expired ones sit at the head. The scan
				// stops at the first one still alive.
				head++;
				if (head >= particles.length) {
					head = 0;
				}
			} else {
				break;
			}
		}
	}

	/**
	 * Resets this emitter so that it is free of particles.
	 */
	public final void reset() {
		recycleExpired();
		// All slots become free. Each particle is reset when its slot is next emitted into.
		head = 0;
		tail = 0;
	}

	/**
	 * Emits a particle.
	 * 
	 * @param x
	 *            The x-coordinate at which the particle spawns.
	 * @param y
	 *            The y-coordinate at which the particle spawns.
	 * @param dirX
	 *            The x-component of the emission direction.
	 * @param dirY
	 *            The y-component of the emission direction.
	 */
	public final void emit(float x, float y, float dirX, float dirY) {
		// Make sure the tail doesn't overlap the head
		int index = tail + 1;
		if (index >= particles.length) {
			index = 0;
		}
		// When the next slot is the head the ring is full, and this particle is dropped.
		if (index != head) {
			// Determine the particle's initial velocity by weighting the offset by the speed and value of a random vector
			float velocityX = dirX*config.offsetScale;
			float velocityY = dirY*config.offsetScale;
			// Speed is uniform between minSpeed and maxSpeed.
			float speed = config.minSpeed + (config.maxSpeed - config.minSpeed) * (float) random.nextDouble();
			float ranDegrees = random.nextFloat()*360;
			float ranUX = FloatMath.cos(ranDegrees)*speed;
			float ranUY = FloatMath.sin(ranDegrees)*speed;
			velocityX += ranUX;
			velocityY += ranUY;

			// Create a basic particle
			particles[tail].reset();
			particles[tail].getPosition().set(x, y);
			particles[tail].getVelocity().set(velocityX, velocityY);
			particles[tail].getAcceleration().setFrom(config.acceleration);
			float particleScale = config.minScale + (config.maxScale - config.minScale)*RandomUtil.nextFloat();
			particles[tail].getScale().set(particleScale, particleScale);
			particles[tail].emitTime = elapsed;

			// Advance the tail of the particle queue
			tail = index;
		}
	}

	/**
	 * Displays the particles managed by this emitter.
	 */
	@Override
	public final void render(Painter painter) {
		if (active) {
			// Walks from head to tail, wrapping to 0 at the array end.
			for (int i = head; i != tail;) {
				particles[i].render(painter);

				// Cycle through each particle sequentially
				i++;
				if (i >= particles.length) {
					i = 0;
				}
			}
		}
	}

	/**
	 * Updates all the particles in this emitter.
	 * 
	 * @param delta
	 *            The time since the last update.
	 */
	@Override
	public final void update(float delta) {
		// Update the time elapsed
		elapsed += delta;
		// Recycle expired particles
		recycleExpired();
		// Update the remaining particles
		for (int i = head; i != tail;) {
			particles[i].update(delta);

			// Cycle through each particle sequentially
			i++;
			if (i >= particles.length) {
				i = 0;
			}
		}
		// Reset the clock if no particles exist
		if (head == tail) {
			// No live particle holds an emission time, so restarting the clock changes no expiry.
			elapsed = 0;
		}
	}

	@Override
	public final Texture getTexture() {
		return config.texture;
	}
}
