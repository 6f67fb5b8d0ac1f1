/*
 * Phases of a tentacle: growing out, hitting the player, then bursting.
 */
package com.quamevia.organisms.blob;

enum TentacleState {
	Extending, Attacking, Dying
}
