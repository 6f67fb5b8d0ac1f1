/*
 * Plays the end-of-campaign scene as a chain of stages driven from update. onEnter starts a timed
 * animation group that moves and grows one cell. When the group reports it has finished,
 * onFinished starts splitting, and update then watches each CellPair, splitting its cells again
 * once they drift apart, until the depth limit is reached. After that and at least 18 s of scene
 * time, render draws a white overlay whose alpha update raises, and once it is opaque the scene
 * hands over to CampaignCompleteDialog. Later updates step through the congratulations dialog,
 * then unlock, save and open the main menu, with endSequenceDone and congratsShown as the stage
 * flags.
 */
package com.quamevia.states;

import com.quamevia.BackgroundImage;
import com.quamevia.GameConstants;
import com.quamevia.MicroWarsGame;
import com.quamevia.SpritePaths;
import com.quamevia.level2.GameSession;
import com.quamevia.ui.DialogOption;
import com.quamevia.ui.TextStyles;

import animation.Action;
import animation.AxisVectorTween;
import animation.Axis;
import animation.CatmullRomSpline;
import animation.Animation;
import animation.NodeListener;
import animation.ParallelGroup;
import animation.ScalarTween;
import animation.SetFlagAction;
import animation.SplineMoveAction;

import app.audio.Music;

import game.BaseScene;
import game.BuildMode;
import game.PhysicsObject;
import game.SceneChange;
import game.TransitionInfo;

import graphics.BitmapString;
import graphics.Color;
import graphics.FpsCounter;
import graphics.Font;
import graphics.SpriteQuad;
import graphics.Texture;

import java.util.ArrayList;
import java.util.List;

import app.util.RandomUtil;
import app.util.Slot;
import app.util.Vector2;

/**
 * End-of-campaign sequence. A cell follows a spline, then keeps splitting into drifting pairs;
 * afterwards white fades in and CampaignCompleteDialog is shown. On return, the congratulations
 * dialog appears, then everything is unlocked and the menu opens.
 */
