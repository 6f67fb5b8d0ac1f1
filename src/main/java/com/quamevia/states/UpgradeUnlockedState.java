/*
 * Dialog shown over a level when an upgrade is unlocked, with the upgrade's icon, name and
 * description and Continue and Upgrade buttons. The button choice arrives through acceptsOption
 * and is kept in a slot. The next update turns it into a scene change: either a move to
 * UpgradeState built from the owner's player cell and command panel, or a transition with no new
 * scene. createMessageGroup builds the hidden message items and the animation that reveals them,
 * and onMessageFinished then sets whether Upgrade can be pressed.
 */
package com.quamevia.states;

import com.quamevia.MicroWarsGame;
import com.quamevia.level2.GameSession;
import com.quamevia.organisms.OrganismType;
import com.quamevia.organisms.upgrade.Upgrade;
import com.quamevia.ui.DialogOption;
import com.quamevia.ui.MessageButton;
import com.quamevia.ui.TextStyles;

import animation.Axis;
import animation.AxisVectorTween;
import animation.Animation;
import animation.ParallelGroup;
import animation.ScalarTween;
import animation.SetFlagAction;
import animation.SpriteSheet;

import game.SceneChange;
import game.TransitionInfo;

import graphics.Alignment;
import graphics.BitmapImage;
import graphics.BitmapString;
import graphics.BitmapTextBlock;
import graphics.Font;
import graphics.Texture;

import app.util.Slot;
import app.util.Vector2;

public final class UpgradeUnlockedState extends DialogState
{
	private final LevelState owner;
	private final String capabilityName;
	private final GameSession session;
	
	private final Slot<DialogOption> choice = new Slot<DialogOption>();
	private Upgrade upgrade;
	
	/**
	 * designWidth feeds the caption width in createMessageGroup; getSize returns the same 700 by
	 * 400 as literals.
	 */
	private final float designWidth = 700.0f;
	private final float designHeight = 400.0f;

	public UpgradeUnlockedState(MicroWarsGame game, LevelState owner, OrganismType unlockedOrganism, String capabilityName)
	{
		super(game, owner, true);
		this.owner = owner;
		this.capabilityName = capabilityName;
		this.session = game.getSession();
		// Looked up once from the unlocked organism and capability name; createMessageGroup reads
		// its description and display name.
		this.upgrade = session.findUpgrade(unlockedOrganism, capabilityName);
	}

	@Override
	public final SceneChange update(float elapsed, boolean back)
	{
		SceneChange result;
		DialogOption choice = this.choice.take();
		
		if (choice != null)
		{
			switch (choice)
			{
				case Upgrade:
					// Uses the owner's command panel, with a 0.5 second transition.
					UpgradeState upgradeState = new UpgradeState((MicroWarsGame)game, owner.getPlayerCell(), owner.getHud().getCommandPanel());
					result = SceneChange.changeWith(upgradeState, TransitionInfo.withDuration(0.5f));					
					break;
				
				default:
					// Continue, or any choice other than Upgrade, gives a transition with no new
					// scene.
					result = SceneChange.transitionOnly(null);
					break;
			}
		}
		else
		{
			result = super.update(elapsed, back);
		}
		
		return result;
	}

	@Override
	protected final boolean acceptsOption(DialogOption option)
	{
		// Stores the option for the next update and returns true for every option.
		choice.put(option);
		return true;
	}

	@Override
	protected final LabelStyle getTitleStyle()
	{
		return TextStyles.createBodyStyle("Upgrade Unlocked!");
	}

	@Override
	protected final String getTransitionSound()
	{
		// The sound is loaded here, before its path is returned to the caller.
		audioCache.loadSound("sounds/waveComplete.ogg");
		return "sounds/waveComplete.ogg"; 
	}

	@Override
	protected final Vector2 getSize()
	{
		return new Vector2(700.0f, 400.0f);
	}

