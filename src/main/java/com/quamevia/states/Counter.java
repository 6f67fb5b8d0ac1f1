/*
 * Holds a count starting at one, a maximum, and the owning LevelState.
 */
package com.quamevia.states;

final class Counter {
		final LevelState owner;
		public int count;
		public int maxCount;

		Counter(LevelState level, int max) {
			owner = level;
			count = 1;
			maxCount = max;
		}
	}
