/*
 * Holds fixed layout sizes and builds particle emitter configs; each screen-size method and each
 * create method returns a new object, so a caller may change its copy without affecting other
 * callers.
 */
package com.quamevia;

import app.util.Vector2;

import graphics.ParticleConfig;

public final class GameConstants {
	public static float splatterSizeX = 40;
	public static float splatterSizeY = 60;
	
	public static float hatchSizeX = 40;
	public static float hatchSizeY = 60;
	
	public static Vector2 getScreenSize() {
		return new Vector2(1024, 600);
	}
	
	/**
	 * Each value is half of getScreenSize, 512 = 1024 / 2 and 300 = 600 / 2, so the two methods
	 * must change together.
	 */
	public static Vector2 getHalfScreenSize() {
		return new Vector2(512, 300);
	}	
	
	public static ParticleConfig createSplatterEmitter() {
		ParticleConfig emitter = new ParticleConfig();		
		emitter.farY = 0.5f;
		emitter.farX = 20;
		emitter.farRate = 6;
		emitter.nearY = 1;
		emitter.nearX = 40;
		emitter.nearRate = 6;		
		
		return emitter;		
	}	
	
	public static ParticleConfig createHatchEmitter() {
		ParticleConfig emitter = new ParticleConfig();
		emitter.farY = 0.5f;
		emitter.farRate = 1.5f;
		emitter.farCount = 0;
		emitter.nearY = 1;
		emitter.nearRate = 1.5f;
		emitter.nearCount = 0;
		return emitter;
	}
}
