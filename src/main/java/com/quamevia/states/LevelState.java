/*
 * Runs one playable level from asset loading to the next scene. postLoadTasks queues the level
 * loader (only when a name was given), the environment setup, sprite sheets, fonts and sounds;
 * onEnter then builds the effect toasts, render layers, organism factories, input handlers, HUD
 * and wave banners, and either plays the intro or moves straight to the next event. During play,
 * update feeds time to the event sequence, whose callbacks either advance to the next event or
 * queue a dialog scene in the transition slot; update acts on the dialog's chosen option once this
 * scene is on top again. advanceWave is the single step forward: a named wave first shows a banner
 * whose end starts it, and when no events remain the outro plays, and its end picks the next scene
 * from the sequence's finish action. The friendly and enemy lists mirror what addToLayer and
 * removeFromLayer put on the renderer, and singletonSounds reference-counts shared looping sounds.
 */
package com.quamevia.states;

import com.quamevia.EnvironmentFactory;
import com.quamevia.GameConstants;
import com.quamevia.MenuTransition;
import com.quamevia.MicroWarsGame;
import com.quamevia.SoundEffects;
import com.quamevia.SpritePaths;
import com.quamevia.boons.Boon;
import com.quamevia.boons.DNAStrandFactory;
import com.quamevia.boons.EnergySphereFactory;
import com.quamevia.boons.HealthSphereFactory;
import com.quamevia.effects.Effect;
import com.quamevia.effects.ExplosionSpawner;
import com.quamevia.effects.ImageToastSpawner;
import com.quamevia.effects.SpriteEffect;
import com.quamevia.effects.StringToastSpawner;
import com.quamevia.effects.TextEffect;
import com.quamevia.level.EnvironmentSetup;
import com.quamevia.level.Level;
import com.quamevia.level.LevelDefinition;
import com.quamevia.level.LevelEvent;
import com.quamevia.level.LevelSegment;
import com.quamevia.level.MessageEvent;
import com.quamevia.level.PromoMessage;
import com.quamevia.level.TutorialMessage;
import com.quamevia.level.UnlockCapabilityEvent;
import com.quamevia.level.WaveEvent;
import com.quamevia.level2.EffectDispatcher;
import com.quamevia.level2.EffectSink;
import com.quamevia.level2.EntityPool;
import com.quamevia.level2.EventListener;
import com.quamevia.level2.EventSequence;
import com.quamevia.level2.GameContext;
import com.quamevia.level2.GameSession;
import com.quamevia.level2.OrganismProgress;
import com.quamevia.level2.WaveTracker;
import com.quamevia.organisms.Boss;
import com.quamevia.organisms.EnemyOrganism;
import com.quamevia.organisms.FriendlyOrganism;
import com.quamevia.organisms.bacteria.BacteriaFactory;
import com.quamevia.organisms.barriercell.BarrierCellCollider;
import com.quamevia.organisms.barriercell.BarrierCellFactory;
import com.quamevia.organisms.buzzer.BuzzerFactory;
import com.quamevia.organisms.buzzer.BuzzerProjectileFactory;
import com.quamevia.organisms.cell.Cell;
import com.quamevia.organisms.cell.CellTouchController;
import com.quamevia.organisms.cell.ShockwaveController;
import com.quamevia.organisms.egg.EggFactory;
import com.quamevia.organisms.egglayer.EggLayerFactory;
import com.quamevia.organisms.germ.GermFactory;
import com.quamevia.organisms.hatchling.HatchlingFactory;
import com.quamevia.organisms.missilecell.MissileCellFactory;
import com.quamevia.organisms.missilecell.SeekerInputHandler;
import com.quamevia.organisms.pandora.PandoraFactory;
import com.quamevia.organisms.turretcell.AntibodyFactory;
import com.quamevia.organisms.turretcell.TurretCellFactory;
import com.quamevia.organisms.turretcell.TurretCellTouchHandler;
import com.quamevia.organisms.virus.VirusFactory;
import com.quamevia.ui.CapabilityEntry;
import com.quamevia.ui.CellSelection;
import com.quamevia.ui.DialogOption;
import com.quamevia.ui.HudScreen;
import com.quamevia.ui.SkipPanel;
import com.quamevia.ui.TextStyles;

import animation.Action;
import animation.Axis;
import animation.AxisVectorTween;
import animation.BounceAction;
import animation.MoveAction;
import animation.Animation;
import animation.NodeListener;
import animation.ParallelAction;
import animation.ParallelGroup;
import animation.ScalarTween;
import animation.SetFlagAction;
import animation.SpriteSheet;

import app.audio.Music;
import app.util.Logger;
import app.util.Slot;
import app.util.Vector2;

import game.BaseScene;
import game.DataScene;
import game.LoadBitmapTask;
import game.PhysicsObject;
import game.ReloadableScene;
import game.SceneChange;
import game.SpriteSheetLoadTask;
import game.TaskQueue;
import game.TextureLoadTask;
import game.TouchDispatcher;
import game.TransitionInfo;
import game.UnloadTask;

import graphics.BitmapImage;
import graphics.BitmapString;
import graphics.Color;
import graphics.Font;
import graphics.Renderable;

import motion.RectBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A single playable level in {@link com.quamevia.MicroWarsGame}: loads the level's assets,
 * runs its waves and events, and shows the intro, the outro and the dialogs between waves.
 */
public final class LevelState extends BaseScene implements NodeListener, EventListener, GameContext, DataScene, ReloadableScene {
	/**
	 * Chooses the path update takes: during LevelIntro and LevelOutro only the running sequence
	 * and the HUD advance, the event sequence is not updated and the back key opens no pause menu.
	 */
	private LevelPhase phase;
	
	/**
	 * Looping environment music; stays null when the environment has no music path, so every use
	 * checks for null.
	 */
	private Music music;
	/**
	 * Loaded in onEnter whatever the level, and released in onExit together with outroMusic.
	 */
	private Music introMusic;
	private Music outroMusic;
	private Cell playerCell;

