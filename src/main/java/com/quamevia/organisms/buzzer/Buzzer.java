/*
 * A pooled flying enemy that moves through phases in order. reset puts it in Homing, setTarget
 * picks a destination, and update() launches it along a spline toward that point. update(dt)
 * switches to Attacking on arrival. While attacking it fires BuzzerProjectiles at random intervals
 * and may dodge an incoming MissileCell. A dodge, or a random attack time running out, moves it to
 * Shifting, a straight flight to a new point, and it then attacks again. The single target vector
 * is reused as the destination in every phase.
 */
package com.quamevia.organisms.buzzer;

import animation.PingPongSelector;
import animation.SpriteSheet;
import animation.Spline;

import app.util.Logger;
import app.util.RandomUtil;
import app.util.Segment;
import app.util.Vector2;

import com.quamevia.GameParameters;
import com.quamevia.level2.GameContext;
import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.FriendlyOrganism;
import com.quamevia.organisms.OrganismType;
import com.quamevia.organisms.OrganismUtils;
import com.quamevia.organisms.cell.Cell;
import com.quamevia.organisms.missilecell.MissileCell;

import game.Body;

import graphics.Color;

import motion.Chaser;
import motion.PathFollower;
import motion.ShapeType;
import motion.TargetAimer;

import java.util.ArrayList;
import java.util.List;

public class Buzzer extends EnemyOrganism {
	/**
	 * Missiles that were on a hitting course but failed the dodge roll; they are never rolled for
	 * again until reset.
	 */
	private List ignoredMissiles;
	/**
	 * Created anew in each startAttacking and removed when Shifting begins.
	 */
	private Chaser bobber;
	/**
	 * A percentage compared with a roll from 0 to 100; 25 dodges about one roll in four.
	 */
	private float distractChance;
	private PathFollower pathFollower;
	private BuzzerState state;
	/**
	 * End of the Homing path, later overwritten in place with dodge and shift points.
	 */
	private Vector2 target;
	private TargetAimer drifter;
	private float fireTimer;
	private float fireInterval;
	private float attackTimer;
	private float dodgeTimer;
	private Vector2 startScale;
	/**
	 * Seconds of attacking before a shift, drawn again by resetAttackTimer.
	 */
	private float shiftThreshold;

	public Buzzer(SpriteSheet sprite, GameContext context) {
		super(new Vector2(80, 40), sprite, GameParameters.buzzerDamage, context);
		this.ignoredMissiles = new ArrayList();
		this.distractChance = GameParameters.buzzerDistractChance;
		this.state = BuzzerState.Idle;
	}

	private void startAttacking() {
		this.resetAttackTimer();
		this.resetFireTimer();
		this.state = BuzzerState.Attacking;
		// Speed is zeroed so the attack starts from rest at the attack speed limit.
		this.velocity.setUniform(0);
		this.maxVelocity = GameParameters.buzzerAttackSpeed;

		this.bobber = new Chaser(this);
		this.bobber.setTarget(new Vector2(10));
		this.bobber.setAnchor(this.position, 30);
		this.addForce(this.bobber);

		this.drifter = new TargetAimer(this, new Vector2(-1, 0));
		this.addForce(this.drifter);
	}

	private void resetFireTimer() {
		this.fireTimer = 0;
		// Each shot waits a fresh random interval between the min and max parameters.
		this.fireInterval = RandomUtil.nextFloatInRange(
				GameParameters.buzzerFireIntervalMin, GameParameters.buzzerFireIntervalMax);
	}

	private void resetAttackTimer() {
		this.attackTimer = 0;
		this.shiftThreshold = RandomUtil.nextFloatInRange(
				GameParameters.buzzerShiftDelayMin, GameParameters.buzzerShiftDelayMax);
	}

