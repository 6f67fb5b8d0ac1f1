/*
 * Weight source that fills every column with the same constant value; toString prints it after a
 * 'p', so 0.5 gives "p0.5".
 */
package com.quamevia.boons;

public final class ConstantWeights extends WeightSource {

	private final float value;

	public ConstantWeights(float value) {
		this.value = value;
	}

	@Override
	public final float[] createWeights(int columns) {
		float[] weights = new float[columns];
		for (int i = 0; i < weights.length; i++) {
			weights[i] = this.value;
		}
		return weights;
	}

	@Override
	public final String toString() {
		return 'p' + String.valueOf(value);
	}
}
