/*
 * End-of-campaign dialog. createMessageGroup builds a parallel group that counts a score label up
 * to the session's points; on a new record it adds a high-score line and saves the score at once.
 * The dialog listens to that group, so it starts the counter sound when the counter action begins
 * and stops it when the counter finishes or the message is skipped. onEnter adds a single Yes
 * button, and once any option is selected, update returns a transition-only change.
 */
package com.quamevia.states;

import com.quamevia.MicroWarsGame;
import com.quamevia.level2.GameSession;
import com.quamevia.level2.HighScores;
import com.quamevia.level2.OrganismProgress;
import com.quamevia.ui.DialogOption;
import com.quamevia.ui.MessageButton;
import com.quamevia.ui.TextStyles;

import animation.Action;
import animation.Animation;
import animation.NumberCounter;
import animation.ParallelGroup;
import animation.SpriteSheet;

import game.BaseScene;
import game.SceneChange;

import graphics.BitmapString;
import graphics.Font;

import app.util.Vector2;

/**
 * Dialog shown at the end of the campaign. It counts the score up from zero and records a new
 * campaign high score.
 */
public final class CampaignCompleteDialog extends DialogState
{
	private final GameSession gameSession;
	/**
	 * Set in createMessageGroup; the listener callbacks compare incoming actions to it by
	 * identity.
	 */
	private NumberCounter scoreDisplay;
	
	/**
	 * Stays -1 until the score counter starts. The stop calls below use whatever id is held here.
	 */
	private int counterSoundId = -1;
	
	public CampaignCompleteDialog(MicroWarsGame game, BaseScene parent)
	{
		super(game, parent, false);
		gameSession = game.getSession();
	}

	@Override
	public final SceneChange update(float elapsed, boolean back)
	{
		// Once any option is selected, the dialog closes with a transition only and skips the base
		// dialog update.
		return getSelectedOption() != null ?
			SceneChange.transitionOnly(null) :
			super.update(elapsed, back);
	}

	@Override
	public final void onActionStarted(Animation node, Action action)
	{
		super.onActionStarted(node, action);
		// The counter sound is started together with the score counter action. It is stopped when
		// that action finishes or when the message is skipped.
		if (action == scoreDisplay)
			counterSoundId = audioCache.findSound("sounds/counter.ogg").play();
	}

	@Override
	protected final boolean acceptsOption(DialogOption option)
	{
		// Every option is accepted, so the single Yes button closes the dialog.
		return true;
	}

	@Override
	public final void onActionFinished(Animation node, Action action)
	{
		// The base handler runs first, then the counter sound started in onActionStarted is
		// stopped with its saved id.
		super.onActionFinished(node, action);
		if (action == scoreDisplay)
			audioCache.findSound("sounds/counter.ogg").stop(counterSoundId);
	}

	@Override
	protected final LabelStyle getTitleStyle()
	{
		return TextStyles.createBodyStyle("Campaign Complete!");
	}

	@Override
	protected final String getTransitionSound()
	{
		// The sound is loaded here, before its path is handed back to the base dialog.
		audioCache.loadSound("sounds/waveComplete.ogg");
		return "sounds/waveComplete.ogg";
	}

	@Override
	protected final Vector2 getSize()
	{
		return new Vector2(600.0f, 340.0f);
	}

	@Override
	protected final Animation createMessageGroup()
	{
		// The font image is loaded before getFont builds a font from that same image path.
		renderer.loadBitmap("fonts/ErasBoldITC.png");
		Font font = renderer.getFont(
			"fonts/ErasBoldITC.fnt",
			"fonts/ErasBoldITC.png",
			Vector2.newZero());
		
		ParallelGroup statsGroup = new ParallelGroup("Stats");
		statsGroup.addListener(this);
		OrganismProgress organismProgress = gameSession.getProgress();
		
		BitmapString score = new BitmapString(font);
		score.getPosition().set(512.0f, 345.0f);
		// Both labels start disabled. Each is passed to addStatLine with its own delay value: 0
		// for the score and 6 for the high-score line.
		score.setEnabled(false);
		score.setText("Score: 0");
		TextStyles.applyHudStyle(score);
		
		renderer.addObject(score, "Foreground");
		
		WaveCompleteState.addStatLine(statsGroup, score, 0.0f);
		
		int points = organismProgress.getPoints();
		// The label is drawn as "Score: 0" first, so its text matches the "Score: %d" format
		// before the counter reaches the earned points.
		scoreDisplay = new NumberCounter(score, 0.3f, 4.0f, points, "Score: %d");
		statsGroup.addAction(scoreDisplay);
		
		HighScores highScores = gameSession.getHighScores();
		
		// Only a strictly greater score counts. The new value is stored and saved as soon as the
		// dialog is built, not when it is dismissed.
		if (points > highScores.getCampaignScore())
		{
			BitmapString highScore = new BitmapString(font);
			highScore.getPosition().set(512.0f, 275.0f);
			highScore.setEnabled(false);
			highScore.setText("New High-Score!");
			TextStyles.applyPanelStyle(highScore);
			
			renderer.addObject(highScore, "Foreground");
			
			WaveCompleteState.addStatLine(statsGroup, highScore, 6.0f);
			
			highScores.setCampaignScore(points);
			gameSession.saveHighScores();
		}
		
		return statsGroup;
	}

	@Override
    public final void onEnter()
    {
		super.onEnter();
		
		SpriteSheet messageBox = renderer.getCachedSpriteSheet("ui/MessageBox.spr");
		// Yes is the only option this dialog offers.
		addButton(new MessageButton(audioCache, messageBox, DialogOption.Yes));
		
		// Loaded here so that getSound in onActionStarted finds the sound once the counter starts.
		audioCache.loadSound("sounds/counter.ogg");
    }
	
	@Override
	protected final void onMessageSkipped()
	{
		super.onMessageSkipped();
		// Skipping before the counter finishes would otherwise leave the counter sound playing.
		audioCache.findSound("sounds/counter.ogg").stop(counterSoundId);
	}
}
