/*
 * Factory for DNA strands that hands the base factory the DNAStrand class and 100. Each new strand
 * gets the stored sprite sheet and the inherited context.
 */
package com.quamevia.boons;

import animation.SpriteSheet;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

public final class DNAStrandFactory extends AbstractEntityFactory {

	private SpriteSheet assets;

	public DNAStrandFactory(GameContext context, SpriteSheet assets) {
		super(context, DNAStrand.class, 100);
		this.assets = assets;
	}

	@Override
	public final Object newObject() {
		return new DNAStrand(assets, context);
	}
}
