package com.quamevia;

public final class SpritePaths {
	public static String environmentsSprite = "ui/Environments.spr";
	public static String cellSprite = "CellSmall.spr";
	public static String marketLinkSprite = "marketlink.spr";	
	
	/**
	 * The per-environment sprite path, for example "backgrounds/lungs.spr" for Lungs; the level's
	 * enemies use this sheet. Unknown names throw.
	 */
	public static final String getEnvironmentSprite(String e) {
		return EnvironmentFactory.getEnvironmentSpritePath(e);
	}
}
