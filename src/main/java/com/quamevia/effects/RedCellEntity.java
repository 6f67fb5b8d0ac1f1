package com.quamevia.effects;

import animation.SpriteSheet;

import com.quamevia.effects.StreamBackground.StreamedEntity;

/**
 * Red cell particle drawn with the "redcell" sprite.
 */
final class RedCellEntity extends StreamedEntity {

	final RedCellStream owner3;

	public RedCellEntity(RedCellStream owner, SpriteSheet assets,
			EffectMode layout) {
		super(owner, assets, layout, "redcell");
		owner3 = owner;
	}
}
