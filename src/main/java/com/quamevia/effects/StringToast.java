package com.quamevia.effects;

import animation.OrbitAction;
import animation.Playable;

import app.util.Vector2;

import com.quamevia.level2.GameContext;

import graphics.BitmapString;
import graphics.Font;

/**
 * This represents a {@link com.quamevia.effects.SpriteEffect} tossed into world.
 */
public class StringToast extends BitmapString implements EffectListener {

	private final GameContext world;

	/** Set at call to event handler. */
	private SpriteEffect config;

	/** Updated automatically during loop. */
	private float elapsed;

	/** Calculated during call to event handler. */
	private float fadeSpeed;

	/** Calculated during call to event handler. */
	private float fadeOutStart;

	/** Id of the looping sound. Used only if the effect's sound is paused. */
	private int soundId;

	public StringToast(Font font, GameContext world) {
		super(font);
		this.world = world;
	}

	@Override
	public final void onEffect(Effect effect, String text, Vector2 position) {
		this.config = (SpriteEffect) effect;
		this.text = text;
		this.elapsed = 0f;
		if (config.sizeY != 0.0f) {
			fadeSpeed = 1.0f / config.sizeY;
		} else {
			fadeSpeed = 0.0f;
		}
		fadeOutStart = config.sizeX - config.sizeY;
		setFontSize(config.zOrder);
		this.position.set(position.x, position.y);
		this.velocity.setFrom(config.position);
		if (config.ready) {
			setColors(config.texture, config.mask);
		} else {
			setTransform(config.image);
		}
		if (config.looping) {
			Playable orbit = new OrbitAction(this, config.scale,
					new Vector2(0.9f), new Vector2(1.1f));
			addBehavior(orbit);
			orbit.start();
		}
		world.addToLayer(this, "Effects");
		if (config.name != null) {
			if (config.paused) {
				soundId = world.playLoopingSound(config.name);
			} else {
				world.playSound(config.name);
			}
		}
	}

    @Override
	public final void update(float tpf) {
        super.update(tpf);
        
        elapsed += tpf;
        float duty = config.lifetime;
        if (duty != 0) {
            enabled = elapsed - (int)(elapsed / duty) * duty <= duty * config.opacity;
        }
        if (elapsed >= fadeOutStart) {
        	opacity -= fadeSpeed * tpf;
        }
        if (elapsed >= config.sizeX) {
        	if ((config.name != null) && config.paused) {
        		world.stopSound(config.name, soundId);
        	}
        	world.removeFromLayer(this, "Effects");
        }
    }
}
