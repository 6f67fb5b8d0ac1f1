/*
 * Factory that builds ImageToast objects for the shared game context, all drawing from one sprite
 * sheet.
 */
package com.quamevia.effects;

import animation.SpriteSheet;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

public final class ImageToastSpawner extends AbstractEntityFactory {

    private SpriteSheet assets;

    public ImageToastSpawner(final GameContext context, final SpriteSheet assets) {
        super(context, ImageToast.class, 100);
        this.assets = assets;
    }

    @Override
    public final Object newObject() {
        // Each call makes a new ImageToast that shares this sheet and context.
        return new ImageToast(this.assets, this.context);
    }

}
