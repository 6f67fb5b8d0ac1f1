/*
 * Shows one upgrade's details in the "TabContent" layer: an image, title, description, a usage
 * image for unlocked stackable upgrades, and a purchase area. Everything starts disabled.
 * playAppear starts a parallel animation that the owner must advance through update. When the
 * animation finishes, onFinished chooses which purchase controls to show and notifies the
 * UpgradeListener. A purchase click spends DNA from the wallet and marks the upgrade available.
 * The upgrade is applied to the cell only when the wallet is the organism state itself.
 * removeFromHud removes the objects and unloads the bitmaps this pane loaded.
 */
package com.quamevia.ui;

import animation.Action;
import animation.Axis;
import animation.AxisVectorTween;
import animation.Animation;
import animation.NodeListener;
import animation.ParallelGroup;
import animation.ScalarTween;
import animation.SetFlagAction;
import animation.SpriteSheet;

import app.audio.AudioCache;

import com.quamevia.level2.OrganismProgress;
import com.quamevia.level2.OrganismState;
import com.quamevia.level2.UpgradeAvailability;
import com.quamevia.level2.UpgradeState;
import com.quamevia.organisms.cell.Cell;
import com.quamevia.organisms.upgrade.Upgrade;

import game.GameBase;
import game.LayerManager;
import game.PhysicsObject;
import game.Updatable;

import graphics.Alignment;
import graphics.BitmapImage;
import graphics.BitmapString;
import graphics.BitmapTextBlock;
import graphics.Color;
import graphics.Font;
import graphics.Texture;

import app.util.Vector2;

import ui.ButtonBase;
import ui.ButtonListener;