	@Override
	protected final Animation createMessageGroup()
	{
		ParallelGroup messageGroup = new ParallelGroup("CapabilityUnlocked");
		
		String imagePath = "upgrades/" + capabilityName + ".png";
		Texture organismIcon = renderer.loadBitmap(imagePath);
		BitmapImage image = new BitmapImage(organismIcon);
		image.getPivot().setUniform(200.0f);
		Vector2 pivot = image.getPivot();
		// With a pivot of 200, the icon sits at x = 192 + 100 = 292, y = 300.
		image.getPosition().set(192.0f + (pivot.x / 2.0f), 300.0f);
		image.setEnabled(false);
		
		renderer.addObject(image, "Foreground");
		
		renderer.loadBitmap("fonts/ErasBoldITC.png");
		Font fontTexture = renderer.getFont(
			"fonts/ErasBoldITC.fnt",
			"fonts/ErasBoldITC.png",
			Vector2.newZero());
		
		final float padding = 10.0f;
		final float leftMargin = 60.0f;
		// Caption width is 700 - 200 - 60 - 10 = 430, truncated to int for the text block.
		final float captionWidth = designWidth - pivot.x - leftMargin - padding;
		
		BitmapTextBlock text = new BitmapTextBlock(fontTexture, (int)captionWidth, Alignment.Left);
		text.setText(upgrade.getDescription());
		TextStyles.applyHudStyle(text);
		
		Vector2 textSize = text.getTextSize();
		// The description is centred on x = 832 and on y = 350 (500 - 150).
		text.getPosition().set(
			832.0f - (textSize.x / 2.0f),
			500.0f - (textSize.y / 2.0f) - 150.0f);
		text.setEnabled(false);
		
		renderer.addObject(text, "Foreground");
		
		BitmapString name = new BitmapString(fontTexture);
		name.setText(upgrade.getDisplayName());
		TextStyles.applyPanelStyle(name);
		
		// The name's x uses the description's width, so both share the left edge 832 - textSize.x
		// / 2.
		name.getPosition().set(
			832.0f - (textSize.x / 2.0f),
			500.0f - (name.getPivot().y / 2.0f) - 100.0f);
		name.setEnabled(false);
		
		renderer.addObject(name, "Foreground");
		
		// The icon's flag action uses 0.0 while name and description use 0.5, the same length as
		// the icon's tweens.
		messageGroup.addAction(new SetFlagAction(image, 0.0f));
		messageGroup.addAction(new ScalarTween(image, 0.0f, 0.0f, 1.0f, 0.5f));
		messageGroup.addAction(new AxisVectorTween(image, new Vector2(1.5f), 0.0f, new Vector2(1.0f), 0.5f, Axis.XY, new Vector2(1.0f)));
		
		messageGroup.addAction(new SetFlagAction(name, 0.5f));
		messageGroup.addAction(new SetFlagAction(text, 0.5f));
		
		return messageGroup;
	}

	@Override
	protected final void onMessageFinished()
	{
		// Relies on onEnter having already created upgradeButton.
		super.onMessageFinished();
		// The Upgrade button can be pressed only while the session reports that an upgrade is
		// possible.
		upgradeButton.setEnabled(session.canAffordUpgrade());
	}
	
	private MessageButton upgradeButton;

	@Override
    public final void onEnter()
    {
		super.onEnter();
		// The message box sprite sheet is fetched from the renderer's cache rather than loaded
		// here.
		owner.getHud().setHudVisible(false);
		
		SpriteSheet messageBox = renderer.getCachedSpriteSheet("ui/MessageBox.spr");
		
		addButton(new MessageButton(audioCache, messageBox, DialogOption.Continue));
		// Kept in a field so onMessageFinished can set whether it is enabled.
		upgradeButton = new MessageButton(audioCache, messageBox, DialogOption.Upgrade);
		addButton(upgradeButton);
    }
}
