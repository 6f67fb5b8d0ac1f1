/*
 * Builds the loading screen that the progress scene shows while a level loads: a randomly picked
 * background, a styled caption and a bordered progress bar. When loading ends, createNextScene
 * picks the scene that follows. At substage -1, a level with a non-empty title gets a title screen
 * first, and a level with an empty or null title goes straight to the scene stored as source. Any
 * other substage defers to the base class choice.
 */
package com.quamevia.states;

import app.util.Vector2;

import com.quamevia.BackgroundImage;
import com.quamevia.GameConstants;
import com.quamevia.MicroWarsGame;
import com.quamevia.ui.TextStyles;

import game.ProgressScene;
import game.Scene;
import game.SceneChange;
import game.TransitionInfo;

import graphics.BitmapImage;
import graphics.BitmapString;
import graphics.Color;
import graphics.Font;
import graphics.Texture;

import ui.ProgressBar;

public final class LoadingState extends ProgressScene
{
	/**
	 * Kept only so createNextScene can read the loaded level's title.
	 */
	private final LevelState world;

	/*=============================================================
	 * Methods
	 *=============================================================*/
	
	@Override
	protected final BitmapImage createBackground()
	{
		// The game picks the file name, so each loading screen may show a different background.
		String backgroundFilename = ((MicroWarsGame)game).pickRandomBackground();
		Texture backgroundTexture = renderer.loadBitmap(backgroundFilename);
		return new BackgroundImage(backgroundTexture);
	}
	
	@Override
	protected final BitmapString createLabel()
	{
		String fontImageFile = "fonts/ErasBoldITC.png";
		String fontDataFile = "fonts/ErasBoldITC.fnt";
		// The font bitmap is loaded before getFont is asked to build a font from the .fnt data and
		// that image.
		renderer.loadBitmap(fontImageFile);
		Font font = renderer.getFont(fontDataFile, fontImageFile, Vector2.newZero());
		BitmapString label = new BitmapString(font);
		label.setText("Loading, please wait...");
		TextStyles.applyHudStyle(label);
		label.getPosition().set(GameConstants.getHalfScreenSize().x, 130);
		return label;
	}

	@Override
	protected final ProgressBar createProgressBar()
	{
		ProgressBar progressBar = new ProgressBar(10, new Vector2(362, 100), new Vector2(300, 20));
		progressBar.thickenBorder();
		progressBar.setTrackPaintRange(Color.black(), Color.gray());
		progressBar.setFillPaintRange(Color.blue(), Color.cyan());
		return progressBar;
	}
	
	@Override
	protected final SceneChange createNextScene()
	{
		MicroWarsGame game = (MicroWarsGame)this.game;
		Scene next;
		// A substage of -1 selects the title-screen path; every other value uses the default next
		// scene.
		if(game.getSession().getProgress().getSubstage() == -1)
		{
			String levelName = world.getLevel().getTitle();
			next = source;
			// A null or empty title skips the title screen, and the transition goes straight to
			// the source scene.
			if(levelName != null && !levelName.equals(""))
				next = new TitleState(game, levelName, (LevelState)next);
			return SceneChange.changeWith(next, TransitionInfo.withDuration(1));
		}
		else
			return super.createNextScene();
	}
	
	/*=============================================================
	 * Construction
	 *=============================================================*/
	
	public LoadingState(MicroWarsGame game, LevelState world)
	{
		// The same one-unit transition duration is used here and in the scene change returned
		// above.
		super(game, world, TransitionInfo.withDuration(1));
		this.world = world;
	}
}
