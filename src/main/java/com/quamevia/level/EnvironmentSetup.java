/*
 * Loads the background bitmap and sprite sheet for the current level's environment into the level
 * state's layer manager, running each task on the calling thread.
 */
package com.quamevia.level;

import app.audio.AudioCache;
import com.quamevia.states.LevelState;
import game.LayerManager;
import game.LoadBitmapTask;
import game.SpriteSheetLoadTask;
import game.UnloadTask;

public final class EnvironmentSetup implements Runnable
{

	private final LevelState state;

	public EnvironmentSetup(LevelState state)
	{
		this.state = state;
	}

	@Override
	public void run()
	{
		LevelDefinition level = this.state.getLevel();
		LayerManager layers = this.state.getRenderer();
		AudioCache audioCache = this.state.getAudioCache();
		
		final String environment = level.getEnvironment();
		// Names are matched exactly and case-sensitively; an unknown name throws, and a null
		// environment throws NullPointerException here.
		if(environment.equals("Bloodstream"))
		{
			// Each sprite sheet task receives the path of the bitmap loaded just before it.
			new LoadBitmapTask("backgrounds/bloodstream.png", layers).run();
			new SpriteSheetLoadTask("backgrounds/bloodstream.spr", layers, "backgrounds/bloodstream.png").run();
		}
		else if(environment.equals("Brain"))
		{
			new LoadBitmapTask("backgrounds/brain.png", layers).run();
			new SpriteSheetLoadTask("backgrounds/brain.spr", layers, "backgrounds/brain.png").run();
			// Only the Brain environment also runs an unload task for the pulse sound on the audio
			// cache.
			new UnloadTask("sounds/pulse.ogg", audioCache).run();
		}
		else if(environment.equals("Lungs"))
		{
			new LoadBitmapTask("backgrounds/lungs.png", layers).run();
			new SpriteSheetLoadTask("backgrounds/lungs.spr", layers, "backgrounds/lungs.png").run();			
		}
		else
			throw new RuntimeException(String.format("No such environment - '%s'", environment));
	}

}
