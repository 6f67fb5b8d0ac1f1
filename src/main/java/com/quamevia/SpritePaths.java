/*
 * Names sprite sheet paths. Every per-environment getter delegates to
 * EnvironmentFactory.getEnvironmentSpritePath, so all six return the same sheet for an environment
 * and throw for an unknown name.
 */
package com.quamevia;

public final class SpritePaths {
	/**
	 * These paths are mutable public statics, so a change is seen by every later reader.
	 */
	public static String environmentsSprite = "ui/Environments.spr";
	public static String cellSprite = "CellSmall.spr";
	public static String marketLinkSprite = "marketlink.spr";	
	
	public static final String getEnvironmentSprite(String environment) {
		return EnvironmentFactory.getEnvironmentSpritePath(environment);
	}
	
	public static final String getWallSprite(String environment) {
		return EnvironmentFactory.getEnvironmentSpritePath(environment);
	}	
	
	public static final String getFloorSprite(String environment) {
		return EnvironmentFactory.getEnvironmentSpritePath(environment);
	}	
	
	public static final String getCeilingSprite(String environment) {
		return EnvironmentFactory.getEnvironmentSpritePath(environment);
	}	
	
	public static final String getDecorationSprite(String environment) {
		return EnvironmentFactory.getEnvironmentSpritePath(environment);
	}	
	
	public static final String getEffectSprite(String environment) {
		return EnvironmentFactory.getEnvironmentSpritePath(environment);
	}	
}