public final class UpgradeDetailsPane implements NodeListener, Updatable, ButtonListener {
	public UpgradeDetailsPane(final OrganismState organismState,
		final UpgradeState upgrade,
		final LayerManager hud,
		final AudioCache audio,
		final OrganismProgress wallet,
		final Cell cell,
		final GameBase game) {
		this.organismState = organismState;
		// Holds the lock and availability flags that refreshButtons reads and that onClick
		// changes.
		this.upgradeStatus = upgrade;
		this.hud = hud;
		this.audio = audio;
		// Checked against the cost, spent on purchase, and compared by reference with
		// organismState.
		this.wallet = wallet;
		this.cell = cell;
		this.game = game;

		// Load tab panel font.
		final Font panelFont = (Font)hud.getCachedSpriteSheet("fonts/ErasBoldITC.fnt");

		final Upgrade upgradeInfo = upgrade.getUpgrade();
		String imageName = upgradeInfo.getName();
		String summaryText = upgradeInfo.getDescription();
		// A locked upgrade shows a generic "Locked" image and text, so the real name never reaches
		// the image path.
		if (upgrade.isLocked()) {
			imageName = "Locked";
			summaryText = "Upgrade Locked";
		}

		// Kept so removeFromHud unloads the same bitmap.
		imagePath = "upgrades/" + imageName + ".png";
		final Texture image = hud.loadBitmap(imagePath);
		background = new BitmapImage(image);
		background.getPosition().set(320, 270);
		// Stays hidden until the appear animation runs.
		background.setEnabled(false);
		hud.addObject(background, "TabContent");

		appearAnimation = new ParallelGroup("UpgradeDetailsPaneAppear");
		appearAnimation.addListener(this);

		appearAnimation.addAction(new SetFlagAction(background, 0));

		// Both tweens run in parallel over the same half second.
		final float SCALE_TIME = .5f;
		appearAnimation.addAction(new ScalarTween(background,
			0, 0, 1, SCALE_TIME));
		appearAnimation.addAction(new AxisVectorTween(background,
			new Vector2(.5f),
			0, new Vector2(1),
			SCALE_TIME,
			Axis.XY,
			new Vector2(1)));

		// Text wraps within a width of 452 pixels and is centered.
		this.titleText = new BitmapTextBlock(panelFont, 452, Alignment.Center);
		this.titleText.setText(upgradeInfo.getDisplayName());
		TextStyles.applyHudStyle(this.titleText);
		final Vector2 titleSize = this.titleText.getTextSize();
		// Lowers the title by half its height; a height of 40 gives y 400.
		this.titleText.getPosition().set(718, 420 - titleSize.y / 2);
		// Stays hidden until refreshButtons enables it.
		this.titleText.setEnabled(false);
		hud.addObject(this.titleText, "TabContent");

		summary = new BitmapTextBlock(panelFont, 452, Alignment.Left);
		summary.setText(summaryText);
		summary.setTint(Color.white());
		// The summary height is needed before positioning. For example, title y 400, title pivot y
		// 40 and summary height 60 give 400 - 20 - 10 - 30 = 340.
		final Vector2 summarySize = summary.getTextSize();
		// The summary is stacked below the title with a 10-pixel gap.
		summary.getPosition().set(718, this.titleText.getPosition().y -
			this.titleText.getPivot().y / 2 - 10 - summarySize.y / 2);
		summary.setEnabled(false);
		hud.addObject(summary, "TabContent");

		// Load usage image for stacking upgrades.
		if (upgrade.isLocked() == false && upgradeInfo.isStackable()) {
			// Set only for unlocked stackable upgrades. Otherwise it stays null, and removeFromHud
			// checks for that before unloading.
			usageImagePath = "upgrades/" + imageName + "Usage.png";
			final Texture usage = hud.loadBitmap(usageImagePath);
			final SpriteSheet usageSheet = hud.getSpriteSheet("upgrades/" + imageName + "Usage.spr",
				usageImagePath);
			usageImage = new BitmapImage(usage, usageSheet.getFrame(0));
			// Sits above the purchase row: y 85 plus half its pivot height plus 30.
			usageImage.getPosition().set(718, 85 + usageImage.getPivot().y / 2 + 30);
			hud.addObject(usageImage, "TabContent");
		}

		// Add buy button.
		purchaseButton = new PurchaseButton(hud.getCachedSpriteSheet("upgrades/upgrades.spr"));
		purchaseButton.setEnabled(false);
		purchaseButton.getPosition().set(800, 85);
		purchaseButton.addListener(this);
		hud.addObject(purchaseButton, "TabContent");

		costText = new BitmapString(panelFont);
		// Formatted once, so the available DNA figure is not rewritten later; refreshButtons only
		// toggles its visibility.
		costText.setText(String.format("Cost: %d   Available: %d",
			upgradeInfo.getCost(),
			wallet.getDna()));
		TextStyles.applyPanelStyle(costText);
		final Vector2 costSize = costText.getTextSize();
		// Half-width offset keeps the left edge at x 235.
		costText.getPosition().set(costSize.x / 2 + 235, 85);
		costText.setEnabled(false);
		hud.addObject(costText, "TabContent");

		purchasedText = new BitmapString(panelFont);
		purchasedText.setText("Upgrade Purchased");
		purchasedText.setColors(Color.darkGreen(), Color.green());
		// Shares its spot with the purchase button and notEnoughText; refreshButtons enables at
		// most one of the three.
		purchasedText.getPosition().set(800, 85);
		purchasedText.setEnabled(false);
		hud.addObject(purchasedText, "TabContent");

		notEnoughText = new BitmapString(panelFont);
		notEnoughText.setText("Not Enough DNA");
		TextStyles.applyLabelStyle(notEnoughText);
		notEnoughText.getPosition().set(800, 85);
		notEnoughText.setEnabled(false);
		hud.addObject(notEnoughText, "TabContent");
	}

	private final OrganismState organismState;
	private final UpgradeState upgradeStatus;
	private final LayerManager hud;
	private final AudioCache audio;
	private final OrganismProgress wallet;
	private final Cell cell;
	private final GameBase game;

	private String imagePath;
	private String usageImagePath;

	private PhysicsObject background;
	private BitmapImage usageImage;
	private PurchaseButton purchaseButton;
	private BitmapString purchasedText;
	private BitmapString notEnoughText;
	private BitmapTextBlock titleText;
	private BitmapTextBlock summary;
	private BitmapString costText;

