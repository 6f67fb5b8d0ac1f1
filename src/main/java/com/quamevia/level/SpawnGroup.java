package com.quamevia.level;

import com.quamevia.boons.WeightSource;
import com.quamevia.level2.GameContext;
import com.quamevia.organisms.EnemyOrganism;
import app.util.RandomUtil;
import app.util.Vector2;

public abstract class SpawnGroup implements Spawner {
	private int spawnCount;
	private int spawnIndex;
	private float lastSpawnTime;
	private float[] energyChances;
	private float[] healthChances;
	private float[] dnaChances;
	protected int currentSpeed;
	public Class organismType;
	public int startTime;
	public int spawnInterval;
	public int count;
	public int countVariance;
	public int speed;
	public int speedVariance;
	public WeightSource energyBoon;
	public WeightSource healthBoon;
	public WeightSource dnaBoon;
	public int alertDelay;
	
	protected abstract void configureOrganism(EnemyOrganism organism);
	boolean pendingAlert = true;
	/**
	 * Spawns at most one organism per call. The alert toast shows once per reset, and only when
	 * alertDelay is nonzero.
	 */
	@Override
	public final SpawnState update(float time, GameContext context) {
		if (time < startTime) { return SpawnState.NotStarted; }
		else if (spawnIndex == spawnCount) { return SpawnState.Completed; }
		else {
			if (pendingAlert && alertDelay != 0) {
				pendingAlert = false;
				context.getEffectRegistry().showToast("Incoming! >", "SwarmAlert", new Vector2(979.0f, getAlertY()));
			}
			if (time - lastSpawnTime > spawnInterval) {
				// Each spawn takes the weights at its own index from the arrays that reset builds.
				EnemyOrganism organism = (EnemyOrganism) context.getEntityPool().obtain(organismType);
				configureOrganism(organism);
				organism.setTertiaryRewardChance(dnaChances[spawnIndex]);
				organism.setRewardChance(energyChances[spawnIndex]);
				organism.setSecondaryRewardChance(healthChances[spawnIndex]);
				organism.update();
				context.addToLayer(organism, "Main");
				lastSpawnTime = time;
				spawnIndex += 1;
			}
			return SpawnState.InProgress;
		}
	}
	
	/**
	 * Must run before update, because the weight arrays are created here with spawnCount entries.
	 * Example: startTime 10, alertDelay 5 and interval 2 give lastSpawnTime 13, so the first spawn
	 * comes once time passes 15.
	 */
	@Override
	public final void reset() {
		pendingAlert = true;
		// the first spawn comes once the alert delay after the start time has passed
		lastSpawnTime = startTime + alertDelay - spawnInterval;
		spawnIndex = 0;
		spawnCount = count + RandomUtil.nextIntInRange(-countVariance, countVariance);
		currentSpeed = speed + RandomUtil.nextIntInRange(-speedVariance, speedVariance);
		energyChances = energyBoon.createWeights(spawnCount);
		healthChances = healthBoon.createWeights(spawnCount);
		dnaChances = dnaBoon.createWeights(spawnCount);
	}
	
	protected abstract float getAlertY();

	@Override
	public final float getStartTime() { return startTime; }
}
