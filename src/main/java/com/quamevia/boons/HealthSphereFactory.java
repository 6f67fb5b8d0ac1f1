/*
 * Factory for health spheres that hands the base factory the HealthSphere class and 100. Each new
 * sphere gets the stored sprite sheet and the inherited context.
 */
package com.quamevia.boons;

import animation.SpriteSheet;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

public final class HealthSphereFactory extends AbstractEntityFactory {

	private SpriteSheet assets;

	public HealthSphereFactory(GameContext context, SpriteSheet assets) {
		super(context, HealthSphere.class, 100);
		this.assets = assets;
	}

	@Override
	public final Object newObject() {
		return new HealthSphere(assets, context);
	}
}
