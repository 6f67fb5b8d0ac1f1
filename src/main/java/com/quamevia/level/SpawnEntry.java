/*
 * Weighted spawn table row: the class to spawn, its first eligible wave, and a weight that can be
 * lowered later.
 */
package com.quamevia.level;

public final class SpawnEntry
{
	public float weight;
	public final Class spawnClass;
	public final int firstWave;

	public SpawnEntry(float weight, Class spawnClass, int firstWave)
	{
		this.weight = weight;
		this.spawnClass = spawnClass;
		this.firstWave = firstWave;
	}

}
