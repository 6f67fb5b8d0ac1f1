/*
 * Turns a level's environment name into its background and its animated particle effect.
 * createEnvironment loads the background texture, installs it as the layer manager's background,
 * then resets one particle system and adds it to the "Background" layer before returning the
 * background. The same three names drive getEnvironmentSpritePath and getEnvironmentNames, and any
 * other name throws a RuntimeException.
 */
package com.quamevia;

import app.audio.AudioCache;

import com.quamevia.effects.BubbleStream;
import com.quamevia.effects.EffectMode;
import com.quamevia.effects.PulseLayer;
import com.quamevia.effects.RedCellStream;
import com.quamevia.level.LevelDefinition;

import game.LayerManager;

import graphics.BitmapImage;
import graphics.ParticleSystem;
import graphics.Renderer;

public final class EnvironmentFactory {
	public static BitmapImage createEnvironment(LevelDefinition level, LayerManager layers, Renderer renderer, AudioCache audioCache) {
		String environment = level.getEnvironment();
		BitmapImage background;
		
		// String.equals is case-sensitive, so "bloodstream" falls through to the throwing branch,
		// and a null environment throws NullPointerException on this line.
		if(environment.equals("Bloodstream")) {
			background = loadBackground(layers, "backgrounds/bloodstream.png");
			addEffect(layers, new RedCellStream(renderer, layers.getCachedSpriteSheet("backgrounds/bloodstream.spr"), EffectMode.Tunnel));
			
		} else if(environment.equals("Brain")) {
			background = loadBackground(layers, "backgrounds/brain.png");
			// Unlike the two stream effects, the brain effect is also handed the background image
			// and the audio cache.
			addEffect(layers, new PulseLayer(renderer, layers.getCachedSpriteSheet("backgrounds/brain.spr"), background, audioCache));
			
		} else if(environment.equals("Lungs")) {
			background = loadBackground(layers, "backgrounds/lungs.png");
			addEffect(layers, new BubbleStream(renderer, layers.getCachedSpriteSheet("backgrounds/lungs.spr"), EffectMode.Tunnel));
			
		} else {
			throw new RuntimeException(String.format("No such environment - '%s'", environment));
		}
		
		return background;
	}
	
	private static BitmapImage loadBackground(LayerManager layers, String backgroundName) {
		BackgroundImage background = new BackgroundImage(layers.getBitmap(backgroundName));
		layers.setBackground(background);
		return background;
	}
	
	public static String getEnvironmentSpritePath(String environment) {
		String path;
		
		if(environment.equals("Bloodstream")) {
			path = "backgrounds/bloodstream.spr"; 
				
		} else if(environment.equals("Brain")) {
			path = "backgrounds/brain.spr";
			
		} else if(environment.equals("Lungs")) {
			path = "backgrounds/lungs.spr";
			
		} else {
			throw new RuntimeException(String.format("No such environment - '%s'", environment));
		}
		
		return path;
	}
	
	private static void addEffect(LayerManager layers, ParticleSystem effect) {
		effect.reset();
		layers.addObject(effect, "Background");
	}
	
	/**
	 * Lists the three names the if-chains accept, in a different order; a new environment must be
	 * added here and to every chain in this class and in SoundEffects.
	 */
	public static String[] getEnvironmentNames() {
		return new String[] { "Bloodstream", "Lungs", "Brain" };
	}
}
