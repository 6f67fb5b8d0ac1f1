/*
 * Spawn group for buzzers. Each buzzer is aimed at a shared target point with a spread and a
 * distraction chance, then placed at x 1064 with a random y between 220 and 380.
 */
package com.quamevia.level;

import com.quamevia.GameParameters;
import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.buzzer.Buzzer;
import app.util.RandomUtil;
import app.util.Vector2;

public final class BuzzerSpawn extends SpawnGroup {
	public BuzzerSpawn() {
		spawnInterval = 0;
		organismType = Buzzer.class;
	}
	
	public Vector2 position;
	public int variance;
	/**
	 * SpawnConfigReader.readBuzzer does not read this value, so it keeps the GameParameters
	 * default.
	 */
	public int distractChance = GameParameters.buzzerDistractChance;
	
	@Override
	protected void configureOrganism(EnemyOrganism organism) {
		Buzzer buzzer = (Buzzer)organism;
		buzzer.setTarget(position, variance, null);
		buzzer.setDistractChance(distractChance);
		buzzer.getPosition().set(1064.0f, RandomUtil.nextIntInRange(220, 380));
	}

	public static String positionAttribute = "TargetPosition";
	public static String varianceAttribute = "TargetVariance";
	@Override
	protected float getAlertY() { return 300; }	
}
