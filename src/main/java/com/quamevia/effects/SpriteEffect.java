package com.quamevia.effects;

import graphics.Color;

import app.util.Vector2;

public final class SpriteEffect extends Effect {

    public Color image = Color.white();
    /**
     * Set true last in the constructor, so every constructed instance has ready true.
     */
    boolean ready = false;
    public int zOrder;
    public Color texture;
    public Color mask;

    /**
     * image defaults to white. texture and mask are stored exactly as passed.
     */
    public SpriteEffect(final float width, final float height, final int zOrder, final Vector2 pos, final Color texture, final Color mask) {
        super(width, height, pos);
        this.sizeX = width;
        this.sizeY = height;
        this.zOrder = zOrder;
        this.position = pos;
        this.texture = texture;
        this.mask = mask;
        this.ready = true;
    }
}
