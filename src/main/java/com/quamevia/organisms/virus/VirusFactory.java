package com.quamevia.organisms.virus;

import animation.SpriteSheet;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

/**
 * Builds viruses for the Virus.class pool, all sharing one sprite sheet.
 */
public final class VirusFactory extends AbstractEntityFactory {
    private SpriteSheet world;

    public VirusFactory(GameContext scene, SpriteSheet world) {
        super(scene, Virus.class, 100);
        this.world = world;
    }

    @Override
    public final Object newObject() {
        return new Virus(world, context);
    }
}
