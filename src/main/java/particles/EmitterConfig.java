package particles;

import app.util.Vector2;

import graphics.Texture;
import graphics.TextureRegion;

/**
 * Contains all the configuration values for a particle emitter.
 */
public final class EmitterConfig {

	/**
	 * Max number of particles displayed at once.
	 */
	public int particleCount;
	/**
	 * The size each particle is created with, on both axes.
	 */
	public float particleSize;
	/**
	 * The age at which a particle is recycled.
	 */
	public float recycleTime;
	/**
	 * Scale applied to the emission direction to get a particle's base velocity.
	 */
	public float offsetScale;
	/**
	 * The range of the particle's starting speed.
	 */
	public float minSpeed, maxSpeed;
	/**
	 * The range of the particle's starting scale.
	 */
	public float minScale, maxScale;
	/**
	 * The rate at which particles fade.
	 */
	public float fadeRate;
	/**
	 * The rate at which particles shrink.
	 */
	public float shrinkRate;
	/**
	 * The acceleration given to each particle.
	 */
	public Vector2 acceleration;
	/**
	 * The texture that the particles pull their data from.
	 */
	public Texture texture;
	/**
	 * The region within the texture where particle images are located.
	 */
	public TextureRegion region;


	/**
	 * Constructs a new configuration.
	 */
	public EmitterConfig() {
		// One ring slot always stays empty, so at most particleCount - 1 particles live at once.
		particleCount = 100;
		particleSize = 5;
		// A particle expires once the emitter's elapsed time is at least its emission time plus
		// this.
		recycleTime = 2;
		offsetScale = 1;
		// With both speeds 0 the random part adds nothing, and velocity is direction *
		// offsetScale.
		minSpeed = 0;
		maxSpeed = 0;
		minScale = 1;
		maxScale = 1;
		fadeRate = 0;
		shrinkRate = 0;
		// Copied into each particle's acceleration when it is emitted.
		acceleration = Vector2.newZero();
	}
	
	/**
	 * Constructs a new configuration with the given texture and texture region for particle data
	 *
	 * @param texture The texture this emitter uses to pull particle data
	 * @param region The texture region within the texture that contains sprites for each particle
	 */
	public EmitterConfig(Texture texture, TextureRegion region) {
		// Defaults are set first, then the texture and region.
		this();	
		
		this.texture = texture;
		this.region = region;
	}

	
	
}
