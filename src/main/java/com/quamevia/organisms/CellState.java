package com.quamevia.organisms;

/**
 * States of a {@link TurretCellBase}.
 */
public enum CellState {
    /**
     * TurretCellBase fires only while Active, and reset() returns it to Idle.
     */
    Idle, Active, Launched
}
