/*
 * Supplies new BarrierCells built from the sprite sheet and game context passed to this factory.
 */
package com.quamevia.organisms.barriercell;

import animation.SpriteSheet;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

/** Spawns BarrierCells. */
public final class BarrierCellFactory extends AbstractEntityFactory {

  private SpriteSheet sprites;
  
  public BarrierCellFactory(GameContext context, SpriteSheet sprites) {
    super(context, BarrierCell.class, 100);
    this.sprites = sprites;
  }

  @Override public final Object newObject() {
    // BarrierCell's constructor takes its size, health and lifespan from GameParameters, so only
    // sprites and context are needed here.
    return new BarrierCell(sprites, context);
  }

}