	/**
	 * Taken from the event sequence in onEnter and used as the total in the "N of M" wave counter.
	 */
	private int totalWaves;
	/**
	 * Disabled by update once the player cell is dead, and enabled again by reload.
	 */
	private TouchDispatcher touchDispatcher;
	private BitmapImage backgroundImage;
	/**
	 * Holds one pending SceneChange. Callbacks such as onFinished and onEventCompleted cannot
	 * return a scene change, so they put it here and update takes it out and returns it.
	 */
	private Slot transition;
	/**
	 * Factories for pooled objects; removeFromLayer hands back any object whose class is
	 * registered here.
	 */
	private EntityPool organismRegistry;
	private final WaveTracker waveTracker;
	private EffectDispatcher effectRegistry;
	/**
	 * Package-private. Null after the by-name constructor until the level is loaded; onEnter reads
	 * it, so it must be set by then. A Level gets the wave counter, the Retry option and
	 * WaveFailedState; any other definition is treated as a LevelSegment and gets GameOverState
	 * and PlayAgain.
	 */
	LevelDefinition level;
	private HudScreen hud;
	/**
	 * Friendly organisms currently on the renderer, kept in step by addToLayer and
	 * removeFromLayer.
	 */
	private List friendlyOrganisms;
	/**
	 * Enemy organisms currently on the renderer; its size is the enemy count reported to other
	 * code.
	 */
	private List enemyOrganisms;
	private GameSession session;
	/**
	 * The intro or outro animation currently playing; onFinished compares against it to tell their
	 * end from other animations.
	 */
	private Animation sequence;
	private BitmapString waveText;
	/**
	 * Shows the wave name; this scene listens to it so the whoosh sounds play and its end starts
	 * the wave.
	 */
	private MenuTransition waveBanner;
	/**
	 * Ordered level events; nextEvent peeks the next one and advance starts it.
	 */
	private EventSequence waveController;
	/**
	 * Created only for a Level, so both counter fields stay null for other definitions and
	 * advanceWave checks before use.
	 */
	private BitmapString waveCounterText;
	private MenuTransition waveCounterBanner;
	/**
	 * Maps a sound name to its Counter while that looping sound plays.
	 */
	private HashMap singletonSounds;
	/**
	 * The dialog scene shown over this one. update polls it each frame and acts once it asks to
	 * close.
	 */
	private DialogState currentDialog;
	
	private String levelName;
	
	/**
	 * Leaves level null; postLoadTasks then queues a LevelLoaderTask for this name.
	 */
	public LevelState(MicroWarsGame game, String levelName) {
		this(game);
		this.levelName = levelName;
	}

	/**
	 * With the definition already present, postLoadTasks queues no loader.
	 */
	public LevelState(MicroWarsGame game, LevelDefinition level) {
		this(game);
		this.level = level;
	}
	
	/**
	 * Shared setup for both public constructors. The phase starts as Normal; onEnter switches it
	 * to LevelIntro only for a level not yet started.
	 */
	private LevelState(MicroWarsGame game) {
		super(game);
		this.phase = LevelPhase.Normal;
		this.friendlyOrganisms = new ArrayList();
		this.enemyOrganisms = new ArrayList();
		this.transition = new Slot();
		// waveTracker is the only helper built in the constructor. The others are created in
		// onEnter, and their getters return null before it runs.
		this.waveTracker = new WaveTracker(this);
		this.singletonSounds = new HashMap();
	}

	/**
	 * Starts the event that advanceWave peeked. Called when the wave banner finishes, or at once
	 * for a wave without a name.
	 */
	private void startNextWave() {
		this.waveController.advance();
	}
	
	/**
	 * Peeks the next event. A wave first refills the player, then either starts at once (no name)
	 * or shows its banner and waits for onFinished; any other event starts at once. With no event
	 * left the outro begins. Example: the third of five waves named "Swarm" shows "Swarm" and, for
	 * a Level, "3 of 5".
	 */
	private void advanceWave() {
		LevelEvent e = this.waveController.nextEvent();
		if (e != null) {
			this.hud.setHudVisible(true);
			
			if (e instanceof WaveEvent) {
				// The player heals before every wave except the first, because waveTracker has no
				// wave yet then. The heal also needs the cell to be below full energy, and the
				// amount comes from the result of the wave just played.
				if ((!this.playerCell.isFullEnergy()) && this.waveTracker.getWave() != null) {
					int healAmount = this.waveTracker.buildResult().getEnergyRefillLevel();
					this.playerCell.startEnergyRefill(healAmount);
				}
				
				WaveEvent wave = (WaveEvent)e;				
				// A null or empty name skips both banners and starts the wave in the same call.
				if (wave.getName() == null || wave.getName().equals("")) {
					this.startNextWave();
				} else {
					this.waveText.setText(wave.getName());
					this.waveBanner.start();
					
					// Non-Level definitions have no counter banner.
					if (this.waveCounterText != null) {
						this.waveCounterText.setText(String.format("%d of %d", wave.getIndex(), this.totalWaves));
						this.waveCounterBanner.start();
					}
				}
			} else {
				// Non-wave events such as messages or unlocks need no banner, so they start
				// immediately.
				this.waveController.advance();
			}
		} else {			
			// No events remain, so the level is complete: hide the HUD and run the outro, whose
			// end is handled in onFinished.
			this.playerCell.startExplosion();
			this.phase = LevelPhase.LevelOutro;
			this.hud.setHudVisible(false);
			
			// Sets the cell's speed limit to zero for the outro, while the tweens below move and
			// scale it.
			this.playerCell.setMaxVelocity(0f);
			
			ParallelAction outro = new ParallelAction("Outro");
			
			// Zoom the background and animate the player cell out.
			// Outro timing in seconds: the background zooms 1 to 1.4 over 0–11, the cell moves
			// over 0–5, and it shrinks 1 to 0.5 over 1–7 and then 0.5 to 0.001 over 7–11.
			AxisVectorTween backgroundZoom = new AxisVectorTween(this.backgroundImage, new Vector2(1f), 0f, new Vector2(1.4f), 11f, 
					Axis.XY, new Vector2(1f));			

			MoveAction cellMove = new MoveAction(this.playerCell, new Vector2(-250, 300), 0f, 
					GameConstants.getHalfScreenSize(), 5f);
			
			AxisVectorTween cellShrink = new AxisVectorTween(this.playerCell, new Vector2(1f), 1f, new Vector2(0.5f), 7f, 
					Axis.XY, new Vector2(1f));
			
			AxisVectorTween cellVanish = new AxisVectorTween(this.playerCell, new Vector2(0.5f), 7f, new Vector2(0.001f), 11f, 
					Axis.XY, new Vector2(1f));

			// Fades the cell from 1 to 0 over the final half second, from 10.5 s to 11 s.
			ScalarTween cellFade = new ScalarTween(this.playerCell, 1f, 10.5f, 0f, 11f);
			
			BounceAction cellSpin = new BounceAction(this.playerCell, this.playerCell.getRotation(), 0f, this.playerCell.getRotation() + 180f);

			// All six actions run side by side on one clock, so the start and end times above are
			// measured from the start of the outro.
			ParallelGroup parallel = new ParallelGroup("Outro");
			parallel.addAction(backgroundZoom);
			parallel.addAction(cellMove);
			parallel.addAction(cellShrink);
			parallel.addAction(cellVanish);
			parallel.addAction(cellFade);
			parallel.addAction(cellSpin);
									
			outro.addChild(parallel);
										
			// This font sheet is posted in postLoadTasks and is also used for the wave banner.
			Font font = (Font)this.renderer.getCachedSpriteSheet("fonts/ErasBoldITC64.fnt");
			BitmapString levelComplete = new BitmapString(font);
			levelComplete.setText("LEVEL COMPLETE!");
			TextStyles.applyHudStyle(levelComplete);
			this.renderer.addObject(levelComplete, "Effects");

			MenuTransition completeBanner = new MenuTransition("Level", levelComplete, new Vector2(512, 300), 4f, 0f, Vector2.newOne(), true);
			// Added with a 4 s delay, so the banner appears while the cell is still shrinking.
			outro.addDelayed(completeBanner, 4f);
			
			// Stored so that onFinished recognises the outro's end; the phase set above sends it
			// to the finish-action branch.
			this.sequence = outro;			
			outro.addListener(this);
			outro.start();
			
			SkipPanel skipPanel = new SkipPanel(renderer, audioCache, this.sequence, new Vector2(974, 550), "Effects");
			
			this.outroMusic.play();
		}
	}
	
