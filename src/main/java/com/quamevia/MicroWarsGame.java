/*
 * Android entry point of the game. On creation it sets the render scale from the screen width,
 * loads parameter overrides from external storage and creates the session, in that order. The
 * first scene is a splash that leads to the main menu, and pickRandomBackground hands out menu
 * background paths without repeating the previous one.
 */
package com.quamevia;

import android.os.Bundle;
import android.util.DisplayMetrics;

import analytics.FlurrySender;
import analytics.ReportSender;

import app.util.Logger;
import app.util.RandomUtil;

import com.quamevia.level2.GameSession;
import com.quamevia.level2.StateManager;
import com.quamevia.states.MainMenuState;

import game.BuildMode;
import game.GameBase;
import game.GameConfig;
import game.SplashScene;
import game.Scene;

import java.util.ArrayList;
import java.util.List;

public class MicroWarsGame extends GameBase {	
	private GameSession session;
	private List backgrounds;
	private int lastBackgroundIndex;
	
	public MicroWarsGame() { 		
		this.backgrounds = new ArrayList();
		// -1 matches no index, so the first pick may be any background.
		this.lastBackgroundIndex = -1;
		
		Logger.setTag(getClass().getName());
		
		this.backgrounds.add("backgrounds/GermSwarm.png");
		this.backgrounds.add("backgrounds/VirusSwarm.png");
		this.backgrounds.add("backgrounds/BacteriaSwarm.png");
	}
	
	@Override
	protected final ReportSender createSender() {
		return new FlurrySender("YOUR_FLURRY_API_KEY", this);
	}
	
	public final String pickRandomBackground() {
		int index;
		// The list needs at least two entries: with only one, every draw after the first call
		// repeats the previous index.
		do {
			index = RandomUtil.nextIntInRange(0, this.backgrounds.size() - 1);
		} while(index == this.lastBackgroundIndex);
		
		this.lastBackgroundIndex = index;
		return (String)this.backgrounds.get(index);
	}
	
	public final GameSession getSession() {
		// Returns null until onCreate has run.
		return this.session;
	}

	@Override
	public final GameConfig createConfig() {					
		GameConfig config = new GameConfig(BuildMode.Full);
		config.reportsEnabled = true;
		
		return config;
	}

	@Override
	protected final Scene createFirstScene() {
		// Logged here, after onResume has started the reports: one made in onCreate is dropped.
		this.logEvent("ApplicationStarted", "Application started");
		return new SplashScene(this, "logo.png", new MainMenuState(this, true));
	}
	
	public final void openMarketPage() {
		this.onValue("market://details?id=com.example.microwars");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		DisplayMetrics metrics = new DisplayMetrics();
	    this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    
	    // Screens narrower than 1024 px render at half scale: an 800 px-wide display gives 0.5, a
	    // 1280 px one gives 1.
	    float scale = metrics.widthPixels < 1024 ? 0.5f : 1f;
	    this.getRenderer().setScale(scale);
		
		// Overrides are applied before the StateManager is built, so anything it reads from
		// GameParameters while constructing already sees them.
		GameParameterLoader.loadParametersFile(this.getExternalStorage());
		
		// createConfig builds a new GameConfig on each call, so only its mode is taken here.
		this.session = new StateManager(this.getInternalStorage(), this, this.createConfig().mode);
	}
}
