/*
 * Title screen scene: onEnter loads the session and builds the background, logo, orbiting cell,
 * menu and corner buttons. It then either plays an intro animation that reveals the menu when
 * done, or slides the menu in at once. Menu selections and button clicks never switch scenes
 * themselves; they put a SceneChange into screenQueue, and the next update returns it. Dialogs
 * whose answer matters also go into dialogQueue, and update acts on a Yes from them by quitting or
 * starting a new campaign, according to pressedButton and lastAction. Debug builds add an FPS
 * readout and an upgrade button.
 */
package com.quamevia.states;

import com.quamevia.BackgroundImage;
import com.quamevia.MicroWarsGame;
import com.quamevia.level2.GameSession;
import com.quamevia.level2.OrganismProgress;
import com.quamevia.ui.ChoiceProvider;
import com.quamevia.ui.DialogOption;
import com.quamevia.ui.MainMenu;
import com.quamevia.ui.MarketLinkButton;
import com.quamevia.ui.MessageButton;
import com.quamevia.ui.SkipPanel;
import com.quamevia.ui.TextStyles;
import com.quamevia.ui.ToggleMessageButton;

import animation.Action;
import animation.Axis;
import animation.AxisVectorTween;
import animation.MoveAction;
import animation.Animation;
import animation.NodeListener;
import animation.OrbitAction;
import animation.ParallelGroup;
import animation.ScalarTween;
import animation.SetFlagAction;
import animation.SpriteSheet;

import app.util.Slot;
import app.util.Vector2;

import game.BaseScene;
import game.BuildMode;
import game.LogoScene;
import game.PhysicsObject;
import game.SceneChange;
import game.TouchDispatcher;
import game.TransitionInfo;

import graphics.BitmapImage;
import graphics.BitmapString;
import graphics.Font;
import graphics.FpsCounter;
import graphics.Texture;

import motion.ShapeType;

import ui.ButtonBase;
import ui.ButtonListener;
import ui.HyperlinkButton;
import ui.ItemSelectionListener;
import ui.ToggleButton;

public final class MainMenuState extends BaseScene implements NodeListener, ButtonListener, ItemSelectionListener {
	private final MicroWarsGame microWars;
	private MainMenu menu;
	/**
	 * Chooses between the timed intro and sliding the menu in at once.
	 */
	private final boolean animateIntro;
	/**
	 * Last menu item chosen; a Yes answer starts a new campaign only when this is NewCampaign.
	 */
	private String lastAction;
	/**
	 * Created only in Debug builds, and update touches it only in Debug.
	 */
	private BitmapString fpsText;
	/**
	 * Choice of the last button clicked, or Quit after Back; onSelect clears it so a later Yes is
	 * not taken as quitting.
	 */
	private DialogOption pressedButton;
	/**
	 * Hands a scene change from a callback to the next update, which treats a null take as empty.
	 */
	private Slot screenQueue = new Slot();
	/**
	 * Dialog whose selected option update checks once it is taken.
	 */
	private Slot dialogQueue = new Slot();
	private final FpsCounter fpsCounter = new FpsCounter();

	public MainMenuState(MicroWarsGame microWars, boolean animateIntro) {
		super(microWars);

		this.microWars = microWars;
		this.animateIntro = animateIntro;
	}

	/**
	 * Demo builds always play the demo level; other builds load the file for the session's current
	 * stage. The change is queued, not returned, and the logged event depends on newCampaign.
	 */
	private void startCampaign(boolean newCampaign) {
		BuildMode mode = microWars.createConfig().mode;

		GameSession session = microWars.getSession();
		session.resumeCampaign();

		OrganismProgress progress = session.getProgress();
		String levelPath = (mode == BuildMode.Demo) ? "levels/demo.xml" : StateFactory.levelFileName(progress.getStage());
		SceneChange sceneChange = StateFactory.startLevel(levelPath, microWars);
		screenQueue.put(sceneChange);

		if (!newCampaign) {
			game.logEvent("ContinueCampaign", "Campaign continued");
		} else {
			game.logEvent("NewCampaign", "New campaign started");
		}
	}

	/**
	 * No/Yes dialog with No as the default, so Back answers No; it is registered in dialogQueue,
	 * and the caller must still queue or return the scene change that shows it.
	 */
	private MessageDialog createQuitDialog() {
		MessageDialog quitDialog = new MessageDialog(game, this, 
			"Are you sure?",
			new DialogOption[] { 
				DialogOption.No, 
				DialogOption.Yes
			}, 
			DialogOption.No,
			"Quit Game"
		);
		dialogQueue.put(quitDialog);
		return quitDialog;
	}

