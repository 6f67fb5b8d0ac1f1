package com.quamevia.effects;

import app.util.Vector2;

public final class TextEffect extends Effect {

    public final String text;
    public final Vector2 anchor;

    public TextEffect(final String rawText, final float length, final Vector2 target, final Vector2 anchor) {
        // Width is always 2. The length argument becomes sizeY.
        super(2f, length, target);
        this.text = rawText;
        this.anchor = anchor;
    }
}