	/**
	 * Launch step, which needs setTarget first. When a start scale was given, the Buzzer starts at
	 * that scale, and update(dt) grows it back to 1.
	 */
	@Override
	public final void update() {
		this.setAnimator(new PingPongSelector(0.05f), "buzzer");
		this.maxVelocity = GameParameters.buzzerApproachSpeed;
		// It starts moving left at approach speed, and the PathFollower force added below acts
		// from then on.
		this.velocity
				.setFrom(new Vector2(-GameParameters.buzzerApproachSpeed, 0));

		// The path starts at the current position, so the position must be set before this call.
		Spline spline = OrganismUtils.createPath(this.position, this.target, 80);
		this.pathFollower = new PathFollower(this, spline);
		this.addForce(this.pathFollower);

		if (this.startScale != null) {
			this.scale.setFrom(this.startScale);
		}

		super.update();
	}

	public final void setTarget(Vector2 start, int spread, Vector2 startScale) {
		this.startScale = startScale;
		// target is start plus RandomUtil.randomVector called with a value between 10 and spread;
		// startScale is kept as given.
		this.target = new Vector2(start).addVector(RandomUtil
				.randomVector(RandomUtil.nextFloatInRange(10, spread)));
	}

	@Override
	public final void update(float dt) {
		// Grows 0.5 per second on both axes and clamps to exactly 1; a start scale of 0.5 reaches
		// full size in one second.
		if (this.startScale != null) {
			if (this.scale.x < 1) {
				this.scale.add(0.5f * dt, 0.5f * dt);

				if (this.scale.x >= 1) {
					this.scale.set(1, 1);
				}
			}
		}

		Cell cell = this.context.getPlayerCell();
		Vector2 dodgeOffset = null;

		switch (this.state) {
			case Attacking:
				// No case handles Idle, so the Buzzer stays still in behavior until reset.
				if (!cell.isAlive()) {
					this.state = BuzzerState.Idle;
					break;
				}

				this.fireTimer += dt;
				if (this.fireTimer >= this.fireInterval) {
					this.resetFireTimer();
					BuzzerProjectile shot = (BuzzerProjectile) this.context
							.getEntityPool().obtain(BuzzerProjectile.class);

					// The shot appears half the pivot's x in front of the center, and its update()
					// sets its image, leftward velocity and sound.
					shot.getPosition().set(
							this.position.x - this.pivot.x / 2, this.position.y);
					shot.update();
					this.context.addToLayer(shot, "Main");

					this.context.getEffectRegistry().spawnExplosion(
							shot.getPosition(), 40, Color.orange(), 0.6f, false);
				}

				this.attackTimer += dt;
				// dodgeTimer starts at the cooldown in reset, so a dodge check can run on the
				// first attacking frame.
				this.dodgeTimer += dt;

				// chance to dodge a nearby missile on a hitting course;
				// missiles that are not dodged are remembered
				query: {
					// Each break query skips the rest of the scan; one happens during cooldown and
					// one after the first dodge chosen.
					if (this.dodgeTimer < GameParameters.buzzerDistractCooldown) {
						break query;
					}

					FriendlyOrganism[] organisms = this.context
							.getFriendlyOrganisms();

					for (FriendlyOrganism organism : organisms) {
						if (organism instanceof MissileCell) {
							MissileCell missile = (MissileCell) organism;
							Vector2 missilePosition = missile.getPosition();

							// Only missiles within 200 units count, and only when these bounds
							// meet a segment built from the missile's position and velocity.
							if (missilePosition.distanceTo(this.position) < 200) {
								if (this.bounds.intersects(new Segment(
										missilePosition, missile.getVelocity()))) {
									if (RandomUtil.nextFloatInRange(0, 100) <= this.distractChance
											&& !this.ignoredMissiles
													.contains(organism)) {
										this.dodgeTimer = 0;
										// Offset is the missile's direction scaled to 80 to 120
										// and turned perpendicular; a missile moving along (-1,0)
										// with a scale of 100 gives a sideways offset of length
										// 100.
										dodgeOffset = new Vector2(
												missile.getVelocity())
												.normalize()
												.scale(RandomUtil
														.nextIntInRange(80,
																120))
												.perpendicular();

										break query;
									}
									this.ignoredMissiles.add(organism);
								}
							}
						}
					}
				}

				// A dodge forces the shift at once; otherwise it waits for shiftThreshold.
				if (dodgeOffset != null || this.attackTimer >= this.shiftThreshold) {
					this.state = BuzzerState.Shifting;
					this.angularVelocity = 0;
					this.maxVelocity = GameParameters.buzzerShiftSpeed;
					this.removeForce(this.bobber);
					this.removeForce(this.drifter);
					this.resetAttackTimer();

					this.context.playSound("sounds/evade.ogg");

					if (dodgeOffset != null) {
						Vector2 dodgePoint = Vector2.obtainCopy(this.position);
						dodgePoint.addVector(dodgeOffset);

						// If the dodge point is off screen, the opposite side of the missile's
						// path is used.
						if (!this.context.getScreenBounds().containsPoint(dodgePoint)) {
							dodgePoint.setFrom(this.position).addVector(dodgeOffset.negate());
						}

						this.target.setFrom(dodgePoint);
						Vector2.release(dodgePoint);
					} else {
						Body arena = this.context.getScreenBounds();
						Body cellBounds = this.context.getPlayerCell().getBounds();
						Vector2 candidate = Vector2.zero();

						// Random points 80 to 120 away are drawn until one lies inside the screen
						// bounds and outside the player cell's bounds.
						do {
							candidate.setFrom(this.position);
							candidate.addVector(RandomUtil
									.randomRotatedVector(RandomUtil
											.nextIntInRange(80, 120)));

							Logger.log("pick shift target");
						} while (!arena.containsPoint(candidate)
								|| cellBounds.containsPoint(candidate));

						this.target.setFrom(candidate);
						Vector2.release(candidate);
					}
				}

				break;
			case Homing:
				// It arrives within 5 units, or has passed the target going left, since it
				// approaches from the right.
				if (this.position.distanceTo(this.target) < 5
						|| this.position.x < this.target.x) {
					this.removeForce(this.pathFollower);
					this.startAttacking();
				}
				break;
			case Shifting:
				if (this.position.distanceTo(this.target) < 5) {
					this.startAttacking();
					break;
				}

				// Until then, velocity is steered at the target every frame, at shift speed.
				Vector2 v = Vector2.obtainCopy(this.target)
						.subtractVector(this.position);
				// Until then, velocity is set straight at the target every frame at shift speed.
				this.velocity.setFrom(v.normalize().scale(
						GameParameters.buzzerShiftSpeed));
				Vector2.release(v);
				break;
		}

		super.update(dt);
	}

