package com.quamevia.effects;

import animation.LoopingFrameAnimator;
import animation.OrbitAction;
import animation.Playable;
import animation.SpriteSheet;

import app.util.Vector2;

import com.quamevia.level2.GameContext;

import game.PhysicsObject;

/**
 * This represents an {@link com.quamevia.effects.TextEffect} tossed into
 * world.
 */
public class ImageToast extends PhysicsObject implements EffectListener {

	private final GameContext world;

	/** Set at call to event handler. */
	private TextEffect config;

	/** Updated automatically during loop. */
	private float elapsed;

	/** Calculated during call to event handler. */
	private float fadeSpeed;

	/** Calculated during call to event handler. */
	private float fadeOutStart;

	/** Id of the looping sound. Used only if the effect's sound loops. */
	private int soundId;

	public ImageToast(SpriteSheet assets, GameContext world) {
		super(new Vector2(), assets, 0);
		this.world = world;
	}

	@Override
	public final void onEffect(Effect effect, String text, Vector2 position) {
		this.config = (TextEffect) effect;
		this.elapsed = 0;
		if (config.fadeTime != 0.0f) {
			fadeSpeed = 1.0f / config.fadeTime;
		} else {
			fadeSpeed = 0.0f;
		}
		// duration is the total lifetime and fadeTime the fade length. With 2 and 0.5, fading starts
		// at 1.5 and opacity drops by 2 per unit. A fadeTime of 0 disables fading.
		fadeOutStart = config.duration - config.fadeTime;
		setAnimator(new LoopingFrameAnimator(1.0f), config.sprite);
		pivot.setFrom(config.pivot);
		if (config.pulsing) {
			Playable orbit = new OrbitAction(this, config.pulsePeriod, 
					new Vector2(0.9f), new Vector2(1.1f));
			addBehavior(orbit);
			orbit.start();
		}
		this.position.set(position.x, position.y);
		this.velocity.setFrom(config.velocity);
		world.addToLayer(this, "Effects");
		if (config.sound != null) {
			// A looping sound starts here under its id. It stops when the toast is removed.
			if (config.loopSound) {
				soundId = world.playLoopingSound(config.sound);
			} else {
				world.playSound(config.sound);
			}
		}
	}

	@Override
	public final void update(float tpf) {
		// Base movement runs before the timers below.
		super.update(tpf);

		elapsed += tpf;
		float period = config.blinkPeriod;
		if (period != 0.0f) {
			// Blinks with blinkPeriod as the period and dutyCycle as the visible fraction. With 1 and
			// 0.25, the toast shows for the first 0.25 of each period. A zero period skips
			// blinking and avoids division by zero.
			enabled = (elapsed - (int) (elapsed / period) * period <= period * config.dutyCycle);
		}
		if (elapsed >= fadeOutStart) {
			opacity -= fadeSpeed * tpf;
		}
		// Removed once duration has passed. Any looping sound stops now under the stored id.
		if (elapsed >= config.duration) {
			if ((config.sound != null) && config.loopSound) {
				world.stopSound(config.sound, soundId);
			}
			world.removeFromLayer(this, "Effects");
		}
	}
}
