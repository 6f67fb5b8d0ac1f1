/*
 * A growing ring launched at a point that damages each overlapping enemy and removes itself once
 * its scale reaches the target. launch sets the position, the start and end scales, clears the hit
 * list and adds the ring to the Effects layer; update then grows it each frame and checks for
 * hits.
 */
package com.quamevia.organisms.cell;

import animation.SpriteSheet;
import app.util.Vector2;
import com.quamevia.level2.GameContext;
import com.quamevia.organisms.EnemyOrganism;
import game.PhysicsObject;

import java.util.ArrayList;
import java.util.List;

public class Shockwave extends PhysicsObject {
	
	private float endScale;
	private float expansionSpeed;
	private List hitOrganisms = new ArrayList();
	private final GameContext gameContext;
	private final float damage;
	/**
	 * Each frame expansionSpeed grows by growthRate times deltaTime and the whole speed is added
	 * to the scale, so the growth accelerates.
	 */
	private final float growthRate;
	
	public Shockwave(final SpriteSheet sheet, final GameContext gameContext, 
			final float damage) {
		super(new Vector2(200), sheet, 0);
		this.gameContext = gameContext;
		this.damage = damage;
		this.growthRate = 0.1f;
	}
	
	public final void launch(final int posX, final int posY, final float startSize, 
			final float endSize) {
		position.set(posX, posY);
		// Sizes become scales by dividing by 100, so a start of 460 is scale 4.6.
		endScale = endSize / 100f;
		scale.setUniform(startSize / 100f);
		hitOrganisms.clear();
		gameContext.addToLayer(this, "Effects");
		gameContext.playSound("sounds/shockwave.ogg");
	}

	@Override
	public final void update(final float deltaTime) {
		// With 0.016 s frames the speed is 0.0016 after one frame and 0.0032 after two, and each
		// of these is added to the scale.
		expansionSpeed += growthRate * deltaTime;
		scale.x += expansionSpeed;
		scale.y += expansionSpeed;
		if(scale.x >= endScale) {
			// Once the end scale is reached the ring reports itself to the wave tracker and leaves
			// the layer, damaging nothing that frame.
			gameContext.getWaveTracker().onOrganismRemoved(this);
			gameContext.removeFromLayer(this, "Effects");
		} else {
			final EnemyOrganism organisms[] = gameContext.getEnemyOrganisms();
			for(int i = 0; i < organisms.length; i++) {
				final EnemyOrganism enemyOrganism = organisms[i];
				// each enemy is hit at most once per shockwave
				if(!hitOrganisms.contains(enemyOrganism)
						&& enemyOrganism.getBounds().overlaps(bounds)
						&& enemyOrganism.takeDamage(damage, true, this)) {
					// Only enemies whose takeDamage returned true are recorded, so one that
					// refused the hit can be tried again next frame.
					hitOrganisms.add(enemyOrganism);
				}
			}
		}
		super.update(deltaTime);
	}

}
