/*
 * Models the player's cell: it tracks energy and health, trades damage with each live enemy whose
 * bounds overlap its own, and shows a toast when energy or health falls to 30% or less. Tint
 * follows the share of health left, and the short pulses started by a hit or by pulseHalo call
 * back into onFinished to resume the slow idle pulse. When health runs out it stops pulsing, hides
 * the halo and scatters sparks once, until revive restores energy, health, halo and warnings.
 * Energy either jumps to the maximum or climbs through a timed refill advanced in update, while
 * point and DNA calls go straight to the shared OrganismProgress.
 */
package com.quamevia.organisms.cell;

import animation.Callback;
import animation.OrbitAction;
import animation.SpriteSheet;
import app.util.RandomUtil;
import app.util.Vector2;
import com.quamevia.GameConstants;
import com.quamevia.GameParameters;
import com.quamevia.level2.GameContext;
import com.quamevia.level2.OrganismProgress;
import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.MicroOrganism;
import com.quamevia.organisms.OrganismType;
import game.PhysicsObject;
import graphics.Color;
import graphics.Painter;
import motion.CircleBody;

public class Cell extends MicroOrganism implements Callback {
	
	public static final CellType TYPE = new CellType();
	
	private float energy;
	
	private final int baseEnergy = GameParameters.CELL_ENERGY;
	private final int baseInfluenceRadius = GameParameters.CELL_INFLUENCE_RADIUS;
	/**
	 * When true the matching toast may still fire; update clears it on warning and sets it again
	 * only once the ratio climbs back to 50% or more, so a value hovering near 30% does not repeat
	 * the toast.
	 */
	private boolean lowEnergyWarned = true, lowHealthWarned = true;
	private Color idleColor = Color.white();
	private Color cautionColor = new Color(1, 0.3f, 0.9f);
	private Color dangerColor = new Color(1, 0, 0.3f);
	private OrganismProgress progress;
	/**
	 * Drawn after the cell in render; it starts disabled here and is turned on by resetHalo.
	 */
	private PhysicsObject halo;
	private int maxEnergy, influenceRadius;
	/**
	 * refillTarget is how much a timed refill should add, and refilledEnergy is how much it has
	 * added so far.
	 */
	private float refillTarget, refilledEnergy;
	/**
	 * exploded limits the death effects to a single run until revive clears it.
	 */
	private boolean refillingEnergy, exploded;
	
	public Cell(final SpriteSheet sheet, final GameContext gameContext) {
		super(new Vector2(1000), sheet, GameParameters.CELL_HEALTH, gameContext);
		super.setImage("cell");
		progress = gameContext.getProgress().getProgress();
		position.set(-250, 300);
		halo = new PhysicsObject(new Vector2(283.33334f, 1000f), sheet, 1);
		halo.getPosition().set(212, 300);
		halo.setEnabled(false);
		halo.setImage("halo");

		setBounds(new CircleBody(this, 390));
		// maxEnergy must be set before refillEnergy copies it into energy, otherwise energy would
		// start at 0.
		maxEnergy = baseEnergy;
		refillEnergy();
		tint = idleColor;
		influenceRadius = GameParameters.CELL_INFLUENCE_RADIUS;
		// maxEnergy and influenceRadius already hold their base values here, so applyCellEffects
		// runs on a cell whose fields are set.
		applyCellEffects(gameContext);
	}
	
	private void startPulse() {
		addScalePulse(4, new Vector2(.99f), new Vector2(1.01f));
	}
	
	private void updateColor() {
		// Thresholds are shares of maxHealth: 20% or less picks danger, 50% or less picks caution,
		// anything above picks idle; with maxHealth 100 a health of 40 picks caution.
		if(health <= 0.2f * maxHealth) {
			tint = dangerColor;
		} else if(health <= 0.5f * maxHealth) {
			tint = cautionColor;
		} else {
			tint = idleColor;
		}
	}
	
