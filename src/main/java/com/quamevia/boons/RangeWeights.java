/*
 * Weight source that sets a random set of columns to 1 and leaves the rest at 0. The count is
 * drawn between from and to, where a to of -1 stands for the column count.
 */
package com.quamevia.boons;

import app.util.RandomUtil;

public final class RangeWeights extends WeightSource {

	private final int from;
	private final int to;

	public RangeWeights(int from, int to) {
		this.from = from;
		this.to = to;
	}

	@Override
	public final float[] createWeights(int columns) {
		int[] range = RandomUtil.randomDistinctInts(columns - 1, 
				RandomUtil.nextIntInRange(this.from, this.to == -1 ? columns : this.to));
		float[] weights = new float[columns];
		for (int i = 0; i < weights.length; i++) {
			weights[i] = 0.0f;
		}
		for (int i = 0; i < range.length; i++) {
			weights[range[i]] = 1.0f;
		}
		return weights;
	}

	@Override
	public final String toString() {
		// Prints a single number when both ends match, otherwise from and to joined by a colon,
		// such as 2:5.
		return (from == to) ? String.valueOf(from) : (String.valueOf(from) + ':' + String.valueOf(to));
	}
}
