/*
 * Builds the wave-complete dialog as one ParallelGroup on a shared timeline. The score line, an
 * optional survival bonus, the DNA count, an optional perfect-health line and the star rating each
 * appear after the one before, with delay holding the running start time and yPos the next row.
 * onActionStarted and onActionFinished tie sounds to that timeline: a chime as each earned star
 * appears, and a looped counter sound for the score and bonus counters, which is also stopped if
 * the message is skipped. After the message ends, the Upgrade button is enabled only when the
 * session can afford an upgrade.
 */
package com.quamevia.states;

import com.quamevia.level2.GameContext;
import com.quamevia.level2.GameSession;
import com.quamevia.level2.OrganismProgress;
import com.quamevia.level2.WaveStats;
import com.quamevia.level2.WaveTracker;
import com.quamevia.ui.DialogOption;
import com.quamevia.ui.MessageButton;
import com.quamevia.ui.TextStyles;

import animation.Action;
import animation.Axis;
import animation.AxisVectorTween;
import animation.Animation;
import animation.NumberCounter;
import animation.ParallelGroup;
import animation.ScalarTween;
import animation.SetFlagAction;
import animation.SpriteSheet;

import game.GameBase;

import graphics.BitmapString;
import graphics.Font;

import java.util.ArrayList;
import java.util.List;

import app.util.Vector2;

public final class WaveCompleteState extends WaveResultState
{
    private GameSession session;
    private MessageButton upgradeButton;
    private final GameContext context;
    /**
     * Next row's y: starts at 375 and drops 35 per stat line, then 85 before the stars.
     */
    private float yPos;
    /**
     * Running start time, in seconds, for the next item in the stats group.
     */
    private float delay;
    private NumberCounter scoreCounter;
    private NumberCounter bonusCounter;
    /**
     * SetFlagActions of the earned stars, kept so onActionStarted can play a chime as each one
     * starts.
     */
    private List starAnimations;
    /**
     * Looped-play ids of the counter sound, -1 until the matching counter starts.
     */
    private int scoreSoundId;
    private int bonusSoundId;

    public WaveCompleteState(GameBase game, LevelState owner)
    {
        super(game, owner);
        starAnimations = new ArrayList();
        scoreSoundId = -1;
        bonusSoundId = -1;
        context = owner;
    }

    private void addStars(ParallelGroup stats, WaveStats waveStats)
    {
        yPos -= 85f;
        renderer.loadBitmap("ui/StarSprite.png");
        SpriteSheet starSheet = renderer.getSpriteSheet("ui/StarSprite.spr", "ui/StarSprite.png");
        float startX = 438f;
        float starY = yPos;
        // Three empty stars sit at x 438, 512 and 586, centred on the text column at 512; the
        // earned stars are then laid over the same spots from the left.
        for(int empty = 0; empty < 3; empty++)
        {
            Star emptyStar = new Star(starSheet, false);
            emptyStar.getPosition().set(startX, starY);
            renderer.addObject(emptyStar, "Foreground");
            startX += 74f;
        }

        // Each earned star starts 0.3 s after the previous item, fading in while shrinking from
        // 1.5 to 1 over 0.3 s. With delay at 3.0 before this line, three stars start at 3.3, 3.6
        // and 3.9.
        delay += 0.3f;
        int earnedStars = waveStats.getStars();
        startX = 438f;
        for(int star = 0; star < earnedStars; star++)
        {
            Star filledStar = new Star(starSheet, true);
            filledStar.setEnabled(false);
            filledStar.getPosition().set(startX, starY);
            renderer.addObject(filledStar, "Foreground");
            SetFlagAction trigger = new SetFlagAction(filledStar, delay);
            starAnimations.add(trigger);
            stats.addAction(trigger);
            stats.addAction(new ScalarTween(filledStar, 0.0f, delay, 1.0f, delay + 0.3f));
            stats.addAction(new AxisVectorTween(filledStar, new Vector2(1.5f), delay, new Vector2(1.0f), delay + 0.3f, Axis.XY, new Vector2(1.0f)));
            delay += 0.3f;
            startX += 74f;
        }
    }