	/**
	 * Starts an OrbitAction between the two scales over the duration and attaches it as a
	 * behavior; returning it lets callers set a listener so onFinished fires when it ends.
	 */
	private OrbitAction addScalePulse(final float duration, 
			final Vector2 start, final Vector2 end) {
		OrbitAction pulse = new OrbitAction(this, duration, start, end);
		pulse.start();
		addBehavior(pulse);
		return pulse;
	}
	
	public final int getBaseInfluenceRadius() {
		return baseInfluenceRadius;
	}
	
	public final void revive() {
		refillEnergy();
		resetHealth();
		exploded = false;
		resetHalo();
		lowEnergyWarned = true;
		lowHealthWarned = true;
	}
	
	public final boolean isFullEnergy() {
		// Exact float comparison holds because addEnergy and refillEnergy set energy to exactly
		// maxEnergy when they cap it.
		return energy == maxEnergy;
	}
	
	/**
	 * Listener for the short pulses from pulseHalo and onDamaged; once one ends, the slow idle
	 * pulse starts again.
	 */
	@Override
	public final void onFinished() {
		startPulse();
	}
	
	public final void addEnergy(final float value) {
		energy += value;
		if(energy > maxEnergy) {
			energy = maxEnergy;
		}
	}
	
	@Override
	public final void render(final Painter g) {
		super.render(g);
		halo.render(g);
	}
	
	@Override
	public final void update(final float deltaTime) {
		for(final EnemyOrganism e : context.getEnemyOrganisms()) {
			if(isAlive() && e.isAlive()
					&& e.getBounds().overlaps(bounds)) {
				// Contact trade: the enemy is hit with the cell's whole current health, and the
				// cell loses the health the enemy had before the hit, so cell 80 against enemy 30
				// deals 80 and costs 30; the cell loses nothing if takeDamage returns false.
				final float damageDealt = health;
				final float damageRealized = e.getHealthRemaining();
				if(e.takeDamage(damageDealt, false, this)) {
					damage(damageRealized);
					context.getWaveTracker().addLostHealth(damageRealized);
					context.playSound("sounds/hit.ogg");
				}
			}
		}
		
		// A float numerator keeps this a fraction although maxEnergy is an int; with a maximum of
		// 200 and energy 60 the ratio is 0.3, which fires the toast.
		final float energyRatio = energy / maxEnergy;
		if(energyRatio <= 0.3f && lowEnergyWarned) {
			lowEnergyWarned = false;
			context.getEffectRegistry().showToast("Critical Energy!", "LowEnergy", 
					new Vector2(GameConstants.getHalfScreenSize().x, 70));
		}
		if(energyRatio >= .5f && !lowEnergyWarned) {
			lowEnergyWarned = true;
		}
		
		final float healthRatio = health / maxHealth;
		// A ratio of zero or less is excluded so the health toast does not fire on death.
		if(healthRatio <= 0.3f && healthRatio > 0 && lowHealthWarned) {
			lowHealthWarned = false;
			context.getEffectRegistry().showToast("Critical Health!", "LowHealth", 
					new Vector2(GameConstants.getHalfScreenSize().x, 110));
		}
		if(healthRatio >= .5f && !lowHealthWarned) {
			lowHealthWarned = true;
		}
		updateColor();
		
		// The cell stays not alive over many frames, so exploded keeps this block to a single run
		// per death.
		if(!isAlive() && !exploded) {
			exploded = true;
			startExplosion();
			final Vector2 sparkPosition = Vector2.zero();
			// scatter sparks along the cell's rim
			for(int i = 0; i < 15; i++) {
				// Each spark sits 310 to 390 units out along +x, is turned by a random angle
				// between -30 and 30, then is offset by the cell position.
				sparkPosition.set(RandomUtil.nextFloatInRange(310f, 390f), 0)
					.rotate(RandomUtil.nextFloatInRange(-30f, 30f))
					.addVector(position);
				context.getEffectRegistry().spawnExplosion(sparkPosition, 
					RandomUtil.nextFloatInRange(100, 200), 
					dangerColor, 1f, i * .5f, true);
			}
			// The scratch vector came from Vector2.zero and is handed back here after the loop.
			Vector2.release(sparkPosition);
		}
		
		if(refillingEnergy) {
			// Refill runs at 20 energy per second: a target of 50 with 0.016 s frames adds 0.32
			// per frame and ends after about 2.5 seconds, or sooner if energy reaches the maximum
			// first.
			final float increment = 20 * deltaTime;
			addEnergy(increment);
			refilledEnergy = increment + refilledEnergy;
			if(refilledEnergy >= refillTarget || energy >= maxEnergy) {
				refillingEnergy = false;
			}
		}
		
		// The base update runs last, after this frame's contact damage, warnings and refill.
		super.update(deltaTime);
	}
	
