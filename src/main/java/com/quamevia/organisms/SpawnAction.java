package com.quamevia.organisms;

import app.util.Vector2;

import com.quamevia.level2.EntityPool;
import com.quamevia.level2.GameContext;
import com.quamevia.organisms.cell.Cell;
import com.quamevia.ui.CellSelection;

import input.TouchAction;
import input.TouchEventData;

import game.TouchListener;

/**
 * Spawns {@link FriendlyOrganism} type objects on drag events when the matching organism type is selected.
 */
public abstract class SpawnAction implements TouchListener {
    /** The controller is required to launch entities. */
    protected final GameContext context;
    /** Touch action that triggers this spawner. */
    private final TouchAction triggerType;

    /** Object type to spawn from the pool. */
    protected final Class organismClass;

    protected SpawnAction(GameContext context, TouchAction triggerType, Class organismClass) {
        this.context = context;
        this.triggerType = triggerType;
        this.organismClass = organismClass;
    }

    /**
     * Spawns an organism at the drag position if it is within the cell's range and the cell has enough energy; otherwise shows an error
     * toast.
     */
    @Override
    public final void handle(TouchEventData dragEvent, float delta) {

        Cell cell = context.getPlayerCell();
        EntityPool entityPool = context.getEntityPool();
        // A selection is assumed to exist here; unlike accepts, there is no null check.
        int spawnCost = context.getSelectedCell().cell.getCost();

        // organisms can only spawn close to the cell, but not too close
        float distance = context.getPlayerCell().getPosition().distance(dragEvent.x,
                dragEvent.y);

        // Spawning is allowed only in a ring around the cell: farther than 380 (19 × 20) and at
        // most the influence radius. Every qualifying drag event spawns one organism and pays for
        // it again.
        if (distance <= cell.getInfluenceRadius() && distance > 19 * 20) {
            // Having exactly the cost is enough.
            if (cell.getEnergy() >= spawnCost) {
                // spend energy
                cell.drainEnergy(spawnCost);

                // spawn organism
                FriendlyOrganism organism = (FriendlyOrganism) entityPool.obtain(organismClass);

                // position it
                spawn(dragEvent, organism);
                // The organism is added to the layer only after spawn() has positioned it.
                context.addToLayer(organism, "Main");

                context.resetSpawnSelection();

                // make a sound
                context.playSound("sounds/spawn.ogg");

            } else {
                // show error effect
                context.getEffectRegistry().showToast("Not enough energy",
                        "SpawnFailedNotEnoughEnergy",
                        new Vector2(dragEvent.x, dragEvent.y + 20));
            }

        } else {
            // show error effect
            context.getEffectRegistry().showToast("Out of range",
                    "SpawnFailedOutOfRange",
                    new Vector2(dragEvent.x, dragEvent.y + 20));
        }
    }

    /**
     * Spawn a friendly organism. This operation is called in the {@link #handle(input.TouchEventData, float)} method once the cell has enough
     * energy for the selected organism type ({@link OrganismType#getCost()}).
     *
     * @param dragEvent                        the drag event handle.
     * @param newFriendlyOrganismInstance the instance of the recycled organism.
     */
    protected abstract void spawn(TouchEventData dragEvent, FriendlyOrganism newFriendlyOrganismInstance);

    /**
     * Checks whether this spawner should handle the touch.
     *
     * @param pressEvent touch information.
     * @return whether the cell is alive, this organism type is selected, the action matches and the touch is not blocked.
     */
    @Override
    public final boolean accepts(TouchEventData pressEvent) {

        // the cell must be alive
        if (context.getPlayerCell().isAlive()) {

            // it must be the user's selected organism type
            CellSelection selectedCell = context.getSelectedCell();

            // With no selection, no spawner claims the touch.
            if (selectedCell != null) {
                // the selected type must spawn this class
                if (selectedCell.cell.getOrganismClass().equals(organismClass)) {
                    // the touch action must match the trigger
                    if (pressEvent.action == triggerType) {
                        // the touch must not be blocked at this position
                        return !context.isOverHud(pressEvent.x, pressEvent.y);
                    }
                }
            }
        }
        // Any failed check leaves the touch to other listeners.
        return false;
    }
}
