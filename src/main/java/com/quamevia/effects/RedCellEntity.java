/*
 * Streamed red cell particle drawn with the "redcell" sprite, keeping a typed reference to its
 * RedCellStream owner.
 */
package com.quamevia.effects;

import animation.SpriteSheet;

import com.quamevia.effects.StreamBackground.StreamedEntity;

final class RedCellEntity extends StreamedEntity {

	final RedCellStream stream;

	public RedCellEntity(RedCellStream owner, SpriteSheet assets,
			EffectMode layout) {
		super(owner, assets, layout, "redcell");
		stream = owner;
	}
}