	@Override
	protected final OrganismType getOrganismType() {
		return null;
	}

	@Override
	public final float getHealthCap() {
		// Fixed health cap of 2 for every Buzzer.
		return 2;
	}

	public final void setDistractChance(float chance) {
		this.distractChance = chance;
	}

	/**
	 * Prepares a pooled Buzzer for reuse. Remembered missiles, the start scale and the distract
	 * chance all return to their defaults.
	 */
	@Override
	public final void reset() {
		super.reset();
		// A reused Buzzer starts in Homing, ready for setTarget and update().
		this.state = BuzzerState.Homing;
		this.rotation = 180;
		this.maxAngularVelocity = 360;
		this.setBoundingShape(ShapeType.Circle);
		this.spriteColor = Color.orange();

		this.attackTimer = 0;
		this.fireTimer = 0;
		this.shiftThreshold = 0;
		this.fireInterval = 0;

		this.ignoredMissiles.clear();
		this.dodgeTimer = GameParameters.buzzerDistractCooldown;
		this.distractChance = GameParameters.buzzerDistractChance;
		this.startScale = null;
	}

	@Override
	protected final int getRewardItem() {
		return GameParameters.buzzerRewardItem;
	}

	@Override
	public final int getScoreValue() {
		return GameParameters.buzzerScore;
	}

	@Override
	protected final int getRewardAmount() {
		return GameParameters.buzzerRewardAmount;
	}
}