	/**
	 * Logs the quit and builds the menu scene change. Callers either return it from update or put
	 * it in the transition slot.
	 */
	private SceneChange quitToMainMenu() {
		this.game.logEvent("QuitToMainMenu", "Quit to main menu");

		return StateFactory.createMenu((MicroWarsGame) this.game);
	}
	
	/**
	 * Retry is offered only for a Level that is not a tutorial and only while the current event is
	 * a wave; otherwise the player may only resume or quit. Resume is the default option. The
	 * dialog is stored as currentDialog so update acts on the choice.
	 */
	private MessageDialog createPauseMenu() {
		boolean retry = ((this.level instanceof Level) ? (!((Level)this.level).isTutorial()) : false) && (this.waveController.isWave());
		DialogOption[] options = retry ? 
			new DialogOption[] { DialogOption.Quit, DialogOption.Retry, DialogOption.Resume } :
			new DialogOption[] { DialogOption.Quit, DialogOption.Resume };		
		MessageDialog dialog = new MessageDialog(this.game, this, retry ? "Continue, Retry or Quit?" : "Continue or Quit?", options, DialogOption.Resume, "Game Paused");
		this.currentDialog = dialog;
		
		return dialog;
	}
	
	@Override
	public void postLoadTasks(TaskQueue tasks) {
		// Posted ahead of the environment setup and asset loads, since onEnter and the environment
		// both read the level definition.
		if (this.level == null) {
			// The level was given by name, so it has to be loaded first.
			LevelLoaderTask levelLoader = new LevelLoaderTask(this, (MicroWarsGame)game, this.levelName, this);
			tasks.post(levelLoader);
		}
		
		// Posted whether the level came by name or as a definition.
		EnvironmentSetup initializeEnvironmentTask = new EnvironmentSetup(this);
		tasks.post(initializeEnvironmentTask);		

		// Loads the sprite sheet images and their sprite definitions.
		tasks.post(new LoadBitmapTask("organisms/cell.png", this.renderer));
		tasks.post(new LoadBitmapTask("organisms/friendly.png", this.renderer));
		tasks.post(new LoadBitmapTask("effects/explosion.png", this.renderer));
		tasks.post(new LoadBitmapTask("ui/commands.png", this.renderer));
		tasks.post(new LoadBitmapTask("effects/shockwave.png", this.renderer));
		tasks.post(new LoadBitmapTask("organisms/pandora.png", this.renderer));
		tasks.post(new LoadBitmapTask("organisms/worm.png", this.renderer));
		tasks.post(new LoadBitmapTask("organisms/fortress.png", this.renderer));
		tasks.post(new LoadBitmapTask("organisms/blob.png", this.renderer));
		
		// Each sprite definition names the image posted above with the same base name as its third
		// argument.
		tasks.post(new SpriteSheetLoadTask("organisms/cell.spr", this.renderer, "organisms/cell.png"));
		tasks.post(new SpriteSheetLoadTask("organisms/friendly.spr", this.renderer, "organisms/friendly.png"));
		tasks.post(new SpriteSheetLoadTask("effects/explosion.spr", this.renderer, "effects/explosion.png"));
		tasks.post(new SpriteSheetLoadTask("ui/commands.spr", this.renderer, "ui/commands.png"));
		tasks.post(new SpriteSheetLoadTask("effects/shockwave.spr", this.renderer, "effects/shockwave.png"));
		tasks.post(new SpriteSheetLoadTask("organisms/pandora.spr", this.renderer, "organisms/pandora.png"));
		tasks.post(new SpriteSheetLoadTask("organisms/worm.spr", this.renderer, "organisms/worm.png"));
		tasks.post(new SpriteSheetLoadTask("organisms/fortress.spr", this.renderer, "organisms/fortress.png"));
		tasks.post(new SpriteSheetLoadTask("organisms/blob.spr", this.renderer, "organisms/blob.png"));
		
		// Loads the fonts.
		tasks.post(new LoadBitmapTask("fonts/ErasBoldITC64.png", this.renderer));
		// Each .fnt is tied to its .png; onEnter and advanceWave cast these sheets to Font.
		tasks.post(new TextureLoadTask("fonts/ErasBoldITC64.fnt", this.renderer, "fonts/ErasBoldITC64.png", Vector2.newZero()));
		tasks.post(new LoadBitmapTask("fonts/ErasBoldITC.png", this.renderer));
		tasks.post(new TextureLoadTask("fonts/ErasBoldITC.fnt", this.renderer, "fonts/ErasBoldITC.png", Vector2.newZero()));
		
		// Loads the sounds used during play.
		tasks.post(new UnloadTask("sounds/splat1.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/splat2.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/splat3.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/hatch1.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/hatch2.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/button.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/chime.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/chimeLong.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/antibody.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/spawn.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/launch.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/launchLow.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/shockwave.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/notEnoughEnergy.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/notEnoughEnergy.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/warning.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/whoosh.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/whooshReverse.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/alarm.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/hit.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/tod.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/evade.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/shot.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/lightning.ogg", this.audioCache));
		
		tasks.post(new UnloadTask("sounds/pandora1.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/pandora2.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/pandora3.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/pandora4.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/wormCharge.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/wormGrowl.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/wormHurt.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/wormDying.ogg", this.audioCache));
		
		tasks.post(new UnloadTask("sounds/explosion.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/fire.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/wormCharge.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/wormHurt.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/tentacleSlurp.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/tentacleExtend.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/wormHurt.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/wormHurt.ogg", this.audioCache));
		tasks.post(new UnloadTask("sounds/intro.ogg", this.audioCache));
	}
	
