/*
 * Lists the boss phases that Fortress queues through its state slot.
 */
package com.quamevia.organisms.fortress;

enum FortressState {
    Roaming, Spawning, PrepareToFire, Firing, Dying
}
