/*
 * Buzzer behavior phases; Idle is also entered when the player cell dies.
 */
package com.quamevia.organisms.buzzer;

enum BuzzerState {
    Idle, Homing, Attacking, Shifting
}
