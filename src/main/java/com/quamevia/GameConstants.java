package com.quamevia;

import app.util.Vector2;

import graphics.ParticleConfig;

public final class GameConstants {
	public static float splatterSizeX = 40;
	public static float splatterSizeY = 60;
	
	public static float hatchSizeX = 40;
	public static float hatchSizeY = 60;
	
	/**
	 * This size matches the region cut in BackgroundImage and the width test in MicroWarsGame.
	 */
	public static Vector2 getScreenSize() {
		return new Vector2(1024, 600);
	}
	
	public static Vector2 getHalfScreenSize() {
		// This is hard-coded, not derived, so change it together with getScreenSize.
		return new Vector2(512, 300);
	}	
	
	public static ParticleConfig createSplatterEmitter() {
		// A new config is built on every call, so callers can change it without affecting other
		// emitters.
		ParticleConfig emitter = new ParticleConfig();		
		emitter.fadeRate = 0.5f;
		emitter.speed = 20;
		emitter.farSpread = 6;
		emitter.startScaleY = 1;
		emitter.spawnSpread = 40;
		emitter.startScaleX = 6;		
		
		return emitter;		
	}	
	
	public static ParticleConfig createHatchEmitter() {
		ParticleConfig emitter = new ParticleConfig();
		emitter.fadeRate = 0.5f;
		emitter.farSpread = 1.5f;
		emitter.farCount = 0;
		emitter.startScaleY = 1;
		emitter.startScaleX = 1.5f;
		emitter.nearCount = 0;
		return emitter;
	}
}
