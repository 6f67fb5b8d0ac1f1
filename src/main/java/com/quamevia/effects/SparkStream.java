package com.quamevia.effects;

import animation.SpriteSheet;

import game.PhysicsObject;

import graphics.DepthLayer;
import graphics.ParticleConfig;
import graphics.ParticleSystem;
import graphics.Renderer;
import graphics.Texture;

/**
 * Particle system of CharacterTrail entities with its own fixed config.
 */
public final class SparkStream extends ParticleSystem {

	private final SpriteSheet assets;

	public SparkStream(Renderer renderer, SpriteSheet assets) {
		super(renderer);
		this.assets = assets;
	}

	@Override
	public final Object newObject() {
		return new CharacterTrail(this, assets);
	}

	@Override
	protected final void initParticle(float x, float y, 
			PhysicsObject entity,
			boolean burst, DepthLayer layer) {
		CharacterTrail trail = (CharacterTrail) entity;
		// The first two floats and the flag go to the trail's spawn unchanged.
		trail.spawn(x, y, burst);
	}

	@Override
	protected final boolean isExpired(PhysicsObject particle) {
		// Trails expire once fully outside the view.
		return !particle.getBounds().overlaps(renderer.getScreenBounds());
	}

	@Override
	protected final ParticleConfig createConfig() {
		// Ten near and ten far particles. Near ones spawn once a second with x 250 and y 1, far
		// ones three times a second with x 200 and y 0.5.
		ParticleConfig config = new ParticleConfig();
		config.nearCount = 10;
		config.nearRate = 1;
		config.nearY = 1;
		config.nearX = 250;
		config.farCount = 10;
		config.farRate = 3;
		config.farX = 200;
		config.farY = 0.5f;
		return config;
	}

	@Override
	public final Texture getTexture() {
		return assets.getTexture();
	}
}
