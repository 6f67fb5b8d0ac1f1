/*
 * Spawn group that launches a single Pandora to the right of x=1024 on a fixed row, configures its
 * tentacles and hatchlings, and steers it left along that row.
 */
package com.quamevia.level;

import app.util.Vector2;
import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.pandora.Pandora;
import motion.Follower;

public final class PandoraSpawn extends SpawnGroup
{
	public int startRow;
	public int tentacleCount;
	public int tentaclesToKill;
	public float angularSpeed;
	public int hatchlingCount;

	public PandoraSpawn()
	{
		this.organismType = Pandora.class;
		this.count = 1;
	}

	@Override
	protected void configureOrganism(EnemyOrganism enemy)
	{
		((Pandora)enemy).configure(hatchlingCount, angularSpeed, tentacleCount, tentaclesToKill);
		// x is 1024 plus half the pivot's x, so a pivot x of 64 starts it at x=1056 on startRow,
		// headed for (-100, startRow) at rotation 180.
		enemy.getPosition().set(1024.0f + enemy.getPivot().x / 2.0f, startRow);
		enemy.addForce(new Follower(enemy, new Vector2(-100.0f, startRow)));
		enemy.setRotation(180.0f);
		enemy.setMaxVelocity(currentSpeed);
	}

	@Override
	protected float getAlertY()
	{
		return startRow;
	}

}
