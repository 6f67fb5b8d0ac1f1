/*
 * Receives an effect with its text and position, and is also updatable.
 */
package com.quamevia.effects;

import game.Updatable;

import app.util.Vector2;

public interface EffectListener extends Updatable {

    void onEffect(final Effect effect, final String text, final Vector2 position);
}
