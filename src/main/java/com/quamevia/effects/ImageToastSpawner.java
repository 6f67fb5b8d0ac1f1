package com.quamevia.effects;

import animation.SpriteSheet;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

/**
 * Factory that builds ImageToast entities and passes 100 to the base factory.
 */
public final class ImageToastSpawner extends AbstractEntityFactory {

    private SpriteSheet context3;

    public ImageToastSpawner(final GameContext context, final SpriteSheet context3) {
        super(context, ImageToast.class, 100);
        this.context3 = context3;
    }

    @Override
    public final Object newObject() {
        // Every ImageToast shares the sprite sheet given at construction.
        return new ImageToast(this.context3, this.context);
    }

}
