/*
 * Screen where the player picks an environment and a difficulty, sees the stored high score for
 * that difficulty, and starts a survival session. onEnter builds every widget and queues their
 * appear animations in one ParallelAction. It disables touch input until that action reports
 * onFinished. Clicks arrive in onClick, which keeps one environment and one difficulty button on
 * at a time. A Start click puts a scene change into pendingScreen, and update returns that change
 * on a later frame. The back key goes straight to the main menu.
 */
package com.quamevia.states;

import animation.Action;
import animation.Animation;
import animation.NodeListener;
import animation.ParallelAction;
import animation.SpriteSheet;
import app.util.Slot;
import app.util.Vector2;
import com.quamevia.AppearAnimation;
import com.quamevia.BackgroundImage;
import com.quamevia.EnvironmentFactory;
import com.quamevia.GameConstants;
import com.quamevia.MicroWarsGame;
import com.quamevia.SpritePaths;
import com.quamevia.UiImagePaths;
import com.quamevia.level.LevelSegment;
import com.quamevia.level2.GameSession;
import com.quamevia.level2.HighScore;
import com.quamevia.level2.HighScores;
import com.quamevia.ui.BitmapButton;
import com.quamevia.ui.DifficultyButton;
import com.quamevia.ui.EnvironmentButton;
import com.quamevia.ui.TextStyles;
import game.BaseScene;
import game.BuildMode;
import game.SceneChange;
import game.TouchDispatcher;
import graphics.BitmapString;
import graphics.Font;
import graphics.Texture;
import java.util.ArrayList;
import java.util.List;
import ui.ButtonBase;
import ui.ButtonListener;

public final class LevelSelectState extends BaseScene implements NodeListener, ButtonListener
{
    /**
     * Holds a scene change queued by onClick, because onClick cannot return one; update hands it
     * to the caller.
     */
    private Slot pendingScreen = new Slot();
    private TouchDispatcher touchDispatcher;
    /**
     * Raw lists, cast to their element types when iterated in onClick and onEnter.
     */
    private List environmentButtons = new ArrayList();
    private List difficultyButtons = new ArrayList();
    /**
     * The current selection, used to build the LevelSegment when Start is clicked.
     */
    private String environment;
    private int difficulty;
    /**
     * Hidden whenever no score is stored for the selected difficulty.
     */
    private BitmapString highScoreLabel;

    public LevelSelectState(MicroWarsGame game)
    {
        super(game);
    }

    private void addCaption(Font bitmapFont, String text, int x, int y)
    {
        BitmapString label = new BitmapString(bitmapFont);
        label.setText(text);
        TextStyles.applyPanelStyle(label);
        label.getPosition().set(x, y);
        renderer.addObject(label, "Main");
    }

    /**
     * Looks up by difficulty alone, the same key GameOverState saves under, so switching
     * environment does not change the label.
     */
    private void updateHighScore()
    {
        MicroWarsGame game = (MicroWarsGame) this.game;
        GameSession session = game.getSession();
        HighScores highScores = session.getHighScores();
        HighScore entry = highScores.getScore(difficulty);
        if (entry != null)
        {
            highScoreLabel.setEnabled(true);
            highScoreLabel.setText(String.format("High-Score: %d (%d waves survived)", entry.getScore(), entry.getWavesSurvived()));
        }
        else
        {
            highScoreLabel.setEnabled(false);
        }
    }

    @Override
    public final SceneChange update(float deltaSeconds, boolean backKeyDown)
    {
        // The back key wins over any pending change.
        if (backKeyDown)
        {

            return StateFactory.createMenu((MicroWarsGame)this.game);
        }
        else
        {
            SceneChange c = (SceneChange)pendingScreen.take();
            if (c != null)
                return c;
        }

        // Reached only when nothing is pending.
        return super.update(deltaSeconds, backKeyDown);
    }

    @Override
    public final void onActionStarted(Animation sender, Action action)
    {
    }

    @Override
    public final void onFinished(Animation sender)
    {
        // Called when the master appear animation ends, which re-enables the touch input that
        // onEnter disabled, so buttons cannot be clicked while they appear.
        touchDispatcher.enable();
    }

    @Override
    public final void onActionFinished(Animation sender, Action action)
    {
    }

    @Override
    public final void onPress()
    {
    }

    @Override
    public final void onClick(ButtonBase button)
    {
        // The types are tested in this order, so a button matching an earlier branch never reaches
        // a later one.
        if (button instanceof EnvironmentButton)
        {
            EnvironmentButton env = (EnvironmentButton)button;

            environment = env.getEnvironmentName();

            // Only the other buttons are switched off here; this method never calls setOn on the
            // clicked button.
            for (EnvironmentButton other: (List<EnvironmentButton>)environmentButtons)
                if (other != button)
                    other.setOn(false);
        }
        else if (button instanceof DifficultyButton)
        {
            DifficultyButton dif = (DifficultyButton)button;

            difficulty = dif.getLevel();

            for (DifficultyButton other: (List<DifficultyButton>)difficultyButtons)
                if (other != button)
                    other.setOn(false);

            // The label depends on difficulty, so it is refreshed on each difficulty click.
            updateHighScore();
        }

        else if (button instanceof BitmapButton)
        {
            MicroWarsGame game = (MicroWarsGame)this.game;
            // Built from the current selection and the scene's storage.
            LevelSegment segment = new LevelSegment(environment, difficulty, storage);
            SceneChange change = StateFactory.startSession(segment, game);
            pendingScreen.put(change);
        }
    }