public final class CampaignCompleteState extends BaseScene
    implements NodeListener
{
    private final FpsCounter fpsCounter = new FpsCounter();
    /**
     * Holds a pending SceneChange; update takes from it first and, when it holds one, returns it
     * in place of all other work.
     */
    private Slot actionQueue;
    private PhysicsObject startCell;
    /**
     * Pairs whose cells are still moving apart; a pair leaves the list once its cells are more
     * than 70 apart.
     */
    private List splitPairs;
    /**
     * Seconds of scene time, added only while the split and fade stage runs; the fade cannot begin
     * before it reaches 18.
     */
    private float elapsed;
    private boolean started;
    private boolean splitFinished;
    private CampaignCompleteDialog endScreen;
    private SpriteQuad overlayQuad;
    /**
     * Alpha of the white overlay, from 0 to 1; rising 0.25 per second, the fade takes 4 s.
     */
    private float fadeProgress;
    private Color overlay;
    private boolean endSequenceDone;
    private boolean congratsShown;
    private Music endgameMusic;
    private BitmapString fpsLabel;

    public CampaignCompleteState(MicroWarsGame game)
    {
        super(game);
        actionQueue = new Slot();
        splitPairs = new ArrayList();
    }

    //----------------------------------------------------------------

    private PhysicsObject createCell(PhysicsObject parent)
    {
        // A copy takes the parent's scale, position and rotation at half opacity, with a random
        // spin of 2–10. snapshotScale records its scale so it grows by at most 1.5.
        DriftingCell copy = new DriftingCell(this);
        copy.setOpacity(0.5f);
        copy.getScale().setFrom(parent.getScale());
        copy.getPosition().setFrom(parent.getPosition());
        copy.setRotation(parent.getRotation());
        copy.setAngularVelocity(RandomUtil.nextFloatInRange(2.0f, 10f));
        copy.snapshotScale();
        return copy;
    }

    private void spawnSplit(PhysicsObject parent, Vector2 lastDirection, int depth)
    {
        // Split direction is perpendicular to lastDirection, turned by up to ±40° and normalised.
        Vector2 direction = (new Vector2(lastDirection)).perpendicular().rotate(RandomUtil.nextFloatInRange(-40f, 40f)).normalize();
        // The two copies accelerate in opposite directions along one line with the same speed
        // limit, so they separate symmetrically, and update splits them again once they are over
        // 70 apart.
        PhysicsObject first = createCell(parent);
        first.getAcceleration().setFrom((new Vector2(direction)).scale(40f));
        first.setMaxVelocity(40f);
        PhysicsObject second = createCell(parent);
        second.getAcceleration().setFrom((new Vector2(direction)).scale(-40f));
        second.setMaxVelocity(40f);
        // The pair keeps this split's direction, so the next split goes roughly
        // perpendicular to it.
        CellPair pair = new CellPair(this, first, second, direction, depth + 1);
        splitPairs.add(pair);
        renderer.addObject(first, "Main");
        renderer.addObject(second, "Main");
        // The parent leaves the Main layer after both copies are added, so each split replaces one
        // visible cell with two.
        renderer.removeObject(parent, "Main");
    }

    //----------------------------------------------------------------

    @Override
    public final SceneChange update(float deltaTime, boolean back)
    {
        // fpsLabel is created only in the debug branch of onEnter, hence the null check before it
        // is refreshed each frame.
        if(game.createConfig().mode == BuildMode.Debug)
        {
            fpsCounter.update(deltaTime);
            if(fpsLabel != null)
            {
                fpsLabel.setText("FPS: " + fpsCounter.getFps());
            }
        }
        // A queued change wins over every stage below and is returned unchanged.
        SceneChange action = (SceneChange)actionQueue.take();
        if(action == null)
        {
            MicroWarsGame game = (MicroWarsGame)this.game;
            GameSession session;
            // Stages are checked newest first: once the congratulations dialog has been shown, the
            // next update of this scene unlocks everything, saves, and opens the menu with a 1 s
            // white transition; once the end sequence is done, the congratulations dialog is
            // shown; otherwise the split and fade stage runs.
            if(congratsShown)
            {
                session = game.getSession();
                session.unlockAll();
                session.saveCampaignAndSurvival();
                action = SceneChange.changeWith(new MainMenuState(game, false), new TransitionInfo(Color.white(), 1.0f, true));
            }
            else
            if(endSequenceDone)
            {
                // Set before the dialog is handed over, so the next update of this scene goes
                // straight to unlocking and the menu.
                congratsShown = true;
                action = SceneChange.changeTo(new MessageDialog(this.game, this, "You have completed the Micro Wars campaign. All environments and upgrades are now unlocked in survival mode.", new DialogOption[] {
                    DialogOption.Yes
                }, DialogOption.Yes, "Congratulations!"));
            }
            else
            {
                elapsed += deltaTime;
                if(started)
                {
                    // Iterate over a copy, pairs are removed while looping
                    Object pairs[] = splitPairs.toArray();
                    int length = pairs.length;
                    for(int i = 0; i < length; i++)
                    {
                        CellPair pair = (CellPair)pairs[i];
                        float distance = pair.cellA.getPosition().distanceTo(pair.cellB.getPosition());
                        // Once a pair is over 70 apart, both cells slow to 15 and the pair is
                        // dropped. Pairs up to depth 5 split each cell again, and a depth-6 pair
                        // ends splitting instead. Starting from depth 1, that gives 1, 2, 4, 8, 16
                        // and 32 pairs per level, so the last level shows 64 cells.
                        if(distance > 70f)
                        {
                            pair.cellA.setMaxVelocity(15f);
                            pair.cellB.setMaxVelocity(15f);
                            splitPairs.remove(pair);
                            if(pair.depth <= 5)
                            {
                                spawnSplit(pair.cellA, pair.direction, pair.depth);
                                spawnSplit(pair.cellB, pair.direction, pair.depth);
                            }
                            else
                            {
                                splitFinished = true;
                            }
                        }
                    }

                }
                // The fade waits for both the end of splitting and 18 s, whichever comes later. At
                // 0.25 per second it reaches 1 after 4 s, for example from 18 s to 22 s if
                // splitting ended earlier.
                if(splitFinished && elapsed >= 18f && !endSequenceDone)
                {
                    fadeProgress += 0.25f * deltaTime;
                    if(fadeProgress >= 1.0f)
                    {
                        fadeProgress = 1.0f;
                        endSequenceDone = true;
                        // Main is cleared before the end dialog takes over, and the early return
                        // skips super.update for this frame.
                        renderer.clearLayer("Main");
                        endScreen = new CampaignCompleteDialog(game, this);
                        return SceneChange.changeTo(endScreen);
                    }
                }
                // The base scene update runs only in this stage; the other stages return their
                // change without calling it.
                action = super.update(deltaTime, back);
            }
        }
        return action;
    }

    //----------------------------------------------------------------

    @Override
    public final void onFinished(Animation source)
    {
        // Splitting begins when the spline group ends. With lastDirection along X, the first split
        // runs roughly vertical.
        started = true;
        spawnSplit(startCell, Vector2.newUnitX(), 0);
    }

    @Override
    public final void onActionStarted(Animation source, Action action)
    {
    }

    @Override
    public final void onActionFinished(Animation source, Action action)
    {
    }

    //----------------------------------------------------------------

    @Override
    public final void onExit()
    {
        super.onExit();
        // endgameMusic is created in onEnter, so onExit, onPause and onResume expect onEnter to
        // have run.
        endgameMusic.release();
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        endgameMusic.pause();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        endgameMusic.resume();
    }

    //----------------------------------------------------------------

    @Override
    public final void onEnter()
    {
        super.onEnter();
        game.logEvent("CampaignComplete", "Campaign complete");
        renderer.addLayer("Main");
        Texture background = renderer.loadBitmap("backgrounds/cavern.png");
        renderer.setBackground(new BackgroundImage(background));
        renderer.loadBitmap("CellSmall.png");
        renderer.getSpriteSheet(SpritePaths.cellSprite, "CellSmall.png");
        // The cell starts disabled; the animation group below has a SetFlagAction for it at 1.0 s,
        // beside a fade-in that begins at 0.9 s.
        startCell = new PhysicsObject(new Vector2(128f), renderer.getCachedSpriteSheet(SpritePaths.cellSprite), 0);
        startCell.setEnabled(false);
        startCell.getPosition().setFrom(GameConstants.getHalfScreenSize());
        renderer.addObject(startCell, "Main");
        // The cell starts on the path's second point. A Catmull-Rom curve runs from its second
        // point to its second-last, so the move ends at centre, the middle of the screen, where splitting
        // starts.
        Vector2 startPoint = new Vector2(505f, 367f);
        // centre must be copied from the half-screen position before the next line moves the cell
        // to startPoint; otherwise the spline would end at startPoint.
        Vector2 centre = new Vector2(startCell.getPosition());
        startCell.getPosition().setFrom(startPoint);
        Vector2[] path = {
            new Vector2(580f, 360f), startPoint, new Vector2(420f, 406f), new Vector2(350f, 470f), new Vector2(263f, 530f), new Vector2(205f, 500f), new Vector2(280f, 450f), new Vector2(470f, 430f), new Vector2(640f, 470f), 
            new Vector2(740f, 400f), new Vector2(680f, 300f), centre, new Vector2(412f, 300f)
        };
        CatmullRomSpline spline = new CatmullRomSpline(path);
        // All actions share one timeline in seconds. The spline move runs from 3 to 14, a 0-to-1
        // ScalarTween runs from 0.9 to 4, and two AxisVectorTweens hand over at 9 (0.1 to 0.3,
        // then 0.3 to 1 by 14).
        ParallelGroup move = new ParallelGroup("EndGame");
        move.addAction(new SetFlagAction(startCell, 1.0f));
        move.addAction(new SplineMoveAction(startCell, 3f, 14f, spline, false));
        move.addAction(new ScalarTween(startCell, 0.0f, 0.9f, 1.0f, 4f));
        move.addAction(new AxisVectorTween(startCell, new Vector2(0.1f), 0.9f, new Vector2(0.3f), 9f, Axis.XY, Vector2.newOne()));
        move.addAction(new AxisVectorTween(startCell, new Vector2(0.3f), 9f, Vector2.newOne(), 14f, Axis.XY, Vector2.newOne()));
        move.addListener(this);
        move.start();
        renderer.addAnimation(move);
        // render draws overlayQuad with overlay only after splitting finishes; overlay is its own
        // Color object, whose alpha render sets each frame.
        overlayQuad = new SpriteQuad(game.getRenderer(), Color.white());
        overlay = new Color(Color.white());
        endgameMusic = audio.loadMusic("sounds/endgame.ogg");
        endgameMusic.play();
        // The debug FPS label sits at (924, 575) on its own Debug layer.
        if(game.createConfig().mode == BuildMode.Debug)
        {
            renderer.loadBitmap("fonts/ErasBoldITC.png");
            Font font = renderer.getFont("fonts/ErasBoldITC.fnt", "fonts/ErasBoldITC.png", Vector2.newZero());
            renderer.addLayer("Debug");
            fpsLabel = new BitmapString(font);
            fpsLabel.getPosition().set(924f, 575f);
            fpsLabel.setOpacity(1.0f);
            TextStyles.applyPanelStyle(fpsLabel);
            renderer.addObject(fpsLabel, "Debug");
        }
    }

    //----------------------------------------------------------------

    @Override
    public final void render(float opacity)
    {
        super.render(opacity);
        if(splitFinished)
        {
            // fadeProgress stays 0 until the fade begins, so the overlay is fully transparent
            // between the end of splitting and the 18 s mark. glLoadIdentity resets the current GL
            // matrix, so the quad is not drawn under whatever transform the scene left in place.
            overlay.alpha = fadeProgress;
            overlayQuad.setColor(overlay);
            device.getGl().glLoadIdentity();
            overlayQuad.bind();
            overlayQuad.drawWithoutTexture();
            overlayQuad.unbind();
        }
    }

}
