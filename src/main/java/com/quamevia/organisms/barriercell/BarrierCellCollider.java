/*
 * Hooks BarrierCell spawning to touch-up events, placing each spawned cell where the touch was
 * released.
 */
package com.quamevia.organisms.barriercell;

import com.quamevia.level2.GameContext;
import com.quamevia.organisms.FriendlyOrganism;
import com.quamevia.organisms.SpawnAction;

import input.TouchAction;
import input.TouchEventData;

/** Spawns BarrierCells at the touch position when a touch is released. */
public final class BarrierCellCollider extends SpawnAction {

  public BarrierCellCollider(GameContext context) {
    super(context, TouchAction.Up, BarrierCell.class);
  }

  @Override protected final void spawn(TouchEventData touch, FriendlyOrganism organism) {
    // When the organism is a BarrierCell, this call also sets its image and adds another pulsing
    // animation, as BarrierCell.setPosition does.
    organism.setPosition(touch.x, touch.y);
  }

}