    /**
     * Enables item at time, then fades it in and grows it from half size to full over the next 0.3
     * s.
     */
    static void addStatLine(ParallelGroup stats, BitmapString item, float time)
    {
        stats.addAction(new SetFlagAction(item, time));
        stats.addAction(new ScalarTween(item, 0.0f, time, 1.0f, time + 0.3f));
        stats.addAction(new AxisVectorTween(item, new Vector2(0.5f), time, new Vector2(1.0f), time + 0.3f, Axis.XY, new Vector2(1.0f)));
    }

    //----------------------------------------------------------------

    @Override
    protected final LabelStyle getTitleStyle()
    {
        return TextStyles.createBodyStyle("WAVE COMPLETE!");
    }

    @Override
    protected final String getTransitionSound()
    {
        // The sound is loaded here so it is already in the cache when its path is used.
        audioCache.loadSound("sounds/waveComplete.ogg");
        return "sounds/waveComplete.ogg";
    }

    @Override
    protected final Vector2 getSize()
    {
        return new Vector2(600f, 400f);
    }

    //----------------------------------------------------------------

    @Override
    protected final Animation createMessageGroup()
    {
        renderer.loadBitmap("fonts/ErasBoldITC.png");
        Font font = renderer.getFont("fonts/ErasBoldITC.fnt", "fonts/ErasBoldITC.png", Vector2.newZero());
        ParallelGroup stats = new ParallelGroup("Stats");
        stats.addListener(this);
        WaveTracker waveTracker = context.getWaveTracker();
        WaveStats waveStats = waveTracker.buildResult();
        OrganismProgress progress = context.getProgress().getProgress();
        game.logEvent("WaveComplete", String.format("Wave %d-%d (%s) complete (%d stars)",
            progress.getStage(), progress.getSubstage(), waveTracker.getWave().getName(), waveStats.getStars()));
        // yPos and delay restart here, so every call lays the stats out from the top at time 0.
        yPos = 375f;
        delay = 0.0f;
        BitmapString scoreString = new BitmapString(font);
        scoreString.getPosition().set(512f, yPos);
        scoreString.setEnabled(false);
        scoreString.setText("Score: 0");
        TextStyles.applyHudStyle(scoreString);
        renderer.addObject(scoreString, "Foreground");
        addStatLine(stats, scoreString, 0.0f);
        // Score appears at 0, counts up from 0.3 to 2.0, and delay then moves to 2.0. With a
        // bonus, that line appears at 2.0 and counts from 2.3 to 3.3. The DNA line then appears at
        // 3.3 and counts from 3.6 to 4.3, and perfect health would appear at 4.6.
        scoreCounter = new NumberCounter(scoreString, 0.3f, 2.0f, waveStats.getScore(), "Score: %d");
        stats.addAction(scoreCounter);
        delay += 2.0f;
        int bonus = waveStats.getSurvivalBonus();
        // The bonus line appears only for a positive bonus; otherwise bonusCounter stays null and
        // the DNA line follows at 2.0.
        if(bonus > 0)
        {
            yPos -= 35f;
            BitmapString bonusString = new BitmapString(font);
            bonusString.getPosition().set(512f, yPos);
            bonusString.setEnabled(false);
            bonusString.setText("Survival Bonus: 0");
            TextStyles.applyHudStyle(bonusString);
            renderer.addObject(bonusString, "Foreground");
            addStatLine(stats, bonusString, delay);
            bonusCounter = new NumberCounter(bonusString, delay + 0.3f, delay + 1.3f, bonus, "Survival Bonus: %d");
            stats.addAction(bonusCounter);
            delay += 1.3f;
        }
        yPos -= 35f;
        BitmapString dnaString = new BitmapString(font);
        dnaString.getPosition().set(512f, yPos);
        dnaString.setEnabled(false);
        dnaString.setText("DNA Collected: 0/" + waveStats.getDnaTotal());
        TextStyles.applyHudStyle(dnaString);
        renderer.addObject(dnaString, "Foreground");
        addStatLine(stats, dnaString, delay);
        // Only this counter carries its own counter sound; onActionStarted starts the looped sound
        // for the score and bonus counters.
        NumberCounter dnaCounter = new NumberCounter(dnaString, delay + 0.3f, delay + 1.0f, waveStats.getDnaCollected(), "DNA Collected: %d/" + waveStats.getDnaTotal());
        dnaCounter.setSound(audioCache, "sounds/counter.ogg");
        stats.addAction(dnaCounter);
        delay += 1.0f;
        if(waveStats.isPerfectHealth())
        {
            yPos -= 35f;
            BitmapString healthString = new BitmapString(font);
            healthString.getPosition().set(512f, yPos);
            healthString.setEnabled(false);
            healthString.setText("Perfect Health!");
            TextStyles.applyPanelStyle(healthString);
            renderer.addObject(healthString, "Foreground");
            addStatLine(stats, healthString, delay + 0.3f);
            delay += 0.3f;
        }
        addStars(stats, waveStats);
        return stats;
    }