	@Override
	public final WaveTracker getWaveTracker() {
		return this.waveTracker;
	}
	
	@Override
	public final EffectSink getEffectRegistry() {
		return this.effectRegistry;
	}
	
	@Override
	public final RectBody getScreenBounds() {
		// Taken from the device on each call, not cached.
		return this.device.getScreenBounds();
	}
	
	@Override
	public final SpriteSheet getSpriteSheet(String path) {
		// Returns only sheets already loaded by postLoadTasks.
		return this.renderer.getCachedSpriteSheet(path);
	}
	
	@Override
	public final CellSelection getSelectedCell() {
		// Delegates to the HUD, which exists only after onEnter.
		return this.hud.getSelection();
	}
	
	@Override
	public final CapabilityEntry getSelectedCapability() {
		return this.hud.getCapabilityInfo();
	}
	
	@Override
	public final EntityPool getEntityPool() {
		return this.organismRegistry;
	}
	
	@Override
	public final Cell getPlayerCell() {
		return this.playerCell;
	}
	
	@Override
	public final boolean isOverHud(int x, int y) {
		// Lets input handlers skip touches that land on the HUD.
		return this.hud.hitTest(x, y);
	}
	
	@Override
	public final int getEnemyCount() {
		// Counts enemies added through addToLayer and not yet removed.
		return this.enemyOrganisms.size();
	}
	
	@Override
	public final FriendlyOrganism[] getFriendlyOrganisms() {
		FriendlyOrganism[] v = new FriendlyOrganism[this.friendlyOrganisms.size()];
		this.friendlyOrganisms.toArray(v);
		return v;
	}
	
	@Override
	public final EnemyOrganism[] getEnemyOrganisms() {
		EnemyOrganism[] v = new EnemyOrganism[this.enemyOrganisms.size()];
		this.enemyOrganisms.toArray(v);
		return v;
	}
	
	@Override
	public final GameSession getProgress() {
		return this.session;
	}
	
	public final LevelDefinition getLevel() {
		return this.level;
	}
	
	@Override
	public final SceneChange update(float elapsedSeconds, boolean back) {
		SceneChange state;
		
		if (this.phase == LevelPhase.LevelIntro || this.phase == LevelPhase.LevelOutro) {
			this.sequence.update(elapsedSeconds);
			this.hud.update(elapsedSeconds);
			// This is how the scene change queued by onFinished at the end of the outro leaves the
			// scene.
			state = (SceneChange)this.transition.take();
			if (state == null) {
				state = super.update(elapsedSeconds, back);
			}

			return state;
		}
		
		// A change queued by a callback in an earlier frame takes priority over all other work
		// this frame.
		state = (SceneChange)this.transition.take();
		if (state != null) {
			return state;
		}
		
		// A dialog shown over this scene has closed: act on the option that was chosen.
		if (this.game.isTopScene(this)) {
			// Only WaveResultState and MessageDialog carry a chosen option. Any other dialog, such
			// as tutorials or upgrade unlocks, simply continues with the next event.
			if (this.currentDialog != null && this.currentDialog.isCloseRequested()) {
				if ((this.currentDialog instanceof WaveResultState) || (this.currentDialog instanceof MessageDialog)) {
					DialogOption exit = this.currentDialog.getSelectedOption();
					
					this.currentDialog = null;
					
					switch (exit) {
					case Resume:
						// The pause menu paused the audio before it opened, so Resume resumes it.
						this.audio.resume();
						break;
					case Retry:
						// Returns a change to this same scene with a 1 s transition.
						return SceneChange.overlay(this, TransitionInfo.withDuration(1f));
					case Quit:
						return this.quitToMainMenu();
					case Upgrade:
						// Restarts the environment music before the next event.
						if (this.music != null) {
							this.music.play();
						}
						
						this.advanceWave();
						break;
					case PlayAgain: {
						// Begins a new survival session and starts it from this same segment.
						this.game.logEvent("NewSurvival", "New survival game started");
						
						this.session.startSurvival();
						
						return StateFactory.startSession((LevelSegment)level, (MicroWarsGame) this.game);
					}
					case Continue:
						this.advanceWave();
						break;
					}
					
					// The option has been handled by now; cases that return skip this line.
					this.currentDialog = null;
				} else {
					this.currentDialog = null;
					this.advanceWave();
				}
			}
		}
		
		if (back) {
			// Pauses audio first; the menu's choice comes back through the dialog block above on a
			// later frame.
			this.audio.pause();

			state = SceneChange.changeTo(this.createPauseMenu());
		} else {		
			// Touch input stays disabled from this point until reload enables it again.
			if (!this.playerCell.isAlive()) {
				this.touchDispatcher.disable();
			}
			
			// Drives the level's events; the sequence got this scene as its listener in onEnter.
			this.waveController.update(elapsedSeconds);
			
			this.hud.update(elapsedSeconds);
			
			state = super.update(elapsedSeconds, back);
		}
		return state;
	}
	
