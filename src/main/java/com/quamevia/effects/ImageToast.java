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

	/** Id of the looping sound. Used only if the effect's sound is paused. */
	private int soundId;

	public ImageToast(SpriteSheet assets, GameContext world) {
		super(new Vector2(), assets, 0);
		this.world = world;
	}

	@Override
	public final void onEffect(Effect effect, String text, Vector2 position) {
		this.config = (TextEffect) effect;
		this.elapsed = 0;
		if (config.sizeY != 0.0f) {
			fadeSpeed = 1.0f / config.sizeY;
		} else {
			fadeSpeed = 0.0f;
		}
		// sizeX is the total lifetime and sizeY the fade length. With 2 and 0.5, fading starts at
		// 1.5 and opacity drops by 2 per unit. A sizeY of 0 disables fading.
		fadeOutStart = config.sizeX - config.sizeY;
		setAnimator(new LoopingFrameAnimator(1.0f), config.text);
		pivot.setFrom(config.anchor);
		if (config.looping) {
			Playable orbit = new OrbitAction(this, config.scale, 
					new Vector2(0.9f), new Vector2(1.1f));
			addBehavior(orbit);
			orbit.start();
		}
		this.position.set(position.x, position.y);
		this.velocity.setFrom(config.position);
		world.addToLayer(this, "Effects");
		if (config.name != null) {
			// A paused sound starts looping here under its id. It stops when the toast is removed.
			if (config.paused) {
				soundId = world.playLoopingSound(config.name);
			} else {
				world.playSound(config.name);
			}
		}
	}

	@Override
	public final void update(float tpf) {
		// Base movement runs before the timers below.
		super.update(tpf);

		elapsed += tpf;
		float duty = config.lifetime;
		if (duty != 0.0f) {
			// Blinks with lifetime as the period and opacity as the visible fraction. With 1 and
			// 0.25, the toast shows for the first 0.25 of each period. A zero lifetime skips
			// blinking and avoids division by zero.
			enabled = (elapsed - (int) (elapsed / duty) * duty <= duty * config.opacity);
		}
		if (elapsed >= fadeOutStart) {
			opacity -= fadeSpeed * tpf;
		}
		// Removed once sizeX has passed. Any paused sound stops now under the stored id.
		if (elapsed >= config.sizeX) {
			if ((config.name != null) && config.paused) {
				world.stopSound(config.name, soundId);
			}
			world.removeFromLayer(this, "Effects");
		}
	}
}