    //----------------------------------------------------------------

    @Override
    protected final void onMessageFinished()
    {
        // session is assigned in onEnter, so this relies on the message ending after onEnter has
        // run.
        upgradeButton.setEnabled(session.canAffordUpgrade());
    }

    //----------------------------------------------------------------

    @Override
    public final void onEnter()
    {
        // The wave is ended before the base dialog sets itself up, and session is read only
        // afterwards.
        context.getWaveTracker().endWave();
        super.onEnter();
        session = context.getProgress();
        // The MessageBox sheet is taken from the cache, so it must already be loaded when this
        // runs; Continue is added before Upgrade.
        SpriteSheet messageButtonSheet = renderer.getCachedSpriteSheet("ui/MessageBox.spr");
        addButton(new MessageButton(audioCache, messageButtonSheet, DialogOption.Continue));
        upgradeButton = new MessageButton(audioCache, messageButtonSheet, DialogOption.Upgrade);
        addButton(upgradeButton);
        audioCache.loadSound("sounds/chime.ogg");
        audioCache.loadSound("sounds/counter.ogg");
    }

    //----------------------------------------------------------------

    @Override
    protected final void onMessageSkipped()
    {
        super.onMessageSkipped();
        // Stops any counter loops that are still running, so they do not outlive the dialog when the
        // message is skipped early.
        audioCache.findSound("sounds/counter.ogg").stop(scoreSoundId);
        audioCache.findSound("sounds/counter.ogg").stop(bonusSoundId);
    }

    //----------------------------------------------------------------

    @Override
    public final void onActionStarted(Animation source, Action action)
    {
        super.onActionStarted(source, action);
        if(starAnimations.contains(action))
        {
            audioCache.findSound("sounds/chime.ogg").play();
        }
        // The id is kept so onActionFinished or onMessageSkipped can stop this loop.
        if(action == scoreCounter)
        {
            scoreSoundId = audioCache.findSound("sounds/counter.ogg").playLooped();
        }
        if(action == bonusCounter)
        {
            bonusSoundId = audioCache.findSound("sounds/counter.ogg").playLooped();
        }
    }

    @Override
    public final void onActionFinished(Animation source, Action action)
    {
        super.onActionFinished(source, action);
        if(action == scoreCounter)
        {
            audioCache.findSound("sounds/counter.ogg").stop(scoreSoundId);
        }
        if(action == bonusCounter)
        {
            audioCache.findSound("sounds/counter.ogg").stop(bonusSoundId);
        }
    }
}
