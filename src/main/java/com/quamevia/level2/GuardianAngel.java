/*
 * Helps a struggling player cell during a wave by marking an enemy to drop a reward. Each update,
 * when the cell's energy or health is below 30 and that kind's cooldown has passed, it picks a
 * qualifying enemy and sets its reward or secondary reward chance to 1.0. Both kinds draw from one
 * boon count set by difficulty and restored by reset.
 */
package com.quamevia.level2;

import app.util.Logger;
import app.util.Vector2;
import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.bacteria.Bacteria;
import com.quamevia.organisms.buzzer.Buzzer;
import com.quamevia.organisms.cell.Cell;
import com.quamevia.organisms.germ.Germ;
import com.quamevia.organisms.virus.Virus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GuardianAngel {

	/**
	 * Only enemies of exactly these classes can carry a boon; subclasses do not match.
	 */
	private final List boonTypes;
	private final float boonCooldown = 3.0F;
	private final float healthThreshold = 30.0F;
	private int remainingBoons;
	private float energyTimer = 0.0F;
	private final float energyThreshold = 30.0F;
	private float healthTimer = 0.0F;
	private final GameContext context;
	private final int difficulty;
	private final List candidates;
	
	public GuardianAngel(GameContext context, int difficulty) {
		this.boonTypes = new ArrayList();
		this.candidates = new ArrayList();
		this.context = context;
		this.difficulty = difficulty;
		boonTypes.add(Germ.class);
		boonTypes.add(Bacteria.class);
		boonTypes.add(Virus.class);
		boonTypes.add(Buzzer.class);
		computeBoonCount();
	}

	private void computeBoonCount() {
		// Integer division: difficulty 3 gives 7 - 1 = 6 boons, and difficulty 4 gives 5.
		remainingBoons = 7 - (difficulty / 2);
	}
	
	private boolean trySpawnBoon(boolean energyBoon, Cell cell) {
		boolean spawned = false;
		candidates.clear();
		EnemyOrganism[] organisms = context.getEnemyOrganisms();
		for (int i = 0; i < organisms.length; i++) {
			EnemyOrganism organism = organisms[i];
			
			if (boonTypes.contains(organism.getClass())) {
				candidates.add(organism);
			}
		}
		
		if (candidates.size() != 0) {
			// The first candidate is the fallback and is kept even when closer than 490 if no
			// other candidate qualifies.
			EnemyOrganism selected = (EnemyOrganism)candidates.get(0);
			
			// Prefer the leftmost candidate that is far enough from the cell
			for (Iterator i = candidates.iterator(); i.hasNext();) {
				EnemyOrganism organism = (EnemyOrganism)i.next();
				Vector2 position = organism.getPosition();
				if ((position.x < selected.getPosition().x) 
					&& (position.distanceTo(cell.getPosition()) >= 490.0F)) {
					
					selected = organism;
				}
			}
			
			Logger.logFormatWithTag("GuardianAngel", 
				"Boon spawned: Organism: %s, Energy: %s, Position: %s",
				new Object[] { selected.getClass().getSimpleName(), 
					String.valueOf(energyBoon), 
					selected.getPosition().toString() });
			
			if (energyBoon) {
				selected.setRewardChance(1.0F);
			} else {
				selected.setSecondaryRewardChance(1.0F);
			}
			
			spawned = true;
		}
		
		return spawned;
	}
	
	public final void reset() {
		computeBoonCount();
		energyTimer = 0.0F;
		healthTimer = 0.0F;
	}
	
	public final void update(float deltaTime) {
		// Timers restart only after a boon is placed, so once past the cooldown a low cell retries
		// every frame.
		energyTimer += deltaTime;
		healthTimer += deltaTime;
		Cell cell = context.getPlayerCell();
		if ((cell.getEnergy() < energyThreshold) 
			&& (remainingBoons > 0) && (energyTimer > boonCooldown) 
			&& trySpawnBoon(true, cell)) {
			
			remainingBoons--;
			energyTimer = 0.0F;
		}
		
		// Checked after the energy branch, so both boons can fire in one frame, each using one
		// from the shared count.
		if (cell.getHealth() < healthThreshold 
			&& remainingBoons > 0 && healthTimer > boonCooldown 
			&& trySpawnBoon(false, cell)) {
			
			remainingBoons--;
			healthTimer = 0.0F;
		}
	}

}
