package particles;

import animation.SpriteSheet;

import app.util.RandomUtil;
import app.util.Vector2;

import game.PhysicsObject;

import graphics.Painter;
import graphics.Texture;
import graphics.TextureRegion;

import motion.ShapeType;

/**
 * A PhysicsObject which leaves a particle trail as it moves around the level.
 */
public class ParticleTrail extends PhysicsObject {

	/**
	 * Scales the emission direction in applyOffset.
	 */
	protected final float directionScale;	
	protected final PhysicsObject source;
	
	private final int spawnRadius;
	private ParticleEmitter emitter;
	private float spawnTimer;
	private float spawnInterval;

	/**
	 * Creates a new particle trail.
	 * 
	 * @param pivot
	 *            The trail's pivot, which gives its size.
	 * @param spriteSheet
	 *            The sprite sheet whose "particle" sequence provides the
	 *            particle image.
	 * @param spawnRadius
	 *            The maximum offset on each axis from the position at which
	 *            particles can spawn.
	 * @param directionScale
	 *            Scale applied to the emission direction.
	 * @param source
	 *            The object the trail follows.
	 * @param spawnRate
	 *            How many particles the trail emits per second.
	 * @param particleConfig
	 *            The configuration of the particle emitter.
	 */
	public ParticleTrail(Vector2 pivot, SpriteSheet spriteSheet, int spawnRadius,  float directionScale, PhysicsObject source, float spawnRate, EmitterConfig particleConfig) {
		super(pivot, spriteSheet, 0);
		
		this.spawnRadius = spawnRadius;	
		this.directionScale = directionScale;
		this.source = source;
		
		Texture particleTexture = spriteSheet.getTexture();
		// The sheet needs a "particle" sequence. Only its first frame is used.
		TextureRegion particleRegion = spriteSheet.getFrame(spriteSheet.getSequence("particle")[0]);
		// This writes into the caller's config object, which the caller also sees.
		particleConfig.texture = particleTexture;
		particleConfig.region = particleRegion;
		// The emitter is built after texture and region are set, because its constructor reads
		// them.
		this.emitter = new ParticleEmitter(particleConfig);
		
		// Init the spawn timer
		this.spawnInterval = 1.0f/spawnRate;

		setBoundingShape(ShapeType.Rectangle);
	}

	/**
	 * Updates the trail's position. The default implementation sets it to the
	 * source's position.
	 */
	protected void updatePosition() {
		position.setFrom(source.getPosition());
	}

	/**
	 * Turns the given vector into the emission direction. The default
	 * implementation rotates it by the trail's rotation and scales it by
	 * directionScale.
	 */
	protected void applyOffset(Vector2 direction) {
		direction.rotate(rotation).scale(directionScale);
	}

	/**
	 * Renders the trail of particles.
	 */
	@Override
	public void render(Painter painter) {
		if(enabled) {
			emitter.render(painter);
		}
	}

	/**
	 * Sets the trail's rotation from the source's rotation.
	 */
	protected void updateRotation() {
	    rotation = -source.getRotation();
	}

	@Override
	public void update(float delta) {

		// Move the particle trail to the source being displayed
		updatePosition();
		// Runs before applyOffset, so the direction uses this frame's rotation.
		updateRotation();
		
		// Starts as the unit vector (1,0). At rotation 0 with directionScale 2 it becomes (2,0). It is
		// pooled and released after the loop.
		Vector2 direction = Vector2.obtain(1, 0);
		applyOffset(direction);
		
		// Determine whether to emit a particle
		float timer = spawnTimer + delta;
		// With spawnRate 20 the interval is 0.05. A delta of 0.12 emits two particles and carries
		// 0.02 forward. A spawnRate of 0 gives an infinite interval, so nothing is emitted.
		while(timer > spawnInterval) {
			timer -= spawnInterval;			
			
			// Copy of the current position
			Vector2 spawnPosition = Vector2.obtainCopy(position);
			
			// allow subclasses to adjust spawnPosition
			onSpawn(spawnPosition);
			
			// Spawn a particle at a random offset within spawnRadius on each axis
			float x = spawnPosition.x + RandomUtil.nextFloatInRange(-spawnRadius, spawnRadius);
			float y = spawnPosition.y + RandomUtil.nextFloatInRange(-spawnRadius, spawnRadius);
			// The pooled copy is released once x and y have been read from it.
			Vector2.release(spawnPosition);
			// Every particle spawned this frame shares the same direction.
			emitter.emit(x, y, direction.x, direction.y);
		}
		Vector2.release(direction);
		spawnTimer = timer;
				
		// This runs after emitting, so new particles also advance by this frame's delta.
		emitter.update(delta);
		
		super.update(delta);
	}
	
	/**
	 * Allow the particle trail to modify the spawnPosition right after it is ready
	 * to be spawned.
	 * @param spawnPosition
	 */
	protected void onSpawn(Vector2 spawnPosition) {
	}

	@Override
	public final void reset() {
		emitter.reset();
		super.reset();
	}

}