	/**
	 * The fresh campaign state is saved before startCampaign resumes it.
	 */
	private void startNewCampaign() {
		GameSession session = microWars.getSession();
		session.startCampaign();
		session.saveCampaignAndSurvival();
		startCampaign(true);
	}

	@Override
	public final SceneChange update(float delta, boolean exitRequested) {
		// The FPS readout is refreshed only in Debug builds, the only builds where fpsText exists.
		BuildMode mode = game.createConfig().mode;
		if (mode == BuildMode.Debug) {
			fpsCounter.update(delta);
			fpsText.setText("FPS: " + fpsCounter.getFps());
		}

		// A pending scene change wins this frame; dialog results, Back handling and menu updates
		// wait until the queue is empty.
		SceneChange sceneChange = (SceneChange) screenQueue.take();
		if (sceneChange == null) {
			MessageDialog messageDialog = (MessageDialog) dialogQueue.take();
			// Only Yes acts; No, or a dialog closed by Back, leaves the menu as it is.
			if (messageDialog != null && messageDialog.getSelectedOption() == DialogOption.Yes) {
				// Quit is checked first because it comes from the Quit button or Back, while
				// lastAction can still hold an older menu choice.
				if (pressedButton == DialogOption.Quit) {
					game.logEvent("ApplicationEnded", "Application ended");
					// Returns a transition with no next scene, logged as the application ending.
					return SceneChange.transitionOnly(null);
				} else if (lastAction.equals("NewCampaign")) {
					startNewCampaign();
				}
			}

			// Back opens the quit dialog instead of updating the menu this frame.
			if (exitRequested) {
				pressedButton = DialogOption.Quit;
				sceneChange = SceneChange.changeTo(createQuitDialog());
			} else {
				menu.update(delta);
				sceneChange = super.update(delta, exitRequested);
			}
		}
		return sceneChange;
	}

	/**
	 * Only the intro group reports here; it shows the hidden Menu layer and slides the menu in, as
	 * the non-animated path does.
	 */
	@Override
	public final void onFinished(Animation node) {
		renderer.showLayer("Menu");
		menu.slideIn();
	}

	@Override
	public final void onActionStarted(Animation node, Action action) {
	}

	@Override
	public final void onSelect(String selectedItem) {
		// A menu selection is not a button press; a declined quit dialog must not count as quitting later
		pressedButton = null;
		lastAction = selectedItem;
		// The warning appears only when there is progress to lose, and it is queued for display
		// and in dialogQueue so that a Yes starts the campaign.
		if (selectedItem.equals("NewCampaign")) {
			if (microWars.getSession().canContinue()) {
				MessageDialog warningDialog = new MessageDialog(game, this,
					"All progress will be lost. Start a new campaign?",
					new DialogOption[] { 
						DialogOption.No, 
						DialogOption.Yes
					},
					DialogOption.No,
					"Warning"
				);
				dialogQueue.put(warningDialog);
				screenQueue.put(SceneChange.changeTo(warningDialog));
			} else {
				startNewCampaign();
			}
		} else if (selectedItem.equals("ContinueCampaign")) {
			startCampaign(false);
		} else if (selectedItem.equals("NewSurvival")) {
			BuildMode mode = microWars.createConfig().mode;
			// Survival is locked in Demo builds, and in Full builds until it is unlocked; any
			// other mode, such as Debug, always allows it.
			if (mode == BuildMode.Demo || (mode == BuildMode.Full && !microWars.getSession().isSurvivalUnlocked())) {
				String errorMessage;
				if (mode == BuildMode.Demo) {
					errorMessage = "Sorry, survival mode is unavailable in the demo version of Micro Wars.";
				} else {
					errorMessage = "You must complete at least one campaign level to unlock survival mode.";
				}
				MessageDialog unavailableDialog = new MessageDialog(microWars, this,
					errorMessage,
					new DialogOption[] { 
						DialogOption.Yes
					},
					DialogOption.Yes,
					"Survival Mode Locked"
				);
				// Not put in dialogQueue, so its answer is never acted on.
				screenQueue.put(SceneChange.changeTo(unavailableDialog));
			} else {
				microWars.getSession().startSurvival();
				SceneChange sceneChange = SceneChange.changeWith(new LevelSelectState(microWars), 
					TransitionInfo.withDuration(0.5F));
				screenQueue.put(sceneChange);
				game.logEvent("NewSurvival", "New survival game started");
			}
		} else if (selectedItem.equals("Tutorial")) {
			microWars.getSession().startTutorial();
			SceneChange sceneChange = StateFactory.startLevel("levels/tutorial.xml", microWars);
			screenQueue.put(sceneChange);
			game.logEvent("NewTutorial", "New tutorial started");
		}
	}

