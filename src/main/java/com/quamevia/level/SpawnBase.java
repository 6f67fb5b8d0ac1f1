/*
 * Base for spawners whose start time is fixed once at construction and cannot be overridden.
 */
package com.quamevia.level;

public abstract class SpawnBase implements Spawner {
	protected final float time;
	protected SpawnBase(float time) {
		this.time = time;
	}
	@Override
	public final float getStartTime() { return time; }
}
