package com.quamevia.effects;

import app.util.Vector2;

public abstract class Effect {

    public float sizeX = 3.00f;
    public float sizeY = 1.50f;
    public float lifetime;
    public String name;
    public boolean looping;
    public float opacity = 0.7f;
    public float scale = 1.0f;
    public Vector2 position = Vector2.newZero();
    public boolean paused = false;

    /**
     * width and length replace the 3.0 and 1.5 defaults. pos is kept by reference.
     */
    public Effect(final float width, final float length, final Vector2 pos) {
        super();
        this.sizeX = width;
        this.sizeY = length;
        this.position = pos;
    }
}
