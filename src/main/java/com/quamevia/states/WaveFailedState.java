/*
 * Reports a failed wave. onEnter logs the failure with stage, substage and wave name, adds the
 * Quit and Retry buttons, and creates a hidden "Retry?" label, which onMessageFinished reveals.
 * The dialog is 500×200 and, with no message group, has nothing to animate between the title and
 * the buttons.
 */
package com.quamevia.states;

import com.quamevia.MicroWarsGame;
import com.quamevia.level2.GameContext;
import com.quamevia.level2.OrganismProgress;
import com.quamevia.level2.WaveTracker;
import com.quamevia.ui.DialogOption;
import com.quamevia.ui.MessageButton;
import com.quamevia.ui.TextStyles;

import animation.Animation;
import animation.SpriteSheet;

import game.GameBase;

import graphics.BitmapString;
import graphics.Color;
import graphics.Font;

import app.util.Vector2;

/**
 * Failure dialog with Quit and Retry buttons and no stat animation. The "Retry?" prompt only
 * appears once the message sequence has finished.
 */
public final class WaveFailedState extends WaveResultState
{
    private final GameContext context;
    private BitmapString retryLabel;

    public WaveFailedState(GameBase game, LevelState owner)
    {
        super(game, owner);
        context = owner;
    }

    //----------------------------------------------------------------

    @Override
    protected final LabelStyle getTitleStyle()
    {
        // The title colours are set directly through LabelStyle rather than through a TextStyles
        // preset.
        return new LabelStyle("WAVE FAILED!", Color.orange(), Color.red());
    }

    @Override
    protected final String getTransitionSound()
    {
        // Loaded before its path is returned, so it is in the cache when the path is used.
        audioCache.loadSound("sounds/waveFailed.ogg");
        return "sounds/waveFailed.ogg";
    }

    @Override
    protected final Vector2 getSize()
    {
        return new Vector2(500f, 200f);
    }

    //----------------------------------------------------------------

    @Override
    protected final Animation createMessageGroup()
    {
        return null;
    }

    //----------------------------------------------------------------

    @Override
    protected final void onMessageFinished()
    {
        // retryLabel is created in onEnter, so the message must finish after onEnter.
        retryLabel.setEnabled(true);
    }

    //----------------------------------------------------------------

    @Override
    public final void onEnter()
    {
        super.onEnter();
        // Stage and substage come from the game's session, while the wave name comes from the
        // level's tracker.
        OrganismProgress progress = ((MicroWarsGame)game).getSession().getProgress();
        WaveTracker waveTracker = context.getWaveTracker();
        game.logEvent("WaveFailed", String.format("Wave %d-%d (%s) failed",
            progress.getStage(), progress.getSubstage(), waveTracker.getWave().getName()));
        SpriteSheet dialogButtonSheet = renderer.getCachedSpriteSheet("ui/MessageBox.spr");
        // Quit is added before Retry; WaveResultState.update handles both the same way, as it does
        // any option other than Upgrade.
        addButton(new MessageButton(audioCache, dialogButtonSheet, DialogOption.Quit));
        addButton(new MessageButton(audioCache, dialogButtonSheet, DialogOption.Retry));
        renderer.loadBitmap("fonts/ErasBoldITC.png");
        Font font = renderer.getFont("fonts/ErasBoldITC.fnt", "fonts/ErasBoldITC.png", Vector2.newZero());
        // The label is added hidden, at (512, 280) on the Foreground layer.
        retryLabel = new BitmapString(font);
        retryLabel.setEnabled(false);
        retryLabel.setText("Retry?");
        retryLabel.getPosition().set(512f, 280f);
        TextStyles.applyHudStyle(retryLabel);
        renderer.addObject(retryLabel, "Foreground");
    }
}
