package com.quamevia.effects;

import animation.SpriteSheet;

import game.PhysicsObject;

import graphics.Renderer;

/**
 * Stream of bubble particles laid out in the given mode.
 */
public final class BubbleStream extends StreamBackground {

	public BubbleStream(Renderer renderer, SpriteSheet assets, 
			EffectMode layout) {
		super(renderer, assets, layout);
	}
	
	@Override
	public final Object newObject() {
		// Same as the base newObject(). It returns a new bubble entity.
		return createEntity();
	}

	@Override
	public final PhysicsObject createEntity() {
		return new BubbleEntity(this, assets, layout);
	}
}
