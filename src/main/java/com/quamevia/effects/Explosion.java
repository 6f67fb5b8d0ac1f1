/*
 * Explosion animation with an optional start delay and splat sound. After the delay, duration and
 * sound are set, release() adds it hidden to the effects layer. update() counts the delay down,
 * then shows it, starts the animation and fades it during the second half of the duration. When
 * the animation finishes, the onFinished callback removes it from the layer.
 */
package com.quamevia.effects;

import animation.EndListener;
import animation.PlayOnceAnimator;
import animation.SpriteSheet;

import app.util.Vector2;

import com.quamevia.SoundEffects;
import com.quamevia.level2.GameContext;

import game.PhysicsObject;

/**
 * Animated explosion effect, optionally delayed and with a splat sound.
 */
public class Explosion extends PhysicsObject implements EndListener {

	private final GameContext world;
	private float delay;
	private boolean exploded;
	private float fadeTime, fadeRate;
	private boolean playSound;

	private PlayOnceAnimator animation;

	public Explosion(SpriteSheet assets, GameContext world) {
		super(new Vector2(100), assets, 0);
		this.world = world;
		animation = new PlayOnceAnimator(assets.getSequence("explosion"));
		animation.setListener(this);
	}

	@Override
	public final void onFinished() {
		world.removeFromLayer(this, "Effects");
	}

	public final void setDuration(float duration) {
		animation.setDuration(duration);
		fadeTime = duration * 0.5f;
		// Fading begins half way through and removes 0.5 / duration opacity per time unit, so a
		// duration of 2 gives fadeTime 1 and fadeRate 0.25.
		fadeRate = (1 / duration) * 0.5f;
	}

	public final void setPlaySound(boolean playSound) {
		this.playSound = playSound;
	}

	public final void release() {
		world.addToLayer(this, "Effects");
		setEnabled(false);
		exploded = false;
	}

	@Override
	public final void update(float tpf) {
		if (!exploded) {
			if (delay <= 0) {
				exploded = true;
				setEnabled(true);
				setAnimator(animation, "explosion");
				if (playSound) {
					world.playSound(SoundEffects.randomSplatSound());
				}
			} else {
				delay -= tpf;
			}
		} else {
			fadeTime -= tpf;
			if (fadeTime < 0) {
				opacity -= (fadeRate * tpf);
			}
		}

		super.update(tpf);
	}

	public final void setDelay(float delay) {
		this.delay = delay;
	}

	@Override
	public final void reset() {
		super.reset();
		animation.reset();
		// reset zeroes the fade values and the sound flag, so setDuration and setPlaySound must
		// come after it or the explosion neither fades nor plays a sound.
		delay = 0.0f;
		exploded = false;
		fadeTime = 0.0f;
		fadeRate = 0.0f;
		playSound = false;
	}
}
