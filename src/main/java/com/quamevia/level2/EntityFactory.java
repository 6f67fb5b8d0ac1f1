/*
 * Creates and recycles pooled physics objects of one entity class.
 */
package com.quamevia.level2;

import game.PhysicsObject;

public interface EntityFactory {

	void recycle(PhysicsObject obj);

	Class getEntityType();

	PhysicsObject create();
	
}
