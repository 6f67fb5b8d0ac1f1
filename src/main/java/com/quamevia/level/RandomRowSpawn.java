/*
 * Spawn group that places each enemy on a random row around centerY and sends it straight left.
 */
package com.quamevia.level;

import app.util.RandomUtil;
import app.util.Vector2;
import com.quamevia.organisms.EnemyOrganism;
import motion.Follower;

public final class RandomRowSpawn extends SpawnGroup
{
	public int centerY;
	public int spread;

	@Override
	protected void configureOrganism(EnemyOrganism enemy)
	{
		// The row is centerY plus an offset within plus or minus spread, so centerY 300 and spread
		// 50 give a row near 250 to 350.
		int y = this.centerY + RandomUtil.nextIntInRange(-this.spread, this.spread);
		enemy.getPosition().set(1024.0f + enemy.getPivot().x / 2.0f, y);
		enemy.addForce(new Follower(enemy, new Vector2(-100.0f, y)));
		enemy.setRotation(180.0f);
		enemy.setMaxVelocity(currentSpeed);
	}

	@Override
	protected float getAlertY()
	{
		return this.centerY;
	}

}