	public final void addPoints(final int amount) {
		progress.addPoints(amount);
	}
	
	public final void drainEnergy(final float value) {
		this.energy -= value;
		if(energy < 0) {
			energy = 0;
		}
	}
	
	public final void spendDna(final int amount) {
		progress.spendDna(amount);
	}
	
	@Override
	protected final OrganismType getOrganismType() {
		return TYPE;
	}

	public final void increaseMaxEnergy(final int value) {
		// Raises only the cap; EnergyUpgrade refills the cell afterwards.
		this.maxEnergy += value;
	}

	public final int getInfluenceRadius() {
		return influenceRadius;
	}
	
	public final void increaseInfluenceRadius(final int value) {
		// The halo is shifted along x by the same amount that the radius grows.
		influenceRadius += value;
		halo.getPosition().x += value;
	}
	
	public final void resetHalo() {
		// Sets the cell's own angular velocity, then restarts the idle pulse and shows the halo.
		angularVelocity = 1;
		startPulse();
		halo.setEnabled(true);
	}
	
	public final void spendPoints(final int amount) {
		progress.spendPoints(amount);
	}
	
	public final void startEnergyRefill(final int level) {
		refillingEnergy = true;
		refilledEnergy = 0;
		// level 3 refills completely, the others refill a share of the maximum
		if(level == 3) {
			refillTarget = maxEnergy - energy;
		} else if(level == 2) {
			// Levels 1 and 2 take a share of maxEnergy, not of the missing energy; if that share
			// exceeds what is missing, update still stops once energy is full.
			refillTarget = maxEnergy * (GameParameters.ENERGY_REFILL_LARGE_PERCENT / 100f);
		} else {
			refillTarget = maxEnergy * (GameParameters.ENERGY_REFILL_PERCENT / 100f);
		}
	}
	
	public final boolean isHaloActive() {
		return halo.isEnabled();
	}
	
	public final void startExplosion() {
		// Removes the OrbitAction pulse behaviors and hides the halo; revive brings both back
		// through resetHalo.
		removeBehavior(OrbitAction.class);
		halo.setEnabled(false);
	}

	public final void pulseHalo() {
		// A quick swell up to 1.05 scale whose end hands control back to the idle pulse through
		// onFinished.
		addScalePulse(.2f, 
				new Vector2(.985f), new Vector2(1.05f))
			.setListener(this);
	}
	
	public final float getEnergy() {
		return energy;
	}
		
	public final void refillEnergy(){
		energy = maxEnergy;
	}
	
	public final int getPoints() {
		return progress.getPoints();
	}
	
	public final int getDna() {
		return progress.getDna();
	}
	
	public final float getMaxEnergy() {
		return maxEnergy;
	}
	
	public final void gainDna() {
		progress.gainDna();
	}
	
	@Override
	protected final void onHealthChanged() {
		super.onHealthChanged();
		updateColor();
	}
	
	@Override
	protected final void onDamaged() {
		super.onDamaged();
		updateColor();
		// A small, quick pulse on every hit, which also returns to the idle pulse when it is done.
		addScalePulse(.1f, 
				new Vector2(.995f), new Vector2(1.005f))
			.setListener(this);
	}
	
	public final int getBaseEnergy() {
		return baseEnergy;
	}
	
}
