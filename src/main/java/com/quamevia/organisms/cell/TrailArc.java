/*
 * A lightning sprite stretched between the trail's two hotspots. Each update decides whether the
 * arc is live, meaning both hotspots are active and no farther apart than TRAIL_ARC_MAX_LENGTH,
 * then places and rotates the sprite between them. While live it drains the cell's energy and
 * damages overlapping enemies that lack the immunity tag, and it draws only while live.
 */
package com.quamevia.organisms.cell;

import animation.RandomSelector;
import animation.SpriteSheet;
import app.util.Logger;
import app.util.Vector2;
import com.quamevia.GameParameters;
import com.quamevia.organisms.EnemyOrganism;
import game.PhysicsObject;
import graphics.Painter;
import motion.ShapeType;

final class TrailArc extends PhysicsObject {
	
	final TrailOfDestructionController controller;
	private final TrailHotspot hotspotOne, hotspotTwo;
	private boolean arcActive;

	public TrailArc(final TrailOfDestructionController controller, final SpriteSheet sheet, 
			final TrailHotspot hotspotOne, final TrailHotspot hotspotTwo) {
		super(new Vector2(173, 34), sheet, 0);
		this.controller = controller;
		this.hotspotOne = hotspotOne;
		this.hotspotTwo = hotspotTwo;
		super.setAnimator(new RandomSelector(0.3f), "lightning");
		super.setBoundingShape(ShapeType.Rectangle);
	}
	
	/**
	 * Only logs; whether the arc is live is decided in update from the hotspots' states.
	 */
	public final void deactivate() {
		if(arcActive) {
			Logger.logWithTag("TOD", "Stopped");
		}
	}
	
	@Override
	public final void render(final Painter g) {
		if(arcActive) {
			super.render(g);
		}
	}
	
	@Override
	public final void update(final float deltaTime) {
		final boolean oldActive = arcActive;
		arcActive = hotspotOne.isActive() 
				&& hotspotTwo.isActive()
				&& hotspotOne.getPosition().distanceTo(
						hotspotTwo.getPosition())  <= GameParameters.TRAIL_ARC_MAX_LENGTH;
		
		// onOrganismRemoved is called only on the frame the arc stops being live.
		if(oldActive && !arcActive) {
			Logger.logWithTag("TOD", "Deactivated");
			controller.context.getWaveTracker().onOrganismRemoved(this);
		} if(!oldActive && arcActive) {
			Logger.logWithTag("TOD", "Activated");
		}
	
		// Geometry is refreshed every frame, live or not, so the arc is already in place when it
		// turns on.
		final Vector2 p1 = hotspotTwo.getPosition();
		final Vector2 p2 = hotspotOne.getPosition();
		
		// The vector points from the first hotspot to the second, and the rotation follows it.
		final Vector2 subtraction = Vector2.difference(p1, p2);
		final float magnitude = subtraction.length();
		
		// stretch the lightning sprite between both hotspots
		scale.x = magnitude / pivot.x;
		
		// Placed at the midpoint of the two hotspots.
		position.set((p1.x + p2.x) / 2f, (p1.y + p2.y) / 2f);
		
		setRotationFrom(subtraction);
		
		if(arcActive) {
			// Drain and damage are per-second values scaled by deltaTime, added on top of each
			// hotspot's own drain and damage.
			final float energyDrain = GameParameters.TRAIL_ARC_ENERGY_DRAIN * deltaTime;
			controller.context.getPlayerCell().drainEnergy(energyDrain);
			for(final EnemyOrganism e : controller.context.getEnemyOrganisms()) {
				if(e.getTags().get("ImmuneToTrailOfDestruction") == null
						&& e.getBounds().overlaps(bounds)) {
					e.takeDamage(GameParameters.TRAIL_ARC_DAMAGE * deltaTime, true, this);
				}
			}
		}
		super.update(deltaTime);
	}

}
