/*
 * Spawn group whose enemies start at the spline's point 1, face along its tangent there, and then
 * follow the spline.
 */
package com.quamevia.level;

import animation.Spline;
import app.util.Vector2;
import com.quamevia.organisms.EnemyOrganism;
import motion.PathFollower;

public class PathSpawn extends SpawnGroup
{
	public Spline spline;

	@Override
	protected void configureOrganism(EnemyOrganism enemy)
	{
		enemy.getPosition().setFrom(spline.getPoint(1));
		Vector2 velocity = enemy.getVelocity();
		// The sampled tangent is normalized and scaled to currentSpeed, so each enemy starts
		// moving at full speed in the path's direction.
		spline.sampleTangent(1, 0.0f, velocity);
		velocity.normalize().scale(currentSpeed);
		enemy.setMaxVelocity(currentSpeed);
		enemy.setRotation(velocity.angle());
		enemy.addForce(new PathFollower(enemy, spline));
	}

	@Override
	protected final float getAlertY()
	{
		return spline.getPoint(1).y;
	}


}
