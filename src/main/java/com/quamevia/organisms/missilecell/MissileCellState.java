/*
 * Seeker phase: Idle until launch() runs, then Launched.
 */
package com.quamevia.organisms.missilecell;

enum MissileCellState {
    Idle,
    Launched
}