	private ParallelGroup appearAnimation;

	/**
	 * May be null, in which case onFinished notifies no one.
	 */
	private UpgradeListener listener;

	/**
	 * Cases are checked in priority order: purchased, then locked, then unaffordable, then
	 * purchasable. For example, an unlocked, unbought upgrade costing 50 with 30 DNA takes the
	 * "Not Enough DNA" branch. A locked upgrade hides the title but keeps the "Upgrade Locked"
	 * summary.
	 */
	private void refreshButtons() {
		if (upgradeStatus.isAvailable()) {
			// Hide purchase button.
			purchaseButton.setEnabled(false);
			notEnoughText.setEnabled(false);
			purchasedText.setEnabled(true);
			costText.setEnabled(false);
			titleText.setEnabled(true);
			summary.setEnabled(true);
		} else if (upgradeStatus.isLocked()) {
			// Hide purchase button.
			purchaseButton.setEnabled(false);
			notEnoughText.setEnabled(false);
			purchasedText.setEnabled(false);
			costText.setEnabled(false);
			titleText.setEnabled(false);
			summary.setEnabled(true);
		} else if (wallet.getDna() < upgradeStatus.getUpgrade().getCost()) {
			// Not enough DNA.
			purchaseButton.setEnabled(false);
			notEnoughText.setEnabled(true);
			purchasedText.setEnabled(false);
			costText.setEnabled(true);
			titleText.setEnabled(true);
			summary.setEnabled(true);
		} else {
			// Show purchase button.
			purchaseButton.setEnabled(true);
			notEnoughText.setEnabled(false);
			purchasedText.setEnabled(false);
			costText.setEnabled(true);
			titleText.setEnabled(true);
			summary.setEnabled(true);
		}
	}

	public final void playAppear() {
		// Progresses only while update is called.
		appearAnimation.start();
	}

 	@Override
 	public final void onActionStarted(final Animation node,
		final Action action) { }

 	@Override
 	public final void onFinished(final Animation node) {
 		// This is the first point where the title, summary and purchase controls become enabled.
 		refreshButtons();

 		// Notify listener that the pane was refreshed.
 		if (listener != null)
 			listener.onChanged();
 	}

	public final void setListener(final UpgradeListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(final ButtonBase button) {
		// The purchase button is enabled only when refreshButtons found the wallet's DNA at least
		// equal to the cost.
		final Upgrade u = upgradeStatus.getUpgrade();
		wallet.spendDna(u.getCost());

		// Indicate that upgrade was bought.
		upgradeStatus.setAvailability(UpgradeAvailability.Available);
		// This is a reference check: the upgrade is applied to the cell only when the wallet is
		// the organism state object itself.
		if (wallet == organismState) {
			// Other wallets record the purchase without changing the cell.
			u.apply(cell);
		}
		// Availability is now set, so this takes the purchased branch, which hides the button and
		// shows the purchased label.
		refreshButtons();

		audio.findSound("sounds/chime.ogg").play();

		game.logEvent("UpgradePurchased", String.format("Upgrade purchased: %s", u.getDisplayName()));
	}

	public final void removeFromHud() {
		hud.removeObject(background, "TabContent");
		if (usageImage != null)
			hud.removeObject(usageImage, "TabContent");

		hud.removeObject(purchaseButton, "TabContent");
		hud.removeObject(notEnoughText, "TabContent");
		hud.removeObject(purchasedText, "TabContent");
		hud.removeObject(costText, "TabContent");
		hud.removeObject(titleText, "TabContent");
		hud.removeObject(summary, "TabContent");

		// Unloaded only after every object using it has left the layer.
		hud.unloadBitmap(imagePath);
		if (usageImagePath != null)
			hud.unloadBitmap(usageImagePath);
	}

	@Override
	public final void onActionFinished(final Animation node,
		final Action action) { }

	@Override
	public final void update(final float seconds) {
		// Must run each frame after playAppear, or onFinished never fires and the controls stay
		// hidden.
		appearAnimation.update(seconds);
	}
	@Override
	public final void onPress() { }
}
