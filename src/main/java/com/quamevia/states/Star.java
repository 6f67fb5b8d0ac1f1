/*
 * A 64-unit star sprite that loops the "Star" animation at full opacity when lit, otherwise
 * "StarPlaceholder" at half opacity.
 */
package com.quamevia.states;

import animation.LoopingFrameAnimator;
import animation.SpriteSheet;
import app.util.Vector2;
import game.PhysicsObject;

public class Star extends PhysicsObject
{
    public Star(SpriteSheet stars, boolean lit)
    {
        super(new Vector2(64.0f), stars, 0);

        setAnimator(new LoopingFrameAnimator(1.0f), lit ? "Star" : "StarPlaceholder");
        opacity = lit ? 1.0f : 0.5f;
    }
}
