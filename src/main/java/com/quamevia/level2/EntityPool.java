/*
 * Routes creation and recycling of physics objects to the factory registered for each exact entity
 * class, and throws for unregistered classes.
 */
package com.quamevia.level2;

import game.PhysicsObject;

import java.util.HashMap;

public final class EntityPool {

	private final HashMap factories = new HashMap();
	private final GameContext context;
	/**
	 * Id counter shared by all factories; AbstractEntityFactory pre-increments it, so the first id
	 * issued is 2.
	 */
	static int nextId = 1;

	public EntityPool(GameContext context) {
		this.context = context;
	}
	
	private void checkRegistered(Class entityType) {
		if (!factories.containsKey(entityType)) {
			throw new RuntimeException(String.format(
				"EntityPool is unable to handle entities of type '%s'",
				entityType.getName()));
	   }
	}
	
	public final PhysicsObject obtain(Class entityType) {
		checkRegistered(entityType);
		EntityFactory factory = (EntityFactory)factories.get(entityType);
		PhysicsObject obj = factory.create();
		obj.reset();
		return obj;
	}

	public final void register(EntityFactory factory) {
		// A second factory for the same type replaces the first.
		factories.put(factory.getEntityType(), factory);
	}

	public final void recycle(PhysicsObject obj) {
		// Lookup uses the runtime class, so a subclass needs its own registration.
		Class entityType = obj.getClass();
		checkRegistered(entityType);
		EntityFactory factory = (EntityFactory)factories.get(entityType);
		factory.recycle(obj);
	}
	
	public final boolean isRegistered(Class objectType) {
		return factories.containsKey(objectType);
	}

}
