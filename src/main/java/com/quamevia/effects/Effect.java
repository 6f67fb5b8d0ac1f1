/*
 * Base holder of public settings for an on-screen effect: how long it lasts and fades, blink and
 * pulse timing, its sound and its velocity, all set freely by callers.
 */
package com.quamevia.effects;

import app.util.Vector2;

public abstract class Effect {

    public float duration = 3.00f;
    public float fadeTime = 1.50f;
    public float blinkPeriod;
    public String sound;
    public boolean pulsing;
    public float dutyCycle = 0.7f;
    public float pulsePeriod = 1.0f;
    public Vector2 velocity = Vector2.newZero();
    public boolean loopSound = false;

    /**
     * duration and fadeTime replace the 3.0 and 1.5 defaults. velocity is kept by reference.
     */
    public Effect(final float duration, final float fadeTime, final Vector2 velocity) {
        super();
        this.duration = duration;
        this.fadeTime = fadeTime;
        this.velocity = velocity;
    }
}
