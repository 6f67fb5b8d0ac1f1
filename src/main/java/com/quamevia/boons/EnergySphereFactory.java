/*
 * Factory for energy spheres that hands the base factory the EnergySphere class and 100. Each new
 * sphere gets the stored sprite sheet and the inherited context.
 */
package com.quamevia.boons;

import animation.SpriteSheet;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

public final class EnergySphereFactory extends AbstractEntityFactory {

	private SpriteSheet assets;

	public EnergySphereFactory(GameContext context, SpriteSheet assets) {
		super(context, EnergySphere.class, 100);
		this.assets = assets;
	}

	@Override
	public final Object newObject() {
		return new EnergySphere(assets, context);
	}
}