	@Override
	public final void onClick(ButtonBase button) {
		// Every button that lists this scene as its listener also provides a choice, which the
		// cast relies on.
		ChoiceProvider choiceProvider = (ChoiceProvider) button;
		pressedButton = choiceProvider.getChoice();
		switch (pressedButton) {
		case Quit: {
			MessageDialog quitDialog = createQuitDialog();
			screenQueue.put(SceneChange.changeTo(quitDialog));
			break;
		}
		case Instructions: {
			SceneChange sceneChange = SceneChange.changeWith(new InstructionsState(microWars), 
				TransitionInfo.withDuration(0.5F));
			screenQueue.put(sceneChange);
			break;
		}
		case Audio:
			// The toggle state goes to game.setEnabled and is saved at once with the session
			// settings.
			game.setEnabled(((ToggleButton) button).isOn());
			microWars.getSession().saveSettings();
			break;
		case Upgrade:
			screenQueue.put(SceneChange.changeWith(new ParametersState(microWars), 
				TransitionInfo.withDuration(0.5F)));
			break;
		case About:
			screenQueue.put(SceneChange.changeTo(new LogoScene(microWars,
				this, "about.png", "fonts/ErasBoldITC.png", "fonts/ErasBoldITC.fnt")));
			break;
		// Any other choice is ignored.
		default:
		}
	}

	@Override
	public final void onActionFinished(Animation node, Action action) {
	}

	@Override
	public final void onPress() {
	}

