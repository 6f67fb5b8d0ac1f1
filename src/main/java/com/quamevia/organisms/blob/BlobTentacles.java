/*
 * A tentacle enemy made of pooled TentaclePart segments. extendAlong lays the parts along a spline
 * that runs from a start point to a spot near the player cell. update then runs Extending, which
 * reveals one part at a time, and Attacking, which damages the player and heals the owner's node.
 * Dying bursts the parts and revives the node after a delay. Dying begins when the owner node is
 * no longer alive, or when TentaclePart.absorbDamage empties a Vulnerable part's health.
 * takeDamage lets only MissileCell hits on Vulnerable parts reach a part.
 */
package com.quamevia.organisms.blob;

import animation.SpriteSheet;
import animation.Spline;

import app.util.RandomUtil;
import app.util.Vector2;

import com.quamevia.SoundEffects;
import com.quamevia.level2.GameContext;
import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.OrganismType;
import com.quamevia.organisms.OrganismUtils;
import com.quamevia.organisms.cell.Cell;
import com.quamevia.organisms.missilecell.MissileCell;

import game.BodyGroup;
import game.PhysicsObject;

import graphics.Color;
import graphics.Painter;

final class BlobTentacles extends EnemyOrganism {
	/**
	 * Built once and reused by every extendAlong; only indices 0 to lastIndex belong to the
	 * current tentacle.
	 */
	TentaclePart[] parts;
	final Blob owner;
	private TentacleState state;
	/**
	 * Index of the tip part, or -1 while extendAlong is placing the first one.
	 */
	private int lastIndex;
	/**
	 * Next part to spawn while Extending.
	 */
	private int extendIndex;
	private float extendTimer;
	private float attackTimer;
	private float dyingTimer;
	private int nodeIndex;
	/**
	 * Reported by isActive; it becomes false only when the Dying delay has passed.
	 */
	private boolean alive;
	/**
	 * Id from playLoopingSound, which startDying needs to stop the slurp loop.
	 */
	private int slurpSoundId;
	private BodyGroup segmentPath;

	public BlobTentacles(Blob owner, SpriteSheet sprite, GameContext context) {
		super(Vector2.newZero(), sprite, 1, context);

		this.parts = new TentaclePart[100];
		this.owner = owner;

		segmentPath = new BodyGroup();
		// The same group object stays the bounds, so the clear and refill in extendAlong change
		// this organism's bounds.
		this.setBounds(segmentPath);

		for (int i = 0; i < this.parts.length; ++i) {
			this.parts[i] = new TentaclePart(this, this, i);
		}
	}

	final void startDying() {
		this.state = TentacleState.Dying;
		this.dyingTimer = 0;

		this.context.playSound(SoundEffects.randomSplatSound());

		for (int i = this.lastIndex; i >= 0; --i) {
			parts[i].burst();
		}

		this.context.stopSound("sounds/tentacleSlurp.ogg", this.slurpSoundId);
	}

	/**
	 * nodeIndex ties this tentacle to one owner node, and the tentacle dies when that node is no
	 * longer alive.
	 */
	public final void extendAlong(Vector2 start, int nodeIndex) {
    	this.nodeIndex = nodeIndex;
		Cell cell = this.context.getPlayerCell();
		Vector2 end = new Vector2();
		// An angle between -25 and 25, given that nextFloat is in [0,1); for example 0.5 gives 0,
		// which puts the end 380 units along +x from the player cell.
		float endAngle = -25 + 50 * RandomUtil.nextFloat();
		end.setFrom(Vector2.newUnitX().rotate(endAngle));
		end.scale(380);

		end.addVector(cell.getPosition());

		Spline segmentSpline = OrganismUtils.createPath(start, end, 80);

		this.segmentPath.clear();
		// Set to -1 so the first increment in the loop gives index 0.
		this.lastIndex = -1;

		// Expected part count, one per 30 units; for a length of 600 it is 20, so scaleIncrement
		// is 0.04 and part 19 ends at a scale of 0.24.
		int segments = (int) (segmentSpline.getLength() / 30);

		int segment = 1;
		float segmentLength = segmentSpline.getSegmentLength(segment);
		float segLen = 0;
		float partScale = 1f;
		Vector2 sample = new Vector2();

		float scaleIncrement = 0.8f / segments;

		// one part every 30 units along the spline, shrinking toward the tip
		while (segment <= segmentSpline.getSegmentCount()) {
			++this.lastIndex;
			this.parts[lastIndex].reset();
			// The sample parameter is segLen over the current segment's length, so it stays within
			// one segment.
			segmentSpline.samplePoint(segment, segLen / segmentLength, sample);
			this.parts[lastIndex].getPosition().setFrom(sample);
			// sample is reused for the tangent because setFrom has already copied the point into
			// the part's position.
			segmentSpline.sampleTangent(segment, segLen / segmentLength, sample);
			this.parts[lastIndex].setRotationFrom(sample);

			this.parts[lastIndex].getScale().y = partScale;

			// Index 0 is the base, and every fifth index after it (5, 10, 15) is Vulnerable; the
			// tip is overwritten as End below, even when it falls on a fifth index.
			if (this.lastIndex == 0) {
				this.parts[this.lastIndex].setType(TentaclePartType.Start);
			} else {
				this.parts[this.lastIndex]
						.setType(this.lastIndex % 5 == 0 ? TentaclePartType.Vulnerable
								: TentaclePartType.Regular);
			}

			// Parts stay hidden until update spawns them during Extending.
			this.parts[lastIndex].setEnabled(false);
			this.segmentPath.add(this.parts[this.lastIndex].getBounds());

			partScale -= scaleIncrement;
			segLen += 30;
			// Leftover distance carries into the next segment so parts stay 30 apart across the
			// join; for a segment 70 long, parts sit at 0, 30 and 60, and the next one sits 20
			// into the following segment.
			if (segLen > segmentLength) {
				segLen -= segmentLength;
				++segment;
				// Guards the length read once the last segment is passed, which is also when the
				// loop ends.
				if (segment <= segmentSpline.getSegmentCount()) {
					segmentLength = segmentSpline.getSegmentLength(segment);
				}
			}
		}

		// The End part starts the pulse when it spawns, and the pulse then runs back toward the
		// base.
		this.parts[this.lastIndex].setType(TentaclePartType.End);

		this.extendIndex = 0;
		this.extendTimer = 0;
		this.state = TentacleState.Extending;
		this.alive = true;

		this.context.addToLayer(this, "Main");

		this.context.playSound("sounds/tentacleExtend.ogg");
	}