	@Override
	public final int playSound(String name) {
		// Logs 1.0 as the volume and plays with the sound's default play call.
		Logger.logFormatWithTag("SoundEffect", "play %s (%f)", name, 1.0f);
		return this.audioCache.findSound(name).play();
	}
	 
	@Override
	public final int playLoopingSound(String name) {
		// The returned index is what stopSound needs to end this loop.
		int soundIndex = this.audioCache.findSound(name).playLooped();
		Logger.logFormatWithTag("SoundEffect", "play %s (%d) looping", name, soundIndex);
		return soundIndex;
	}
	
	@Override
	public final int playSoundQuiet(String name) {
		// Plays at half volume.
		Logger.logFormatWithTag("SoundEffect", "play %s (%f)", name, 0.5f);
		return this.audioCache.findSound(name).playAtVolume(0.5f);
	}
	
	@Override
	public final int playSoundAtFullVolume(String name) {
		Logger.logFormatWithTag("SoundEffect", "play %s (volume %f)(rate %f)", name, 1f, 0.5f);
		return this.audioCache.findSound(name).playAtVolume(1f);
	}
	
	@Override
	public final void stopSound(String name, int sound) {
		Logger.logFormatWithTag("SoundEffect", "stop %s (%d)", name, sound);
		this.audioCache.findSound(name).stop(sound);
	}
	
	@Override
	public final int playSingletonSound(String name) {
		Counter counter;
		int index;
		
		Logger.logFormatWithTag("SoundEffect", "play singleton sound '%s'", name);
		
		counter = (Counter)this.singletonSounds.get(name);
		if (counter == null) {
			index = this.playLoopingSound(name);
			
			this.singletonSounds.put(name, new Counter(index));
			Logger.logFormatWithTag("SoundEffect", "play singleton end '%s'", name);
		} else {
			counter.count++;
			Logger.logFormatWithTag("SoundEffect", "play singleton +refcount '%s'", name);
			Logger.logFormatWithTag("SoundEffect", "play singleton end '%s'", name);
			index = counter.soundId;
		}
		return index;
	}
	
	@Override
	public final void stopSingletonSound(String name) {
		Counter counter;
		
		Logger.logFormatWithTag("SoundEffect", "stop singleton sound '%s'", name);
		
		counter = (Counter)this.singletonSounds.get(name);
		if (counter != null) {
			Logger.logFormatWithTag("SoundEffect", "stop singleton -refcount '%s'", name);
			counter.count--;
			if (counter.count == 0) {
				this.stopSound(name, counter.soundId);
				this.singletonSounds.remove(name);
			}
		}
		Logger.logFormatWithTag("SoundEffect", "stop singleton end '%s'", name);
	}
	
	@Override
	public final void onActionStarted(Animation source, Action action) {
		if (this.waveBanner.getFadeIn() == action) {
			this.playSound("sounds/whoosh.ogg");
		}
		if (this.waveBanner.getFadeOut() == action) {
			this.playSound("sounds/whooshReverse.ogg");
		}
	}
	
	@Override
	public final void onActionFinished(Animation source, Action action) {
	}
	
	@Override
	public final void onFinished(Animation node) {
		if (node.equals(this.waveBanner)) {
			this.startNextWave();
		} else {
			if (node == this.sequence) {
				if (this.phase == LevelPhase.LevelIntro) {
					// Back to Normal, so update starts driving the event sequence.
					this.phase = LevelPhase.Normal;
					this.playerCell.resetHalo();
					this.advanceWave();
				} else {
					// The outro's end is handled here: each case puts its change in the transition
					// slot for update to return.
					OrganismProgress info = this.session.getProgress();					
					
					switch (this.waveController.getFinishAction()) {
					case ShowDemoEndGameSequence:
						// The demo ending neither advances the stage nor saves.
						this.transition.put(SceneChange.changeWith(new DemoState((MicroWarsGame)this.game), TransitionInfo.withDuration(1f)));
						break;
					case StartNext:
						// Logs the stage just finished. advanceStage returns the new stage index,
						// which gives the file name of the next level.
						this.game.logEvent("LevelComplete", String.format("Level %d complete", info.getStage()));
						int stageIndex = info.advanceStage();
						// Survival is unlocked once, on the first completed level.
						if (this.session.isSurvivalUnlocked() == false) {
							this.session.unlockSurvival();
						}
						this.session.addEnvironment(this.level.getEnvironment());
						this.session.saveCampaignAndSurvival();
						this.transition.put(StateFactory.startLevel(StateFactory.levelFileName(stageIndex), (MicroWarsGame) this.game));
						break;
					case ShowEndGameSequence:
						// Saves progress with this environment but leaves the stage where it is.
						this.session.addEnvironment(this.level.getEnvironment());
						this.session.saveCampaignAndSurvival();
						this.transition.put(SceneChange.changeWith(new CampaignCompleteState((MicroWarsGame)this.game), TransitionInfo.withDuration(1f)));
						
						break;
					case QuitToMainMenu:
						// Logs the completion; nothing is saved in this case.
						this.game.logEvent("LevelComplete", String.format("Level %d complete", info.getStage()));
						this.transition.put(this.quitToMainMenu());
					}
				}
			}
		}
	}
	
	@Override
	public final void onEventStarted(LevelEvent e) {
		if (e instanceof WaveEvent) {		
			// Starts tracking the wave with the sequence's current difficulty; getWave then
			// returns it for the log below and for the next refill in advanceWave.
			waveTracker.startWave((WaveEvent)e,  waveController.getWaveDifficulty());
			
			OrganismProgress info = this.session.getProgress();															
			// Logs as "Wave stage-substage (name) started", e.g. "Wave 2-3 (Swarm) started".
			this.game.logEvent("WaveStarted", String.format("Wave %d-%d (%s) started", info.getStage(), info.getSubstage(),
					waveTracker.getWave().getName()));			
		}
	}
	