	@Override
	public final void onEnter() {
		super.onEnter();
		// Session data is loaded before any menu object is built.
		microWars.getSession().loadAll();
		// One dispatcher sends touches to the renderer's buttons on every layer.
		inputs.addHandler(new TouchDispatcher(renderer));
		audioCache.loadSound("sounds/button.ogg");
		audioCache.loadSound("sounds/whoosh.ogg");
		renderer.addLayer("Background");
		renderer.addLayer("Foreground");
		// Menu items get their own layer so the intro can hide them all at once.
		renderer.addLayer("Menu");

		Texture backgroundBitmap = renderer.loadBitmap("backgrounds/TitleSprite.png");
		SpriteSheet backgroundSprites = renderer.getSpriteSheet("backgrounds/TitleSprite.spr", 
			"backgrounds/TitleSprite.png");

		BitmapImage background = new BackgroundImage(backgroundBitmap);
		renderer.setBackground(background);
		renderer.loadBitmap("ui/MainMenu.png");

		SpriteSheet menuSprites = renderer.getSpriteSheet("ui/MainMenu.spr", "ui/MainMenu.png");
		menu = new MainMenu(menuSprites, "Menu", renderer, audioCache, microWars);
		menu.setListener(this);

		renderer.loadBitmap("ui/MessageBox.png");
		SpriteSheet dialogSprites = renderer.getSpriteSheet("ui/MessageBox.spr", "ui/MessageBox.png");

		MessageButton quitButton = new MessageButton(audioCache, dialogSprites, DialogOption.Quit);
		// Bottom buttons sit at y 50: audio at x 50, about 140, instructions 230 and, in Debug,
		// upgrade 320, each 90 apart; quit sits at the far right at 974.
		quitButton.getPosition().set(974.0F, 50.0F);
		quitButton.addListener(this);
		renderer.addObject(quitButton, "Menu");

		ToggleMessageButton audioButton = new ToggleMessageButton(dialogSprites, DialogOption.Audio, audioCache);
		audioButton.getPosition().set(50.0F, 50.0F);
		audioButton.setOn(game.isEnabled());
		audioButton.addListener(this);
		renderer.addObject(audioButton, "Menu");

		MessageButton aboutButton = new MessageButton(audioCache, dialogSprites, DialogOption.About);
		aboutButton.getPosition().set(140.0F, 50.0F);
		aboutButton.addListener(this);
		renderer.addObject(aboutButton, "Menu");

		MessageButton instructionsButton = new MessageButton(audioCache, dialogSprites, DialogOption.Instructions);
		instructionsButton.getPosition().set(230.0F, 50.0F);
		instructionsButton.addListener(this);
		renderer.addObject(instructionsButton, "Menu");

		renderer.loadBitmap("ui/Social.png");
		SpriteSheet socialSprites = renderer.getSpriteSheet("ui/Social.spr", "ui/Social.png");

		HyperlinkButton facebookButton = new HyperlinkButton(
			new Vector2(70.0F), 
			socialSprites, 
			"Facebook", 
			ShapeType.Rectangle, 
			"http://social.example/pages/app-page", 
			microWars, 
			audioCache,
			"sounds/button.ogg"
		);
		facebookButton.getPosition().set(45.0F, 300.0F);
		renderer.addObject(facebookButton, "Menu");

		HyperlinkButton marketButton = new HyperlinkButton(
			new Vector2(70.0F), 
			socialSprites, 
			"Market", 
			ShapeType.Rectangle, 
			microWars.getMarketUrl(), 
			microWars, 
			audioCache,
			"sounds/button.ogg"
		);
		marketButton.getPosition().set(45.0F, 230.0F);
		renderer.addObject(marketButton, "Menu");

		PhysicsObject logo = new PhysicsObject(new Vector2(800.0F, 180.0F), backgroundSprites, 0);
		logo.setImage("MicroWars");
		logo.getPosition().set(512.0F, 500.0F);
		renderer.addObject(logo, "Background");

		PhysicsObject organism = new PhysicsObject(new Vector2(128.0F, 128.0F), backgroundSprites, 0);
		organism.setImage("Cell");
		organism.setAngularVelocity(10.0F);
		OrbitAction orbit = new OrbitAction(organism, 5.0F, new Vector2(0.4F), new Vector2(0.48F));
		orbit.start();
		organism.addBehavior(orbit);

		Vector2 logoPosition = logo.getPosition();
		Vector2 logoPivot = logo.getPivot();
		// Places the cell relative to the logo's top left. Example: if the pivot equals the
		// 800x180 size at (512,500), the cell lands at (227,543).
		organism.getPosition().set(
			logoPosition.x - logoPivot.x / 2.0F + 115.0F, 
			logoPosition.y + logoPivot.y / 2.0F - 47.0F
		);
		renderer.addObject(organism, "Foreground");

		BuildMode mode = game.createConfig().mode;
		if (mode == BuildMode.Debug) {
			MessageButton upgradeButton = new MessageButton(audioCache, dialogSprites, DialogOption.Upgrade);
			upgradeButton.getPosition().set(320.0F, 50.0F);
			upgradeButton.addListener(this);
			renderer.addObject(upgradeButton, "Menu");

			renderer.loadBitmap("fonts/ErasBoldITC.png");
			Font titleFont = renderer.getFont("fonts/ErasBoldITC.fnt", "fonts/ErasBoldITC.png", 
				Vector2.newZero());

			fpsText = new BitmapString(titleFont);
			fpsText.getPosition().set(824.0F, 25.0F);
			fpsText.getScale().setUniform(1.0F);
			TextStyles.applyPanelStyle(fpsText);
			renderer.addObject(fpsText, "Menu");
		}

		if (mode == BuildMode.Demo) {
			new MarketLinkButton(renderer, audioCache, microWars, 
				new Vector2(512.0F, 30.0F), "Menu", inputs);
		}

		// The cell's final spot is kept as the move target, then the cell, logo and background are
		// disabled and the menu hidden, so the timed group can bring them back in turn.
		if (animateIntro) {
			Vector2 startPos = new Vector2(512.0F, 0.0F);
			Vector2 endPos = new Vector2(organism.getPosition());
			organism.getPosition().setFrom(startPos);
			organism.setEnabled(false);
			renderer.hideLayer("Menu");
			logo.setEnabled(false);
			background.setEnabled(false);

			ParallelGroup group = new ParallelGroup("Cell");
			group.addAction(new MoveAction(organism, 
				new Vector2(512.0F, 0.0F), 1.0F, 
				endPos, 2.0F));
			group.addAction(new ScalarTween(organism, 
				0.0F, 1.0F, 1.0F, 1.5F));
			group.addAction(new AxisVectorTween(organism, 
				new Vector2(12.0F), 1.0F, 
				new Vector2(0.44F), 2.0F, 
				Axis.XY, new Vector2(1.0F)));
			// Flags at 1, 2 and 3 seconds pair with the cell, logo and background disabled above,
			// each followed by its own tween, so they appear one after another.
			group.addAction(new SetFlagAction(organism, 1.0F));
			group.addAction(new SetFlagAction(logo, 2.0F));
			group.addAction(new ScalarTween(logo, 
				0.0F, 2.0F, 1.0F, 3.0F));
			group.addAction(new SetFlagAction(background, 3.0F));
			group.addAction(new ScalarTween(background, 
				0.0F, 3.0F, 1.0F, 4.0F));
			// Listening here lets onFinished reveal the menu; the SkipPanel below is given the
			// same group.
			group.addListener(this);
			group.start();
			renderer.addAnimation(group);

			new SkipPanel(renderer, audioCache, group, new Vector2(974.0F, 550.0F), "Foreground");
		} else {
			// Without the intro the Menu layer is never hidden, so only the slide-in is needed.
			menu.slideIn();
		}
	}
}
