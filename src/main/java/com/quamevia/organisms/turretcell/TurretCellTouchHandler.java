/*
 * Spawn action bound to touch-up events for TurretCell. Once the base class supplies the organism,
 * spawn() only moves it to the touch coordinates.
 */
package com.quamevia.organisms.turretcell;

import com.quamevia.level2.GameContext;
import com.quamevia.organisms.FriendlyOrganism;
import com.quamevia.organisms.SpawnAction;

import input.TouchAction;
import input.TouchEventData;

public final class TurretCellTouchHandler extends SpawnAction {
    public TurretCellTouchHandler(GameContext context) {
        super(context, TouchAction.Up, TurretCell.class);
    }

    @Override
    protected final void spawn(TouchEventData touch, FriendlyOrganism organism) {
        organism.setPosition(touch.x, touch.y);
    }
}
