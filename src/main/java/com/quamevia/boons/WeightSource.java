/*
 * Base for sources that build an array of float weights, one per column.
 */
package com.quamevia.boons;

public abstract class WeightSource {

	public abstract float[] createWeights(int columns);
}
