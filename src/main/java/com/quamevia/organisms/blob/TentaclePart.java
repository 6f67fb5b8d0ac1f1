package com.quamevia.organisms.blob;

import animation.OrbitAction;

import app.util.Logger;
import app.util.RandomUtil;
import app.util.Vector2;

import com.quamevia.level2.EffectSink;

import game.PhysicsObject;

import graphics.Color;
import graphics.Painter;

import motion.RectBody;

/**
 * One segment of a tentacle. index is its slot in the host's parts array.
 */
final class TentaclePart extends PhysicsObject {
	private float pulseTimer;
	private float health;
	private boolean triggered;

	TentaclePartType type;
	private final int index;
	final BlobTentacles owner;
	private OrbitAction pulseAnimation;
	private final BlobTentacles tentacleHost;

	public TentaclePart(BlobTentacles tentacle, BlobTentacles tentacleHost,
			int index) {
		super(new Vector2(40), tentacle.getSprite(), 0);

		this.owner = tentacle;
		this.tentacleHost = tentacleHost;
		this.index = index;

		this.setBounds(new RectBody(this, Vector2.newZero(), new Vector2(1f,
				0.8f)));

		// pulseAnimation raises scale y by 0.2. While it plays, the part shows the "Full" sprite.
		this.pulseAnimation = new OrbitAction(this, 1f, new Vector2(this.scale),
				new Vector2(this.scale.x, this.scale.y + 0.2f));

		this.addBehavior(this.pulseAnimation);
	}

	private void updateSprite() {
		switch (this.type) {
			case Start:
				this.setImage(this.pulseAnimation.isPlaying() ? "startPartFull"
						: "startPart");
				break;
			case Regular:
			case End:
				this.setImage(this.pulseAnimation.isPlaying() ? "partFull" : "part");
				break;
			case Vulnerable:
				this.setImage(this.pulseAnimation.isPlaying() ? "vulnerablePartFull"
						: "vulnerablePart");
				break;
		}
	}

	/**
	 * Starts pulseAnimation and refreshes the sprite. It is called on the End part at spawn, then on
	 * each previous part, so the pulse runs from tip to base.
	 */
	private void startPulse() {
		this.pulseAnimation.start();
		this.updateSprite();

		Logger.logFormatWithTag("Tentacle", "start pulse %d type %s scale %s",
				this.index, this.type.toString(), this.scale.toString());
	}

	// absorbs damage; once used up, the whole tentacle dies and drops spheres
	public final float absorbDamage(float amount) {
		float used = 0;

		// Zero means the part is spent or was never spawned, and later damage does nothing. The
		// return is capped: a health of 30 hit for 50 returns 30 and starts dying.
		if (this.health != 0) {
			used = Math.min(this.health, amount);

			// The full amount is subtracted first and the result is clamped to 0 below.
			this.health -= amount;
			if (this.health <= 0) {
				this.health = 0;
				this.tentacleHost.startDying();

				EffectSink effects = this.owner.context.getEffectRegistry();

				Vector2 v = Vector2.zero();
				effects.spawnEnergySphere(
						v.setFrom(this.position).add(
								RandomUtil.nextFloatInRange(-20, 20),
								RandomUtil.nextFloatInRange(-20, 20)),
						this.owner.getRewardItem());
				effects.spawnHealthSphere(
						v.setFrom(this.position).add(
								RandomUtil.nextFloatInRange(-20, 20),
								RandomUtil.nextFloatInRange(-20, 20)),
						this.owner.getRewardAmount());
				Vector2.release(v);
			}
		}

		return used;
	}

	public final void spawn() {
		Logger.logFormatWithTag("Tentacle", "spawn %d type %s scale %s",
				this.index, this.type.toString(), this.scale.toString());

		this.enabled = true;
		// Reset on every spawn from the blob's config.
		this.health = this.owner.owner.config.tentacleHealth;
		// Endpoints are rebuilt from the current scale, because extendAlong changes scale y after
		// construction.
		this.pulseAnimation.setEndpoints(new Vector2(this.scale), new Vector2(
				this.scale.x, this.scale.y + 0.2f));
		this.triggered = false;
		this.pulseTimer = 0;

		// Only the tip starts a pulse at spawn.
		if (this.type == TentaclePartType.End) {
			this.startPulse();
		}
	}

	public final void setType(TentaclePartType type) {
		this.type = type;
		this.updateSprite();
	}

	@Override
	public final void render(Painter painter) {
		super.render(painter);
	}

	public final void burst() {
		this.pulseAnimation.stop();

		Vector2 v = Vector2.zero();
		for (int i = 0; i < 3; ++i) {
			this.owner.context.getEffectRegistry().spawnExplosion(
					v.setFrom(this.position).add(
							RandomUtil.nextFloatInRange(-15, 15),
							RandomUtil.nextFloatInRange(-15, 15)), 50,
					Color.magenta(), RandomUtil.nextFloatInRange(0.7f, 1.3f),
					false);
		}

		Vector2.release(v);
	}

	@Override
	public final void update(float dt) {
		// pass the pulse on to the previous part
		if (this.pulseAnimation.isPlaying() && !this.triggered) {
			this.pulseTimer += dt;

			// Waits 0.05 seconds after its own pulse starts, then triggers once per spawn. Start
			// has no previous part, so index - 1 never goes below 0.
			if (this.pulseTimer >= 0.05f) {
				if (this.type != TentaclePartType.Start) {
					this.triggered = true;
					this.tentacleHost.parts[this.index - 1].startPulse();
				}
			}
		}
		super.update(dt);
	}
}
