/*
 * Lists the effect requests game code can make: DNA, energy and health pickups, explosions with or
 * without a delay, and named toasts.
 */
package com.quamevia.level2;

import app.util.Vector2;
import graphics.Color;

public interface EffectSink {

	void spawnDnaStrand(Vector2 position);
	
	void spawnExplosion(Vector2 position, float width, Color color,
		float duration, float delay, boolean playSound);
	
	void spawnExplosion(Vector2 position, float width, Color color,
		float duration, boolean playSound);
	
	void spawnEnergySphere(Vector2 position, int amount);
	
	void showToast(String text, String name, Vector2 position);

	void spawnHealthSphere(Vector2 position, int amount);

}
