package com.quamevia.level2;

/**
 * Maps an index to an entity class.
 */
public interface EnemyTypeLookup {

	Class typeForIndex(int index);

}
