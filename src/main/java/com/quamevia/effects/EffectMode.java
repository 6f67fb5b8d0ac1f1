/*
 * Two-value choice between the Plane and Tunnel effect modes.
 */
package com.quamevia.effects;

public enum EffectMode {

    Plane,
    Tunnel
}
