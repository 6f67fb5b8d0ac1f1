package com.quamevia.states;

/**
 * count always starts at 1; maxCount is whatever the creator passes.
 */
final class Counter {
		final LevelState owner;
		public int count;
		public int maxCount;

		private Counter(LevelState type, int max) {
			owner = type;
			count = 1;
			maxCount = max;
		}

		/*synthetic*/ Counter(LevelState type, int max, byte marker) {
			this(type, max);
		}
	}
