package com.quamevia.effects;

import graphics.Color;

import app.util.Vector2;

public final class SpriteEffect extends Effect {

    public Color color = Color.white();
    /**
     * Set true last in the constructor, so every constructed instance has twoColors true.
     */
    boolean twoColors = false;
    public int fontSize;
    public Color primaryColor;
    public Color secondaryColor;

    /**
     * color defaults to white. primaryColor and secondaryColor are stored exactly as passed.
     */
    public SpriteEffect(final float duration, final float fadeTime, final int fontSize, final Vector2 velocity, final Color primaryColor, final Color secondaryColor) {
        super(duration, fadeTime, velocity);
        this.fontSize = fontSize;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.twoColors = true;
    }
}
