package com.quamevia.effects;

import animation.SpriteSheet;

import game.PhysicsObject;

import graphics.Renderer;

/**
 * Stream of red cell particles laid out in the given mode.
 */
public final class RedCellStream extends StreamBackground {

	public RedCellStream(Renderer renderer, SpriteSheet assets, 
			EffectMode layout) {
		super(renderer, assets, layout);
	}

	@Override
	public final Object newObject() {
		// Same as the base newObject(). It returns a new red cell entity.
		return createEntity();
	}

	@Override
	public final PhysicsObject createEntity() {
		return new RedCellEntity(this, assets, layout);
	}
}