	@Override
	public final void onEventCompleted(LevelEvent e) {
		// Every event other than a lost wave counts as progress.
		boolean isEventComplete = !(e instanceof WaveEvent) || ((WaveEvent)e).getCondition().isMet(this);  
		if (isEventComplete) {
			// A tutorial advances the substage without saving; other Levels save after each
			// completed event.
			this.session.getProgress().advanceSubstage();
			
			if (this.level instanceof Level) {
				boolean tutorial = ((Level) level).isTutorial();
				if (tutorial == false) {
					this.session.saveCampaignAndSurvival();
				}
			}
		}
		
		// Refreshed after every event, whether it passed or failed.
		this.hud.getCommandPanel().updateAvailability();
		if (e instanceof WaveEvent) {
			this.hud.resetCommandSelection();
			
			WaveEvent wave = (WaveEvent)e;
			if (wave.getCondition().isMet(this) == false) {	
				if (this.level instanceof Level) {
					this.currentDialog = new WaveFailedState(this.game, this);
				} else {
					this.currentDialog = new GameOverState(this.game, this, (LevelSegment)this.level);
				}
						
				this.transition.put(SceneChange.changeTo(this.currentDialog));				
			} else {
				// Without results the next event follows in the same call.
				if (this.waveController.showsWaveResults()) {
					this.currentDialog = new WaveCompleteState(this.game, this);
					this.transition.put(SceneChange.changeTo(this.currentDialog));
				} else {
					this.advanceWave();
				}
			}
		} else {
			if (e instanceof UnlockCapabilityEvent) {
				UnlockCapabilityEvent ability = (UnlockCapabilityEvent)e;				
				// The dialog names the organism and capability just unlocked.
				this.currentDialog = new UpgradeUnlockedState((MicroWarsGame)this.game, this, ability.getOrganism(), ability.getCapability());
				this.transition.put(SceneChange.changeTo(this.currentDialog));
			} else {					
				if (e instanceof MessageEvent) {
					// A TutorialMessage gets the arrow dialog; any other MessageEvent is cast to
					// PromoMessage.
					if (e instanceof TutorialMessage) {
						this.currentDialog = new ArrowTutorialState((MicroWarsGame)this.game, this, (TutorialMessage)e);
					} else {
						this.currentDialog = new TextTutorialState((MicroWarsGame)this.game, this, (PromoMessage)e);
					}
					
					this.transition.put(SceneChange.changeTo(this.currentDialog));
				} else {
					// Any other event continues straight to the next one.
					this.advanceWave();
				}
			}
		}
	}
	
