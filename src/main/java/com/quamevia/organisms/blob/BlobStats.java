/*
 * Holds the numbers a Blob's tentacles read through the owner's config. The constructor fills them
 * from GameParameters, for example tentacleHealth from blobSpawnDelay and tentacleDuration from
 * blobSightRange. It sets fixed shrink and grow rates.
 */
package com.quamevia.organisms.blob;

import com.quamevia.GameParameters;

public final class BlobStats {
	public int health;
	public int minVirusInterval;
	public int maxVirusInterval;
	public int tentacleHealth;
	public int damage;
	public int attackInterval;
	public int tentacleDuration;
	public int tentacleChance;
	public float shrinkRate;
	public float growRate;

	public BlobStats() {
		this.health = GameParameters.blobHealth;
		this.minVirusInterval = GameParameters.blobSpeed;
		this.maxVirusInterval = GameParameters.blobRange;
		// TentaclePart.spawn uses this as each part's starting health.
		this.tentacleHealth = GameParameters.blobSpawnDelay;
		this.damage = GameParameters.blobDamage;
		this.attackInterval = GameParameters.blobAttackInterval;
		this.tentacleDuration = GameParameters.blobSightRange;
		this.tentacleChance = GameParameters.blobCooldown;
		this.shrinkRate = 0.2f;
		this.growRate = 0.1f;
	}
}
