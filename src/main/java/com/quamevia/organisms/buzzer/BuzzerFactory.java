/*
 * Creates Buzzers for the entity pool. It registers Buzzer.class with 100, and each new Buzzer
 * gets the same sprite sheet and context.
 */
package com.quamevia.organisms.buzzer;

import animation.SpriteSheet;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

public final class BuzzerFactory extends AbstractEntityFactory {
	private SpriteSheet sprites;

	public BuzzerFactory(GameContext context, SpriteSheet sprite) {
		super(context, Buzzer.class, 100);
		this.sprites = sprite;
	}

	@Override
	public final Object newObject() {
		return new Buzzer(this.sprites, this.context);
	}
}