    @Override
    public final void onEnter()
    {
        super.onEnter();

        touchDispatcher = new TouchDispatcher(renderer);
        inputs.addHandler(touchDispatcher);

        audioCache.preloadSound("sounds/button.ogg");

        renderer.addLayer("Main");

        {
            final String path = "upgrades/upgrades.png";
            Texture background = renderer.loadBitmap(path);
            renderer.setBackground(new BackgroundImage(background));
        }

        final String font = "fonts/ErasBoldITC";

        renderer.loadBitmap(font + ".png");
        Font bitmapFont = renderer.getFont(font + ".fnt", font + ".png", Vector2.newZero());
        // Half the screen width, used to centre the captions.
        final int halfScreenWidth = (int) GameConstants.getHalfScreenSize().x;

        ParallelAction master = new ParallelAction("Main");
        renderer.addAnimation(master);

        renderer.loadBitmap(UiImagePaths.environmentsImage);
        SpriteSheet environments = renderer.getSpriteSheet(SpritePaths.environmentsSprite, UiImagePaths.environmentsImage);

        // environments caption
        {
            addCaption(bitmapFont, "Choose Environment", halfScreenWidth, 550);

            MicroWarsGame game = (MicroWarsGame)this.game;
            GameSession session = game.getSession();

            final String[] environmentNames = EnvironmentFactory.getEnvironmentNames();
            final float panelWidth = EnvironmentButton.SIZE;
            final float panelMargin = 10.0f;
            // The row is n panels plus n - 1 margins, and x starts at the first panel's centre so
            // the row is centred on a width of 1024. With 3 names and a SIZE of 100 this gives 320
            // and x = 352 + 50 = 402.
            final float totalWidth = environmentNames.length * panelWidth + (environmentNames.length - 1) * panelMargin;
            int x = (int)((1024.0f - totalWidth) / 2.0f + panelWidth / 2.0f);
            int i = 0;
            for (String environmentName: environmentNames)
            {
                // Debug builds unlock every environment; otherwise the session decides.
                final boolean unlocked = game.createConfig().mode == BuildMode.Debug
                        || session.hasEnvironment(environmentName);
                final EnvironmentButton environment = new EnvironmentButton(environments, environmentName, unlocked, audioCache);
                environment.getPosition().set(x, 470);
                environment.addListener(this);
                renderer.addObject(environment, "Main");
                environmentButtons.add(environment);

                x = (int)(x + (panelWidth + panelMargin));

                Animation action = AppearAnimation.createAppearAnimation(environment);
                // Each appear animation starts 0.1 later than the previous one.
                master.addDelayed(action, i++ * 0.1f);
            }

            // The first interactive button is preselected. If none is interactive, environment
            // stays null.
            for (EnvironmentButton environment: (List<EnvironmentButton>)environmentButtons)
            {
                if (environment.isInteractive())
                {
                    environment.setOn(true);
                    this.environment = environment.getEnvironmentName();
                    break;
                }
            }
        }

        // difficulty caption
        {
            addCaption(bitmapFont, "Choose Difficulty", halfScreenWidth, 370);

            final float panelSize = DifficultyButton.SIZE;
            final float panelPadding = 10.0f;
            final float doubleMargin = 20;
            final float panelHalf = panelSize / 2.0f;
            // Five buttons and four gaps, matching the fixed five levels made below.
            final float totalWidth = 5 * panelSize + 4 * panelPadding;
            int x = (int)((1024 - totalWidth) / 2.0f + panelHalf);

            final String easy = "Easy", hard = "Hard";

            Vector2 size = BitmapString.measure(easy, bitmapFont.getSize(), bitmapFont);
            // Centres "Easy" so its right edge sits 20 left of the first button's left edge.
            addCaption(bitmapFont, easy, (int)(x - size.x / 2 - panelHalf - doubleMargin), 300);

            int i = 0;
            for (int j = 0; j < 5; ++j)
            {
                // Levels run from 1 to 5.
                DifficultyButton difficulty = new DifficultyButton(environments, j + 1, audioCache);
                difficulty.getPosition().set(x, 300);
                difficulty.addListener(this);
                renderer.addObject(difficulty, "Main");
                difficultyButtons.add(difficulty);

                Animation action = AppearAnimation.createAppearAnimation(difficulty);
                master.addDelayed(action, i++ * 0.1f);

                // x is not advanced after the fifth button, so it still holds that button's
                // centre for placing the "Hard" caption.
                if (j != 4)
                    x = (int)(x + (panelSize + panelPadding));
            }

            size = BitmapString.measure(hard, bitmapFont.getSize(), bitmapFont);
            // Mirrors the "Easy" caption: its left edge sits 20 right of the last button's right
            // edge.
            addCaption(bitmapFont, hard, (int)(x + size.x / 2 + panelHalf + doubleMargin), 300);

            // Level 1 is preselected, which must happen before updateHighScore reads difficulty.
            DifficultyButton first = (DifficultyButton) difficultyButtons.get(0);
            first.setOn(true);
            difficulty = first.getLevel();
        }

        {
            highScoreLabel = new BitmapString(bitmapFont);
            TextStyles.applyHudStyle(highScoreLabel);
            highScoreLabel.getPosition().set(GameConstants.getHalfScreenSize().x, 230);
            updateHighScore();
            renderer.addObject(highScoreLabel, "Main");
        }

        // start button
        {
            BitmapButton button = new BitmapButton(audioCache, environments, new Vector2(120, 50), "Start");
            button.getPosition().set(512, 50);
            button.addListener(this);
            renderer.addObject(button, "Main");
        }

        master.start();
        master.addListener(this);
        // Touch stays off until onFinished fires for master.
        touchDispatcher.disable();
    }
}
