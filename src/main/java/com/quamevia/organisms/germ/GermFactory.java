/*
 * Creates Germ instances for AbstractEntityFactory, registered under Germ.class with 100 passed to
 * the parent constructor. Each germ is built with the sprite sheet held here.
 */
package com.quamevia.organisms.germ;

import animation.SpriteSheet;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

public final class GermFactory extends AbstractEntityFactory {
    private SpriteSheet sprites;

    public GermFactory(GameContext context, SpriteSheet sprites) {
        super(context, Germ.class, 100);
        this.sprites = sprites;
    }

    @Override
    public final Object newObject() {
        return new Germ(sprites, context);
    }}
