/*
 * Factory that builds Virus instances for the entity pool. It passes 100 to the base class and
 * shares one sprite sheet and context.
 */
package com.quamevia.organisms.virus;

import animation.SpriteSheet;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

public final class VirusFactory extends AbstractEntityFactory {
    private SpriteSheet sprites;

    public VirusFactory(GameContext context, SpriteSheet sprites) {
        super(context, Virus.class, 100);
        this.sprites = sprites;
    }

    @Override
    public final Object newObject() {
        return new Virus(sprites, context);
    }
}
