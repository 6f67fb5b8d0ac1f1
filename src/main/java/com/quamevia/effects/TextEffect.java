/*
 * Effect that names a sprite and its pivot, with a caller-set fade time and velocity.
 */
package com.quamevia.effects;

import app.util.Vector2;

public final class TextEffect extends Effect {

    public final String sprite;
    public final Vector2 pivot;

    public TextEffect(final String sprite, final float fadeTime, final Vector2 velocity, final Vector2 pivot) {
        // The duration is always 2.
        super(2f, fadeTime, velocity);
        this.sprite = sprite;
        this.pivot = pivot;
    }
}
