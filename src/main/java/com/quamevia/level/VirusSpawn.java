package com.quamevia.level;

import app.util.RandomUtil;
import com.quamevia.GameParameters;
import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.virus.Virus;

public final class VirusSpawn extends SpawnGroup
{
	public static String targetVarianceKey = "TargetVariance";
	public int targetVariance = GameParameters.VIRUS_HOME_DISTANCE_VARIANCE;
		
	public VirusSpawn()
	{
		this.organismType = Virus.class;
		this.spawnInterval = 0;
	}
	
	@Override
	protected void configureOrganism(EnemyOrganism enemy)
	{
		// Starts at x=1064 on a random row between 80 and 520. targetVariance becomes the virus's
		// home distance variance.
		enemy.getPosition().set(1064.0f, RandomUtil.nextIntInRange(80, 520));
		((Virus)enemy).setHomeDistanceVariance(this.targetVariance);
	}

	@Override
	protected float getAlertY()
	{
		return 300.0f;
	}

}
