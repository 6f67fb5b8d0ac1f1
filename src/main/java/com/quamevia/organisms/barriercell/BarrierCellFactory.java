package com.quamevia.organisms.barriercell;

import animation.SpriteSheet;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

/** Spawns BarrierCells. */
public final class BarrierCellFactory extends AbstractEntityFactory {

  private SpriteSheet world;
  
  public BarrierCellFactory(GameContext context, SpriteSheet world) {
    // Keyed by BarrierCell.class; all cells share the one sprite sheet given here.
    super(context, BarrierCell.class, 100);
    this.world = world;
  }

  @Override public final Object newObject() {
    return new BarrierCell(world, context);
  }

}
