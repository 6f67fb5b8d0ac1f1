/*
 * Creates Pandora instances on demand for the AbstractEntityFactory base, handing each one the
 * sprite sheet and game context held by the factory.
 */
package com.quamevia.organisms.pandora;

import animation.SpriteSheet;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

public final class PandoraFactory extends AbstractEntityFactory
{
    private SpriteSheet spriteSheet;

    public PandoraFactory(GameContext context, SpriteSheet spriteSheet)
    {
        super(context, Pandora.class, 100);
        this.spriteSheet = spriteSheet;
    }

    @Override
    public final Object newObject()
    {
        return new Pandora(spriteSheet, context);
    }
}