	@Override
	public final void onEnter() {
		super.onEnter();
		
		this.session = ((MicroWarsGame)this.game).getSession();

		this.effectRegistry = new EffectDispatcher(this);
		// Toasts are registered by name and looked up later by these names.
		this.effectRegistry.registerToast("Score", new SpriteEffect(2f, 1f, 32, new Vector2(0, 15), Color.white(), Color.yellow()));
		this.effectRegistry.registerToast("BossScore", new SpriteEffect(4f, 1f, 64, new Vector2(0, 15), Color.white(), Color.yellow()));
		
		Effect effect = new TextEffect("NotEnoughEnergy", 1f, new Vector2(0, 15), new Vector2(50, 50));
		effect.sound = "sounds/notEnoughEnergy.ogg";
		this.effectRegistry.registerToast("SpawnFailedNotEnoughEnergy", effect);
		
		effect = new TextEffect("OutOfRange", 1f, new Vector2(0, 15), new Vector2(50, 50));
		effect.sound = "sounds/notEnoughEnergy.ogg";
		this.effectRegistry.registerToast("SpawnFailedOutOfRange", effect);
		
		// The low-energy and low-health warnings blink every second and loop the warning sound.
		effect = new SpriteEffect(4f, 0f, 32, Vector2.newZero(), Color.orange(), Color.yellow());
		effect.blinkPeriod = 1f;
		effect.sound = "sounds/warning.ogg";
		effect.loopSound = true;
		this.effectRegistry.registerToast("LowEnergy", effect);

		effect = new SpriteEffect(4f, 0f, 32, Vector2.newZero(), Color.red(), Color.orange());
		effect.blinkPeriod = 1f;
		effect.sound = "sounds/warning.ogg";
		effect.loopSound = true;
		this.effectRegistry.registerToast("LowHealth", effect);
		
		effect = new TextEffect("Alert", 0f, Vector2.newZero(), new Vector2(90, 60));
		effect.pulsing = true;
		effect.pulsePeriod = 0.5f;
		effect.sound = "sounds/alarm.ogg";
		effect.loopSound = true;
		
		this.effectRegistry.registerToast("SwarmAlert", effect);

		// The layer names used by every addObject call in this scene refer to these layers.
		this.renderer.addLayer("Background");
		this.renderer.addLayer("Cell");
		this.renderer.addLayer("BossMain");
		this.renderer.addLayer("Main");
		this.renderer.addLayer("Effects");
		this.renderer.addLayer("HUDBackground");
		this.renderer.addLayer("HUD");
		this.renderer.addLayer("Debug");
		
		String environment = this.level.getEnvironment();
		
		this.organismRegistry = new EntityPool(this);
		// Enemy factories take their sprites from the environment's sheet; friendly cells use
		// friendly.spr.
		this.organismRegistry.register(new GermFactory(this, this.renderer.getCachedSpriteSheet(SpritePaths.getEnvironmentSprite(environment))));
		this.organismRegistry.register(new VirusFactory(this, this.renderer.getCachedSpriteSheet(SpritePaths.getEnvironmentSprite(environment))));
		this.organismRegistry.register(new HatchlingFactory(this, this.renderer.getCachedSpriteSheet(SpritePaths.getEnvironmentSprite(environment))));
		this.organismRegistry.register(new BacteriaFactory(this, this.renderer.getCachedSpriteSheet(SpritePaths.getEnvironmentSprite(environment))));
		this.organismRegistry.register(new BuzzerFactory(this, this.renderer.getCachedSpriteSheet(SpritePaths.getEnvironmentSprite(environment))));
		this.organismRegistry.register(new BuzzerProjectileFactory(this, this.renderer.getCachedSpriteSheet(SpritePaths.getEnvironmentSprite(environment))));
		this.organismRegistry.register(new EggFactory(this, this.renderer.getCachedSpriteSheet(SpritePaths.getEnvironmentSprite(environment))));
		this.organismRegistry.register(new TurretCellFactory(this, this.renderer.getCachedSpriteSheet("organisms/friendly.spr")));
		this.organismRegistry.register(new MissileCellFactory(this, this.renderer.getCachedSpriteSheet("organisms/friendly.spr")));
		this.organismRegistry.register(new BarrierCellFactory(this, this.renderer.getCachedSpriteSheet("organisms/friendly.spr")));
		this.organismRegistry.register(new AntibodyFactory(this, this.renderer.getCachedSpriteSheet("organisms/friendly.spr")));
		this.organismRegistry.register(new ExplosionSpawner(this, this.renderer.getCachedSpriteSheet("effects/explosion.spr")));
		this.organismRegistry.register(new EnergySphereFactory(this, this.renderer.getCachedSpriteSheet("organisms/cell.spr")));
		this.organismRegistry.register(new HealthSphereFactory(this, this.renderer.getCachedSpriteSheet("organisms/cell.spr")));
		this.organismRegistry.register(new StringToastSpawner(this, (Font)this.renderer.getCachedSpriteSheet("fonts/ErasBoldITC.fnt")));
		this.organismRegistry.register(new ImageToastSpawner(this, this.renderer.getCachedSpriteSheet("organisms/cell.spr")));
		this.organismRegistry.register(new DNAStrandFactory(this, this.renderer.getCachedSpriteSheet("organisms/cell.spr")));
		this.organismRegistry.register(new EggLayerFactory(this, this.renderer.getCachedSpriteSheet("organisms/pandora.spr")));
		this.organismRegistry.register(new PandoraFactory(this, this.renderer.getCachedSpriteSheet("organisms/pandora.spr")));
				
		this.touchDispatcher = new TouchDispatcher(this.renderer);
		this.inputs.addHandler(this.touchDispatcher);

		// The returned image is what the intro and outro zoom.
		this.backgroundImage = EnvironmentFactory.createEnvironment(this.level, this.renderer, this.device, this.audioCache);

		String musicPath = SoundEffects.getEnvironmentSound(this.level.getEnvironment());
		// Without an environment music path, music stays null.
		if (musicPath != null) {
			this.music = this.audioCache.loadMusic(musicPath);
			this.music.setLooping();
			this.music.play();
		}
		
		this.introMusic = this.audioCache.loadMusic("sounds/intro.ogg");
		this.outroMusic = this.audioCache.loadMusic("sounds/outro.ogg");
		
		int subStage;
		OrganismProgress organismProgress = this.session.getProgress();				
		subStage = organismProgress.getSubstage();
		// A substage of -1 is passed on unchanged; otherwise the offset is one less, the same
		// offset reload uses with setWave. Example: substage 3 starts the sequence at 2.
		this.waveController = level.createSequence(this, subStage == -1 ? subStage : subStage - 1);
		this.waveController.setListener(this);
		this.totalWaves = this.waveController.getWaveCount();
		
		SpriteSheet cellSheet = this.renderer.getCachedSpriteSheet("organisms/cell.spr");
		// The player cell is built here, so reload and advanceWave need onEnter to have run.
		this.playerCell = new Cell(cellSheet, this);
		this.renderer.addObject(this.playerCell, "Cell");
		
		this.hud = new HudScreen(this, this.renderer);
		
		TurretCellTouchHandler turretHandler = new TurretCellTouchHandler(this);
		this.inputs.addHandler(turretHandler);
		
		SeekerInputHandler seekerHandler = new SeekerInputHandler(this);
		this.inputs.addHandler(seekerHandler);
		
		BarrierCellCollider barrierHandler = new BarrierCellCollider(this);
		this.inputs.addHandler(barrierHandler);
		
		CellTouchController playerCellController = new CellTouchController(this, this.renderer, this.hud.getCommandPanel());
		this.inputs.addHandler(playerCellController);

		ShockwaveController shockwaveController = new ShockwaveController(this, this.renderer.getCachedSpriteSheet("effects/shockwave.spr"), this.hud.getCommandPanel());
		
		Font bannerFont = (Font)this.renderer.getCachedSpriteSheet("fonts/ErasBoldITC64.fnt");
		this.waveText = new BitmapString(bannerFont);
		TextStyles.applyHudStyle(this.waveText);
		this.renderer.addObject(this.waveText, "HUD");
		
		// The wave name sits at (512, 300) and the counter below it at (512, 340).
		this.waveBanner = new MenuTransition("Wave", this.waveText, new Vector2(512f, 300f), 2f, 1.0f, Vector2.newOne(), true);
		this.waveBanner.addListener(this);
		this.renderer.addAnimation(this.waveBanner);
		
		// The counter needs a wave total that is meaningful only for a Level.
		if (this.level instanceof Level) {
			bannerFont = (Font)this.renderer.getCachedSpriteSheet("fonts/ErasBoldITC.fnt");
			this.waveCounterText = new BitmapString(bannerFont);
			TextStyles.applyHudStyle(this.waveCounterText);
			this.renderer.addObject(this.waveCounterText, "HUD");
			
			this.waveCounterBanner = new MenuTransition("WaveCounter", this.waveCounterText, new Vector2(512f, 340f), 2f, 1.0f, Vector2.newOne(), true);
			this.renderer.addAnimation(this.waveCounterBanner);
		}
		
		// A level that has not started yet plays the intro first.
		if (subStage == -1) {
			// Raises the substage from -1 to 0 before the intro plays.
			organismProgress.advanceSubstage();
			this.phase = LevelPhase.LevelIntro;
			
			this.hud.setHudVisible(false);
			this.playerCell.setEnabled(false);
			this.playerCell.getPosition().setFrom(GameConstants.getHalfScreenSize());
			// Roughly the outro in reverse: the background zooms 1.4 to 1 over 0–11 s and the cell
			// grows 0.001 to 0.5 over 1–7 s and then to 1 over 7–11 s.
			ParallelGroup intro = new ParallelGroup("Intro");
			
			AxisVectorTween backgroundZoom = new AxisVectorTween(this.backgroundImage, new Vector2(1.4f), 0f, 
					new Vector2(1f), 11f, Axis.XY, new Vector2(1f));			
			
			intro.addAction(backgroundZoom);				
			intro.addAction(new SetFlagAction(this.playerCell, 1f));
			// Fades the cell from 0 at 1 s to 1 at 3 s.
			intro.addAction(new ScalarTween(this.playerCell, 0f, 1f, 1f, 3f));
			intro.addAction(new AxisVectorTween(this.playerCell, new Vector2(0.001f), 1f, 
					new Vector2(0.5f), 7f, Axis.XY, new Vector2(1f)));
			intro.addAction(new AxisVectorTween(this.playerCell, new Vector2(0.5f), 7f, 
					new Vector2(1f), 11f, Axis.XY, new Vector2(1f)));
			intro.addAction(new MoveAction(this.playerCell, GameConstants.getHalfScreenSize(), 6f,
					new Vector2(-250, 300), 11f));								
			intro.addAction(new BounceAction(this.playerCell, 0f, 1f, 180f));	
			
			this.sequence = intro;
			this.sequence.addListener(this);
			this.sequence.start();
			
			SkipPanel skipPanel = new SkipPanel(renderer, audioCache, this.sequence, new Vector2(974, 550), "Effects");			
			
			this.introMusic.play();						
		} else {
			this.advanceWave();
			this.playerCell.resetHalo();
		}
	}
	
