/*
 * States that Worm.update(dt) switches its steering and transitions on.
 */
package com.quamevia.organisms.worm;

enum WormState{
    Roaming, Panic, PreparingToCharge, Charging, Dying
}
