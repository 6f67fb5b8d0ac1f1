/*
 * Picks sound asset paths: a random splat or hatch sound from fixed lists, and a per-environment
 * sound path that throws for any name other than the three environments.
 */
package com.quamevia;

import app.util.RandomUtil;

public final class SoundEffects {
	public final static String[] splatSounds = new String[] {
		"sounds/splat1.ogg",
		"sounds/splat2.ogg",
		"sounds/splat3.ogg"
	};
	
	public final static String[] hatchSounds = new String[] {
		"sounds/hatch1.ogg",
		"sounds/hatch2.ogg"
	};
	
	public static String randomSplatSound() {
		int index = RandomUtil.nextIntInRange(0, SoundEffects.splatSounds.length - 1);
		return SoundEffects.splatSounds[index];
	}

	public static String randomHatchSound() {
		int index = RandomUtil.nextIntInRange(0, SoundEffects.hatchSounds.length - 1);
		return SoundEffects.hatchSounds[index];
	}
	
	public static String getEnvironmentSound(String environment) {
		String name;
		
		if(environment.equals("Bloodstream")) {
			name = environment;
		} else if(environment.equals("Brain")) {
			name = null;
		} else if(environment.equals("Lungs")) {
			name = environment;
		} else {
			throw new RuntimeException(String.format("No such environment - '%s'", environment));
		}
		
		// Brain yields null, and the other names become lower-case paths, so "Lungs" gives
		// "sounds/lungs.ogg".
		return name != null ? String.format("sounds/%s.ogg", name.toLowerCase()) : null;
	}
}
