/*
 * Particle system for background streams of sprites. In Plane layout they drift across the screen
 * along one shared direction, and in other layouts they flow toward the screen centre.
 * initParticle picks a start point, anywhere on screen for the first fill and on an edge
 * afterwards, then hands the entity to StreamedEntity.reposition for velocity, scale and spin.
 * isExpired and createConfig switch on the same layout, and reset turns the shared direction by a
 * random angle.
 */
package com.quamevia.effects;

import animation.LoopingFrameAnimator;
import animation.SpriteSheet;

import app.util.RandomUtil;
import app.util.Vector2;

import com.quamevia.GameConstants;

import game.PhysicsObject;

import graphics.DepthLayer;
import graphics.ParticleConfig;
import graphics.ParticleSystem;
import graphics.Renderer;
import graphics.Texture;

public abstract class StreamBackground extends ParticleSystem {

	protected EffectMode layout;

	protected SpriteSheet assets;

	private float scale;
	private Vector2 direction;

	public StreamBackground(Renderer renderer, SpriteSheet assets, EffectMode layout) {
		super(renderer);
		this.assets = assets;
		this.scale = 1.0f;
		this.layout = EffectMode.Plane;
		this.direction = Vector2.newUnitX();
		this.layout = layout;
		this.scale = 3.0f;
	}

	/**
	 * This creates individual particles. This is overridden by sub-classes'
	 * versions.
	 */
	@Override
	public Object newObject() {
		return createEntity();
	}

	/**
	 * The scale parameter hides the field here: it becomes the entity's size, while this.scale,
	 * set to 3 in the constructor, is passed as the speed factor.
	 */
	@Override
	protected final void initParticle(float depth, float scale,
			PhysicsObject particle, boolean first, DepthLayer layer) {
		float x, y;
		int width = renderer.getWidth();
		int height = renderer.getHeight();

		if (first) {
			/* Cover the entire viewport. */
			x = RandomUtil.nextFloatInRange(0, width);
			y = RandomUtil.nextFloatInRange(0, height);
		} else {
			if (layout == EffectMode.Plane) {
				if (RandomUtil.nextFloat() >= 0.5f) {
					x = RandomUtil.nextFloatInRange(0, width - 1);
					// Half the time the particle starts on the top or bottom edge the stream comes
					// from; a positive direction.y starts it at y 1.
					y = (direction.y > 0) ? 1 : (height - 1);
				} else {
					x = (direction.x > 0) ? 1 : (width - 1);
					y = RandomUtil.nextFloatInRange(0, height - 1);
				}
			} else {
				// Tunnel start: horizontal picks the left or right edge, otherwise the top or
				// bottom edge, and isLowerHalf picks the edge at 1 rather than the one at width or
				// height minus 1.
				boolean horizontal = (RandomUtil.nextFloat() >= 0.5f);
				boolean isLowerHalf = (RandomUtil.nextFloat() >= 0.5f);
				if (isLowerHalf) {
					x = horizontal ? 1 : RandomUtil.nextFloatInRange(0, width - 1);
					y = horizontal ? RandomUtil.nextFloatInRange(0, height - 1) : 1;
				} else {
					x = horizontal ? (width - 1) : RandomUtil.nextFloatInRange(0, width - 1);
					y = horizontal ? RandomUtil.nextFloatInRange(0, height - 1) : (height - 1);
				}
			}
		}
		particle.getPosition().set(x, y);

		((StreamedEntity) particle).reposition(scale, depth, this.scale, direction);
	}

	@Override
	protected final boolean isExpired(PhysicsObject particle) {
		boolean expired = true;
		if (layout == EffectMode.Plane) {
			expired = !particle.getBounds().overlaps(renderer.getScreenBounds());
		} else {
			// Non-plane particles expire once they come within 50 units of the screen centre they
			// flow toward.
			expired = particle.getPosition().distanceTo(
					GameConstants.getHalfScreenSize()) < 50;
		}
		return expired;
	}

	public abstract PhysicsObject createEntity();

	@Override
	protected final ParticleConfig createConfig() {
		ParticleConfig config = GameConstants.createSplatterEmitter();
		if (layout == EffectMode.Plane) {
			// Plane layout halves the near and far spawn rates of the splatter config.
			config.nearRate /= 2;
			config.farRate /= 2;
		}
		return config;
	}

	@Override
	public final void reset() {
		// The rotation adds to the current heading, so each reset turns the stream further. It
		// runs before super.reset() so the base reset works with the new direction.
		direction.rotate(RandomUtil.nextFloatInRange(0, 360));
		super.reset();
	}

	@Override
	public final Texture getTexture() {
		return assets.getTexture();
	}

	/**
	 * Particle entity for these streams. Its sprite animation loops over a fixed lifetime of 3,
	 * and its layout decides how it moves and scales.
	 */
	public static abstract class StreamedEntity extends PhysicsObject {

		final StreamBackground owner;
		private final float lifetime;
		private final EffectMode layout;
		private final String spriteName;

		private float baseScale;

		protected StreamedEntity(StreamBackground owner, SpriteSheet assets,
				EffectMode layout, String spriteName) {
			super(new Vector2(50), assets, 0);
			this.owner = owner;
			this.lifetime = 3.0f;
			this.layout = layout;
			this.spriteName = spriteName;
		}

		public final void reposition(float size, float depth, float speedScale,
				Vector2 direction) {
			this.baseScale = size;
			if (layout == EffectMode.Plane) {
				// Plane speed is depth times speedScale plus up to 5 either way, so depth 20 and
				// speedScale 3 give 55 to 65. The heading is then turned by up to 10 degrees.
				this.velocity.setFrom(direction)
						.scale(depth * speedScale + RandomUtil.nextFloatInRange(-5, 5));
				this.velocity.rotate(RandomUtil.nextFloatInRange(-10, 10));
				float delta = RandomUtil.nextFloatInRange(-0.1f, 0.1f);
				this.scale.set(size + delta, size + delta);
			} else {
				// The velocity points from the particle to the screen centre, and the copy taken
				// before normalising keeps that distance for scaling.
				velocity.setFrom(GameConstants.getHalfScreenSize()).subtract(position.x, position.y);
				Vector2 delta = Vector2.obtainCopy(this.velocity);
				this.velocity.normalize().scale(depth * speedScale + RandomUtil.nextFloatInRange(-5, 5));
				// Scale is proportional to distance. At a distance equal to the half-screen
				// diagonal it is size times 3, and it falls to 0 at the centre.
				scale.setUniform((delta.length() / GameConstants.getHalfScreenSize().length()) * (size * 3));
				Vector2.release(delta);
			}
			setRotation(RandomUtil.nextFloatInRange(0, 360));
			setAngularVelocity(RandomUtil.nextFloatInRange(5, 20));
			setAnimator(new LoopingFrameAnimator(lifetime), spriteName);
		}

		@Override
		public final void update(float tpf) {
			if (layout == EffectMode.Tunnel) {
				/* Scale with the distance from the screen centre. */
				Vector2 halfScreen = GameConstants.getHalfScreenSize();
				// Recomputed every frame before moving, so the sprite shrinks as it nears the
				// centre; at half the half-screen diagonal it is baseScale times 1.5.
				Vector2 delta = Vector2.obtainCopy(halfScreen).subtractVector(position);
				scale.setUniform((delta.length() / halfScreen.length()) * (baseScale * 3));
				Vector2.release(delta);
			}
			super.update(tpf);
		}
	}
}