	@Override
    public final void render(Painter painter) {
		if (this.enabled) {
	        // Drawn from tip to base, so parts nearer the base are painted last and appear on top.
	        for (int i = this.lastIndex; i >= 0; --i) {
	        	this.parts[i].render(painter);
	        }
        }
    }

	@Override
    public final boolean takeDamage(float amount, boolean awardDropsPoints,
            PhysicsObject source) {
		// Player cells never hit, and nothing hits while Extending; every other source returns
		// true whether or not it dealt damage.
		if (!(source instanceof Cell) && this.state != TentacleState.Extending) {
			for (int i = 0; i <= this.lastIndex; ++i) {
				if (this.parts[i].type == TentaclePartType.Vulnerable) {
					if (this.parts[i].getBounds().overlaps(source.getBounds())) {
						// Only a missile overlapping a Vulnerable part deals damage, and only the
						// first such part in base-to-tip order takes it.
						if (source instanceof MissileCell) {
							this.parts[i].absorbDamage(amount);
							this.context.getEffectRegistry().spawnExplosion(
									source.getPosition(), 60f, Color.yellow(),
									0.7f, false);

							return true;
						}
					}
				}
			}

			return true;
		}

		return false;
    }

	@Override
    public final void update(float dt) {
		// Checked before the state switch, so a tentacle can start Dying in the middle of
		// Extending or Attacking.
		if (!this.owner.isNodeAlive(this.nodeIndex)) {
			if (this.state != TentacleState.Dying) {
				this.startDying();
			}
		}

		switch (this.state) {
			case Extending:
				// This holds once the tip has spawned; the state switches on the next update and
				// the slurp loop starts.
				if (this.extendIndex > this.lastIndex) {
					this.state = TentacleState.Attacking;
					this.slurpSoundId = this.context
							.playLoopingSound("sounds/tentacleSlurp.ogg");
				} else {
					this.extendTimer += dt;
					// The timer resets to 0 rather than subtracting, so at most one part appears
					// per frame; 20 parts take at least 0.3 seconds.
					if (this.extendTimer >= 0.015f) {
						this.extendTimer = 0;
						this.parts[this.extendIndex].spawn();
						++this.extendIndex;
					}
				}

				break;
			case Attacking:
				this.attackTimer += dt;

				if (this.attackTimer >= owner.config.attackInterval) {
					this.attackTimer = 0;
					Cell cell = this.context.getPlayerCell();

					if (cell.isAlive()) {
						// The player loses the same amount the owner node gains.
						cell.damage(this.owner.config.damage);

						this.owner.healNode(this.owner.config.damage,
								nodeIndex);

						TentaclePart part = this.parts[this.lastIndex];
						Vector2 pos = Vector2.zero();

						// Three explosions scatter behind the tip, offset by -40 to 0 in x and -20
						// to 20 in y.
						for (int i = 0; i < 3; ++i) {
							this.context.getEffectRegistry().spawnExplosion(
									pos.setFrom(part.getPosition())
											.add(RandomUtil.nextFloatInRange(
													-40, 0),
													RandomUtil.nextFloatInRange(
															-20, 20)), 100,
									Color.cyan(),
									RandomUtil.nextFloatInRange(0.8f, 1f),
									false);
						}

						this.context.playSound(SoundEffects.randomSplatSound());

						// pos came from Vector2.zero() and is handed back once the explosions are
						// spawned.
						Vector2.release(pos);
					}
				}
				break;
			case Dying:
				this.dyingTimer += dt;
				// After 0.7 seconds the sprites go, isActive turns false and the node is revived.
				if (this.dyingTimer >= 0.7f) {
					this.removeSprites();
					this.alive = false;
					this.owner.reviveNode(this.nodeIndex);
				}
				break;
		}

		// Parts update every frame in each state, which drives the pulse from part to part.
		for (int i = 0; i <= this.lastIndex; ++i) {
			this.parts[i].update(dt);
		}

		super.update(dt);
	}

	@Override
    protected final OrganismType getOrganismType() {
	    // The health values below are fixed; damage is tracked per part, not here.
	    return null;
    }

	public final boolean isActive() {
	    return this.alive;
    }

	@Override
    public final float getHealthCap() {
	    return 100000;
    }

	@Override
    protected final int getRewardItem() {
		// TentaclePart.absorbDamage passes this to spawnEnergySphere when a part's health runs
		// out.
		return 20;
    }

	@Override
    public final int getScoreValue() {
		return 1000;
    }

	@Override
    protected final int getRewardAmount() {
		// TentaclePart.absorbDamage passes this to spawnHealthSphere with the energy sphere.
		return 5;
    }

	@Override
    public final float getHealthRemaining() {
		return 10000;
    }
}
