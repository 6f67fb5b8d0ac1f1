/*
 * Routes touch events to the trail-of-destruction effect while that upgrade is the selected
 * capability. A Down inside the cell's influence radius, not over the HUD and with energy left,
 * activates a hotspot and adds the controller to the Effects layer on the first finger; Move drags
 * the hotspots, and Up or Fling releases them. When the last finger lifts, energy runs out, or
 * another capability is selected, the trail leaves the layer and the command panel switches back
 * to missile spawn.
 */
package com.quamevia.organisms.cell;

import com.quamevia.level2.GameContext;
import com.quamevia.ui.CapabilityEntry;
import com.quamevia.ui.CapabilityProvider;
import com.quamevia.ui.CommandListener;
import com.quamevia.ui.CommandPanel;
import game.LayerManager;
import game.TouchListener;
import input.TouchAction;
import input.TouchEventData;

public final class CellTouchController implements CommandListener, TouchListener {
	
	/**
	 * Set by onCapabilitySelected and used by stopTrail to refresh the upgrade display.
	 */
	private CapabilityProvider capabilityProvider;
	private final GameContext gameContext;
	private final LayerManager layerManager;
	private final CommandPanel commandPanel;
	private TrailOfDestructionController trailController;

	public CellTouchController(final GameContext gameContext, 
			final LayerManager layerManager, final CommandPanel commandPanel) {
		this.gameContext = gameContext;
		this.layerManager = layerManager;
		this.commandPanel = commandPanel;
		commandPanel.addListener(this);
		trailController = new TrailOfDestructionController(layerManager
				.getCachedSpriteSheet("organisms/cell.spr"), gameContext);
	}
	
	private void onTouchReset() {
		trailController.deactivate();
		stopTrail();
	}
	
	private void stopTrail() {
		layerManager.removeObject(trailController, "Effects");
		// capabilityProvider is set only in onCapabilitySelected, so this needs that call to have
		// happened first.
		capabilityProvider.onUpgradeChanged();
		commandPanel.selectMissileSpawn();
	}
	
	@Override
	public final void onCapabilitySelected(final CapabilityProvider capabilityProvider) {
		this.capabilityProvider = capabilityProvider;
	}
	
	@Override
	public final void handle(final TouchEventData event, final float deltaTime) {
		final Cell cell = gameContext.getPlayerCell();
		final CapabilityEntry entry = gameContext.getSelectedCapability();
		// Selecting any other capability mid-drag tears down an active trail on the next touch
		// event.
		if(entry == null || !(entry.capability instanceof TrailOfDestructionUpgrade)) {
			if(trailController.isActive()) {
				onTouchReset();
			}
			return;
		}
		switch(event.action) {
		case Down:
			if(!gameContext.isOverHud(event.x, event.y)
					&& cell.getEnergy() > 0
					&& cell.getPosition().distance(event.x, event.y) 
						<= cell.getInfluenceRadius()) {
				// The controller is added to the layer only on the first finger; a second finger
				// reuses the one already there.
				final boolean active = trailController.isActive();
				trailController.activate(event.x, event.y, event.pointerId);
				if(!active) {
					layerManager.addObject(trailController,
						"Effects");
				}
			}
			break;
		case Move:
			// Moves are forwarded even when the trail is inactive; each hotspot ignores pointers
			// it does not own.
			if(cell.getEnergy() <= 0) {
				onTouchReset();
				return;
			} else {
				trailController.move(event.x, event.y, deltaTime, event.pointerId);
			}
			break;
		case Up: 
		case Fling:
			// release returns true only when neither hotspot stays active, so lifting one of two
			// fingers keeps the trail on screen.
			if(trailController.isActive() && trailController.release(event.pointerId)) {
				stopTrail();
			}
			break;
		default: break;
		}
	}
	
	@Override
	public final boolean accepts(final TouchEventData event) {
		// Long presses are refused; every other action reaches handle.
		return event.action != TouchAction.LongPress;
	}
	
}
