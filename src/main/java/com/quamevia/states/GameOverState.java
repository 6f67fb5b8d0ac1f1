/*
 * Survival game-over dialog that counts up the score and waves survived and offers Quit and Play
 * Again. It stores a new high score, keyed by the segment's difficulty, when the run beats the
 * previous one. createMessageGroup builds the stat lines into a ParallelGroup that this state
 * listens to. Its start and finish hooks play and stop the counter sound around the score counter
 * only. counterSoundId is shared by those hooks and by onMessageSkipped. onEnter adds the buttons
 * and a hidden "Play again?" prompt, and onMessageFinished later shows that prompt.
 */
package com.quamevia.states;

import animation.Action;
import animation.Animation;
import animation.NumberCounter;
import animation.ParallelGroup;
import animation.SpriteSheet;
import app.util.Vector2;
import com.quamevia.level.LevelSegment;
import com.quamevia.level2.GameContext;
import com.quamevia.level2.GameSession;
import com.quamevia.level2.HighScore;
import com.quamevia.level2.HighScores;
import com.quamevia.level2.OrganismProgress;
import com.quamevia.ui.DialogOption;
import com.quamevia.ui.MessageButton;
import com.quamevia.ui.TextStyles;
import game.GameBase;
import graphics.BitmapString;
import graphics.Font;

public final class GameOverState extends WaveResultState
{
    private final LevelSegment segment;
    private BitmapString promptText;
    /**
     * Stays -1 until the score counter starts; it then holds the playing sound's handle so finish
     * or skip can stop that instance.
     */
    private int counterSoundId = -1;
    private NumberCounter scoreCounter;
    /**
     * The level state serves as the context from which session progress and high scores are read.
     */
    private GameContext context;

    public GameOverState(GameBase game, LevelState level, LevelSegment segment)
    {
        super(game, level);
        context = level;
        this.segment = segment;
    }

    @Override
    public final void onActionStarted(Animation sender, Action action)
    {
        super.onActionStarted(sender, action);

        // Only the score counter is matched here; the waves counter gets its sound through
        // setSound instead.
        if (action == scoreCounter)
        {
            counterSoundId = audioCache.loadSound("sounds/counter.ogg").play();
        }
    }

    @Override
    public final void onActionFinished(Animation sender, Action action)
    {
        super.onActionFinished(sender, action);

        if (action == scoreCounter)
        {
            audioCache.loadSound("sounds/counter.ogg").stop(counterSoundId);
        }
    }

    @Override
    protected final LabelStyle getTitleStyle() { return TextStyles.createBodyStyle("GAME OVER!"); }

    @Override
    protected final String getTransitionSound()
    {
        String resource = "sounds/waveComplete.ogg";
        // Preloading ensures the sound is ready when the transition plays it.
        audioCache.preloadSound(resource);
        return resource;
    }

    @Override
    protected final Vector2 getSize()
    {
        return new Vector2(600.0f, 340.0f);
    }

    @Override
    protected final Animation createMessageGroup()
    {
        final String fontName = "fonts/ErasBoldITC";
        renderer.loadBitmap(fontName + ".png");
        final Font bitmapFont = renderer.getFont(fontName + ".fnt", fontName + ".png", Vector2.newZero());

        ParallelGroup stats = new ParallelGroup("Stats");

        // Registering this state lets onActionStarted and onActionFinished see the counters added
        // below.
        stats.addListener(this);

        GameSession session = context.getProgress();
        OrganismProgress progress = session.getProgress();

        int score;
        int waves;

        // score string
        {
            BitmapString stat = new BitmapString(bitmapFont);
            stat.getPosition().set(512, 345);
            stat.setEnabled(false);
            stat.setText("Score: 0");
            TextStyles.applyHudStyle(stat);
            renderer.addObject(stat, "Foreground");

            WaveCompleteState.addStatLine(stats, stat, 0);

            score = progress.getPoints();
            // Kept in a field so the listener hooks can recognise this action by identity.
            scoreCounter = new NumberCounter(stat, 0.3f, 4, score, "Score: %d");
            stats.addAction(scoreCounter);
        }

        // waves survived
        {
            BitmapString stat = new BitmapString(bitmapFont);
            stat.getPosition().set(512, 310);
            stat.setEnabled(false);
            stat.setText("Waves Survived: 0");
            TextStyles.applyHudStyle(stat);
            renderer.addObject(stat, "Foreground");

            WaveCompleteState.addStatLine(stats, stat, 4.5f);

            // The shown count is substage plus one, so a substage of 2 shows 3 waves.
            waves = progress.getSubstage() + 1;
            NumberCounter counter = new NumberCounter(stat, 4.8f, 5.5f, waves, "Waves Survived: %d");
            counter.setSound(audioCache, "sounds/counter.ogg");
            stats.addAction(counter);
        }

        // high-Score saved
        HighScores scores = session.getHighScores();
        // The segment's difficulty is the key used for high scores here and in the level select
        // screen.
        int difficulty = segment.getDifficulty();
        {
            HighScore currentBest = scores.getScore(difficulty);
            // Replaces the stored entry only when none exists or the score is strictly higher, and
            // only for a positive score and wave count. An equal score, e.g. 500 against a best of
            // 500, is not recorded.
            if ((currentBest == null || score > currentBest.getScore()) && score > 0 && waves > 0)
            {
                BitmapString stat = new BitmapString(bitmapFont);
                stat.getPosition().set(512, 275);
                stat.setEnabled(false);
                stat.setText("New High-Score!");
                TextStyles.applyPanelStyle(stat);
                renderer.addObject(stat, "Foreground");

                WaveCompleteState.addStatLine(stats, stat, 6);
                // Saved as soon as the stats group is built, before the player sees the line.
                scores.setScore(new HighScore(difficulty, score, waves));
                session.saveHighScores();
            }
        }

        // Logged on every game over, whether or not a high score was set.
        game.logEvent("SurvivalGameOver",
                String.format("Survival game over. Waves: %d, Difficulty: %d",
                        waves, difficulty));

        return stats;
    }

    @Override
    protected final void onMessageFinished()
    {
        super.onMessageFinished();

        // "Play again?" stays hidden until the message sequence finishes.
        promptText.setEnabled(true);
    }

    @Override
    public final void onEnter()
    {
        super.onEnter();

        // menu buttons
        {
            // The MessageBox sheet is taken from the renderer's cache, not loaded here.
            SpriteSheet ui = renderer.getCachedSpriteSheet("ui/MessageBox.spr");
            addButton(new MessageButton(audioCache, ui, DialogOption.Quit));
            addButton(new MessageButton(audioCache, ui, DialogOption.PlayAgain));
        }

        // prompt text
        {
            // The font is fetched from the sprite-sheet cache and cast to Font.
            Font bitmapFont = (Font)renderer.getCachedSpriteSheet("fonts/ErasBoldITC.fnt");
            promptText = new BitmapString(bitmapFont);
            promptText.getPosition().set(512, 215);
            promptText.setEnabled(false);
            promptText.setText("Play again?");
            TextStyles.applyHudStyle(promptText);
            renderer.addObject(promptText, "Foreground");
        }

        audioCache.preloadSound("sounds/counter.ogg");
    }

    @Override
    protected final void onMessageSkipped()
    {
        super.onMessageSkipped();

        // Stops the count-up sound if the message is skipped before the counter finishes.
        audioCache.loadSound("sounds/counter.ogg").stop(counterSoundId);
    }
}
