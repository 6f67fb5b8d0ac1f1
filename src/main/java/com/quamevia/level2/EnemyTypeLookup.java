package com.quamevia.level2;

/**
 * Maps a wave number to an entity class.
 */
public interface EnemyTypeLookup {

	Class typeForWave(int waveNumber);

}
