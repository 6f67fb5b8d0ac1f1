/*
 * One finger's point of the trail. activate binds it to a pointer id and starts a looping sound;
 * move follows that pointer, drains the cell's energy, leaves a particle path and damages
 * overlapping enemies; deactivate unbinds it, resets particles, stops the sound and tells the wave
 * tracker. anchor holds the last position so move can measure the distance travelled and spread
 * particles along it.
 */
package com.quamevia.organisms.cell;

import animation.LoopingFrameAnimator;
import animation.SpriteSheet;
import app.util.RandomUtil;
import app.util.Vector2;
import com.quamevia.GameParameters;
import com.quamevia.organisms.EnemyOrganism;
import game.PhysicsObject;
import graphics.Painter;
import motion.CircleBody;
import particles.EmitterConfig;
import particles.ParticleEmitter;

final class TrailHotspot extends PhysicsObject {
	
	private final ParticleEmitter particles;
	final TrailOfDestructionController controller;
	/**
	 * The last position seen; move measures from it and resets it to the new position at the end.
	 */
	private Vector2 anchor;
	/**
	 * tickInterval is the time between particle emissions, and elapsedTime is the time carried
	 * over from the last move toward the next one.
	 */
	private float tickInterval, elapsedTime;
	/**
	 * Pointer bound by activate; deactivate sets it to -1 so a later release with the old id does
	 * not match.
	 */
	int fingerId;
	private int soundId;
	private boolean active;
	
	TrailHotspot(final TrailOfDestructionController controller, final SpriteSheet sheet) {
		super(new Vector2(80), sheet, 0);
		this.controller = controller;
		tickInterval = 0.01f;
		anchor = Vector2.newZero();
		
		final EmitterConfig particleConfig = new EmitterConfig(sheet.getTexture(),
				sheet.getFrame(sheet.getSequence("particle")[0]));
		particleConfig.particleCount = 200;
		particleConfig.minScale = 0.8f;
		particleConfig.maxScale = 1.8f;
		particleConfig.recycleTime = 2;
		particleConfig.particleSize = 20;
		particleConfig.fadeRate = 1.5f;
		particleConfig.shrinkRate = 0.3f;
		particles = new ParticleEmitter(particleConfig);
		super.setAnimator(new LoopingFrameAnimator(0.5f), "hotspot");
		angularVelocity = 45;
		
		super.setBounds(new CircleBody(this, GameParameters.TRAIL_HOTSPOT_RADIUS));
	}
	
	/**
	 * The active guard means onOrganismRemoved and stopSound run once per activation.
	 */
	public final void deactivate() {
		if(active) {
			active = false;
			controller.context.getWaveTracker().onOrganismRemoved(this);
			particles.reset();
			fingerId = -1;
			controller.context.stopSound("sounds/tod.ogg", soundId);
			soundId = 0;
		}
	}
	
	public final void move(final int posX, final int posY, final float deltaTime, 
			final int pointerId) {
		// Moves from other pointers are ignored, which lets the controller send every move to both
		// hotspots.
		if(active && fingerId == pointerId) {
			final float distance = anchor.distance(posX, posY);
			float energyDrain;
			final float energyDrainSpeedPerSecond = GameParameters.TRAIL_ENERGY_DRAIN / 10f;
			// short moves blend towards the idle drain rate
			if(distance >= GameParameters.TRAIL_DISTANCE_THRESHOLD) {
				energyDrain = distance * deltaTime * energyDrainSpeedPerSecond;
			} else {
				final float ratio = distance / GameParameters.TRAIL_DISTANCE_THRESHOLD;
				energyDrain = (ratio * energyDrainSpeedPerSecond 
						+ GameParameters.TRAIL_IDLE_DRAIN 
						* (1 - ratio)) * deltaTime;
			}
			controller.context.getPlayerCell().drainEnergy(energyDrain);
			position.set(posX, posY);
			
			// emit particles at fixed intervals along the path since the last position
			float time = elapsedTime + deltaTime;
			// Starting at minus the leftover places the first emission one tickInterval after the
			// previous one, even across frames: a leftover of 0.004 with deltaTime 0.025 emits at
			// 0.006 and 0.016 into the frame, 24% and 64% of the way from anchor, and keeps 0.009.
			float lastEmitterTime = -elapsedTime;
			while(time > tickInterval) {
				lastEmitterTime += tickInterval;
				time -= tickInterval;
				final float interpolationFactor = lastEmitterTime / deltaTime;
				// Each particle gets up to 5 units of random offset on each axis.
				particles.emit(anchor.x + (posX -  anchor.x) 
						* interpolationFactor 
						+ RandomUtil.nextFloatInRange(-5, 5), 
					anchor.y + (posY - anchor.y) 
					* interpolationFactor 
					+ RandomUtil.nextFloatInRange(-5, 5), 0, 0);
			}
			elapsedTime = time;
			
			for(final EnemyOrganism e : controller.context.getEnemyOrganisms()) {
				if(e.getTags().get("ImmuneToTrailOfDestruction") == null
						&& e.getBounds().overlaps(bounds)) {
					// Damage is a per-second value scaled by deltaTime.
					e.takeDamage(GameParameters.TRAIL_HOTSPOT_DAMAGE * deltaTime, true, this);
				}
			}
			
			anchor.set(posX, posY);
		}
	}
	
	public final void activate(final int posX, final int posY, final int pointerId) {
		if(!active) {
			active = true;
			fingerId = pointerId;
			anchor.set(posX, posY);
			position.set(posX, posY);
			// The sound id is kept so deactivate can stop this loop.
			soundId = controller.context.playLoopingSound("sounds/tod.ogg");
		}
	}
	
	@Override
	public final void render(final Painter g) {
		if(active) {
			super.render(g);
			particles.render(g);
		}
	}
	
	@Override
	public final void update(final float deltaTime) {
		// Particles update whether or not the hotspot is active, though they are drawn only while
		// it is.
		super.update(deltaTime);
		particles.update(deltaTime);
	}

	public final boolean isActive() {
		return active;
	}
	
}
