/*
 * Hands out pooled PhysicsObject instances of one entity class to EntityPool, giving each a fresh
 * id and logging it; the ObjectPool gets this factory as its ObjectFactory.
 */
package com.quamevia.level2;

import app.util.Logger;
import app.util.ObjectFactory;
import app.util.ObjectPool;
import game.PhysicsObject;

public abstract class AbstractEntityFactory implements ObjectFactory, EntityFactory {

	protected final GameContext context;
	private final Class entityType;
	private final ObjectPool pool;

	protected AbstractEntityFactory(GameContext context, Class entityType, int capacity) {
		this.context = context;
		this.entityType = entityType;
		this.pool = new ObjectPool(this, capacity);
	}
	
	@Override
	public final void recycle(PhysicsObject obj) {
		pool.release(obj);
	}
	
	@Override
	public final Class getEntityType() {
		return entityType;
	}

	@Override
	public final PhysicsObject create() {
		PhysicsObject obj = ((PhysicsObject)pool.obtain());
		// Prefix increment: nextId starts at 1, so the first entity created gets id 2, and ids
		// keep rising across every factory.
		obj.entityId = ++EntityPool.nextId;
		Logger.logFormatWithTag("EntityPool", "%s (%d) created", new Object[] { 
			entityType.getName(), obj.entityId });
		
		return obj;
	}

}
