/*
 * Supplies the entity pool with Bacteria, each built from the sprite sheet and game context held
 * by this factory.
 */
package com.quamevia.organisms.bacteria;

import animation.SpriteSheet;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

/** Spawns Bacterias. */
public final class BacteriaFactory extends AbstractEntityFactory {
  
  private SpriteSheet sprites;

  public BacteriaFactory(GameContext context, SpriteSheet sprites) {
    super(context, Bacteria.class, 100);
    this.sprites = sprites;
  }

  @Override public final Object newObject() {
    // Every call builds a new Bacteria, all sharing the same sprite sheet.
    return new Bacteria(sprites, context);
  }

}
