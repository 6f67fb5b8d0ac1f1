package com.quamevia.organisms.blob;

import com.quamevia.GameParameters;

public final class BlobStats {
	public int health;
	public int speed;
	public int range;
	public int spawnDelay;
	public int damage;
	public int attackInterval;
	public int sightRange;
	public int cooldown;
	public float shrinkRate;
	public float growRate;

	/**
	 * Values are copied when constructed, so later changes to GameParameters do not reach an
	 * existing instance.
	 */
	public BlobStats() {
		this.health = GameParameters.blobHealth;
		this.speed = GameParameters.blobSpeed;
		this.range = GameParameters.blobRange;
		this.spawnDelay = GameParameters.blobSpawnDelay;
		this.damage = GameParameters.blobDamage;
		this.attackInterval = GameParameters.blobAttackInterval;
		this.sightRange = GameParameters.blobSightRange;
		this.cooldown = GameParameters.blobCooldown;
		this.shrinkRate = 0.2f;
		this.growRate = 0.1f;
	}
}
