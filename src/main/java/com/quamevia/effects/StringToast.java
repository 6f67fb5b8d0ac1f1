/*
 * Text toast shown when an effect fires. onEffect copies the effect's timing, font size, colours,
 * pulse and sound into this string and adds it to the effects layer. update then blinks it, fades
 * it and finally removes it, stopping any looping sound.
 */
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

	/** Id of the looping sound. Used only if the effect's sound loops. */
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
		if (config.fadeTime != 0.0f) {
			fadeSpeed = 1.0f / config.fadeTime;
		} else {
			fadeSpeed = 0.0f;
		}
		// Fading covers the last fadeTime of the lifetime: duration 3 and fadeTime 1 start it at 2
		// and lower opacity by 1 per unit. A fadeTime of 0 leaves fadeSpeed at 0.
		fadeOutStart = config.duration - config.fadeTime;
		setFontSize(config.fontSize);
		this.position.set(position.x, position.y);
		this.velocity.setFrom(config.velocity);
		if (config.twoColors) {
			setColors(config.primaryColor, config.secondaryColor);
		} else {
			setTint(config.color);
		}
		if (config.pulsing) {
			Playable orbit = new OrbitAction(this, config.pulsePeriod,
					new Vector2(0.9f), new Vector2(1.1f));
			addBehavior(orbit);
			orbit.start();
		}
		world.addToLayer(this, "Effects");
		if (config.sound != null) {
			if (config.loopSound) {
				// The looping sound's id is kept so that update can stop that sound at removal.
				soundId = world.playLoopingSound(config.sound);
			} else {
				world.playSound(config.sound);
			}
		}
	}

    @Override
	public final void update(float tpf) {
        super.update(tpf);
        
        elapsed += tpf;
        float period = config.blinkPeriod;
        if (period != 0) {
            // Visible while the time into the current period is within dutyCycle of it, so a
            // period of 0.5 and a dutyCycle of 0.6 show the text for the first 0.3 of each period.
            enabled = elapsed - (int)(elapsed / period) * period <= period * config.dutyCycle;
        }
        if (elapsed >= fadeOutStart) {
        	opacity -= fadeSpeed * tpf;
        }
        if (elapsed >= config.duration) {
        	if ((config.sound != null) && config.loopSound) {
        		world.stopSound(config.sound, soundId);
        	}
        	world.removeFromLayer(this, "Effects");
        }
    }
}
