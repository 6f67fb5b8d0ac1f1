/*
 * Streamed bubble particle drawn with the "bubble" sprite, keeping a typed reference to its owning
 * BubbleStream.
 */
package com.quamevia.effects;

import animation.SpriteSheet;

import com.quamevia.effects.StreamBackground.StreamedEntity;

final class BubbleEntity extends StreamedEntity {

	final BubbleStream stream;

	public BubbleEntity(BubbleStream owner, SpriteSheet assets, 
			EffectMode layout) {
		super(owner, assets, layout, "bubble");
		stream = owner;
	}

	@Override
	public final void reset() {
		super.reset();
		// Set after the base reset so each reused bubble is drawn at 0.6 opacity.
		opacity = 0.6f;
	}
}