	@Override
	public final void onExit() {
		super.onExit();
		
		this.stopMusic();				
		this.audio.pause();
		
		if (this.music != null) {
			this.music.release();
		}
		
		this.introMusic.release();
		this.outroMusic.release();
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		
		// Music is only paused when this scene is active.
		if (this.music != null && this.game.isSceneActive(this)) {
			this.music.pause();
		}
	}
	
	@Override
	public final void onResume() {
		super.onResume();				
		
		if (this.music != null && this.game.isSceneActive(this)) {
			this.music.resume();
		}
		
		// When this scene is on top, resuming opens the pause menu, so play continues only once
		// the player picks Resume.
		if (this.game.isTopScene(this)) {
			this.pauseGame();
		}
	}
	
	@Override
	public final void addToLayer(Renderable object, String layer) {
		this.renderer.addObject(object, layer);
		
		if (object instanceof FriendlyOrganism) {
			this.friendlyOrganisms.add(object);
		} else {
			if (object instanceof EnemyOrganism) {
				this.enemyOrganisms.add(object);
			}
		}
	}
	
	@Override
	public final void removeFromLayer(Renderable object, String layer) {
		this.renderer.removeObject(object, layer);
		
		// Pooled objects go back to their pool.
		if (object instanceof PhysicsObject && this.organismRegistry.isRegistered(object.getClass())) {
			this.organismRegistry.recycle((PhysicsObject)object);
		}
		
		if (object instanceof FriendlyOrganism) {
			this.friendlyOrganisms.remove(object);
		} else {
			if (object instanceof EnemyOrganism) {				
				this.enemyOrganisms.remove(object);
			}
		}
	}

	@Override
	public final void resetSpawnSelection() {
		this.hud.resetCommands();
	}
	
	@Override
	public final void showBossHealth(Boss boss) {
		this.hud.setBoss(boss);
	}
	
	/** Reference count of a looping sound that is played only once at a time. */
	private static class Counter {
		int count;
		int soundId;
		
		private Counter(int soundId) {
			this.count = 1;
			this.soundId = soundId;
		}
	}
	
	@Override
	public void reload() {
		this.touchDispatcher.enable();
		this.currentDialog = null;
		this.waveTracker.undoWave();
		
		this.hud.clearBoss();
		EnemyOrganism[] e = this.getEnemyOrganisms();
		for (EnemyOrganism o : e) {
			o.removeSprites();
		}
		// Enemies removed mid-attack hold no share of a shared loop any more.
		for (Object name : this.singletonSounds.keySet()) {
			this.stopSound((String) name, ((Counter) this.singletonSounds.get(name)).soundId);
		}
		this.singletonSounds.clear();
		
		FriendlyOrganism[] f = new FriendlyOrganism[this.friendlyOrganisms.size()];
		this.friendlyOrganisms.toArray(f);
		for (FriendlyOrganism o : f) {
			o.removeSprites();
		}
		
		// Removed through removeFromLayer, so pooled effects go back to the registry.
		Renderable[] effects = this.renderer.getAllObjects("Effects");
		for (Renderable o : effects) {
			this.removeFromLayer(o, "Effects");
		}
		
		this.playerCell.revive();
		this.audio.pause();
		
		OrganismProgress p = this.session.getProgress();
		this.waveController.setWave(p.getSubstage() - 1);
		this.advanceWave();
	}
	
	/**
	 * Queues the pause menu in the transition slot; update returns it on its next pass.
	 */
	public final void pauseGame() {
		MessageDialog pauseMenu = this.createPauseMenu();		
		this.transition.put(SceneChange.changeTo(pauseMenu));
		
		this.audio.pause();
	}
	
	public final void stopMusic() {
		if (this.music != null) {
			this.music.stop();
		}
	}
	
	/**
	 * Collects the Boon objects in the Effects layer and casts each one to Boon.
	 */
	public final Boon[] getBoons() {
		Renderable[] effects = this.renderer.getObjects("Effects", Boon.class);
		Boon[] boons = new Boon[effects.length];
		for (int i = 0; i < effects.length; i++) {
			boons[i] = (Boon)effects[i];
		}
		return boons;
	}
	
	public final HudScreen getHud() {
		return this.hud;
	}
}
