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
			boolean updateScale, DepthLayer layer) {
		CharacterTrail trail = (CharacterTrail) entity;
		// The first two floats and the flag go to the trail's spawn unchanged.
		trail.spawn(x, y, updateScale);
	}

	@Override
	protected final boolean isExpired(PhysicsObject particle) {
		// Trails expire once fully outside the view.
		return !particle.getBounds().overlaps(context.getScreenBounds());
	}

	@Override
	protected final ParticleConfig createConfig() {
		// Ten near and ten far particles at unit scale. They spawn across a spread of 250 at speed
		// 200 and fade at 0.5.
		ParticleConfig config = new ParticleConfig();
		config.nearCount = 10;
		config.startScaleX = 1;
		config.startScaleY = 1;
		config.spawnSpread = 250;
		config.farCount = 10;
		config.farSpread = 3;
		config.speed = 200;
		config.fadeRate = 0.5f;
		return config;
	}

	@Override
	public final Texture getTexture() {
		return assets.getTexture();
	}
}
