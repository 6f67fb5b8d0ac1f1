package com.quamevia.organisms.bacteria;

import animation.SpriteSheet;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

/** Spawns Bacterias. */
public final class BacteriaFactory extends AbstractEntityFactory {
  
  private SpriteSheet world;

  public BacteriaFactory(GameContext context, SpriteSheet world) {
    // Keyed by Bacteria.class, the same class object that pool requests use.
    super(context, Bacteria.class, 100);
    this.world = world;
  }

  @Override public final Object newObject() {
    // Every Bacteria shares the factory's one sprite sheet.
    return new Bacteria(world, context);
  }

}
