/*
 * Splash scene wrapped around an inner scene. On entry it adds two layers, a centred logo image
 * and a version label built from the package info, then starts a parallel tween group on the logo.
 * The label stays disabled until the group calls onFinished, which also sets finished. update
 * answers back with a bare transition and otherwise returns either the change stored in
 * pendingChange or the inner scene's own change.
 */
package game;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import animation.Action;
import animation.Axis;
import animation.AxisVectorTween;
import animation.Animation;
import animation.NodeListener;
import animation.ParallelGroup;
import animation.ScalarTween;
import app.util.Slot;
import app.util.Vector2;
import graphics.BitmapImage;
import graphics.BitmapString;
import graphics.Color;
import graphics.Font;
import graphics.Texture;

public final class LogoScene extends SceneWrapper
	implements NodeListener
{
	private final String logoName;
	private final String textureName;
	private final String fontName;
	private final String mainLayer = "Main";
	private final String textLayer = "Text";
	Slot pendingChange;
	boolean finished;
	private BitmapString versionLabel;

	public LogoScene(GameBase game, BaseScene inner, String logoName, String textureName, String fontName)
	{
		super(game, inner, false);
		this.pendingChange = new Slot();
		this.logoName = logoName;
		this.textureName = textureName;
		this.fontName = fontName;
	}

	private String getVersionName()
	{
		try
		{
			// Reads this app's own versionName; a missing package becomes an unchecked exception.
			PackageInfo packageInfo = this.game.getPackageManager().getPackageInfo(this.game.getPackageName(), 0);
			return packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Failed to get application version", e);
		}
	}

	@Override
	public final SceneChange update(float elapsed, boolean back)
	{
		if (back) {
			// On back, returns a transition-only change with no transition info.
			return SceneChange.transitionOnly(null);
		}

		// A change from pendingChange takes precedence over the inner scene's own change.
		SceneChange change = (SceneChange)this.pendingChange.take();
		if (change == null) {
			change = super.update(elapsed, back);
		}

		return change;
	}

	@Override
	public final void onFinished(Animation sender)
	{
		this.finished = true;
		this.versionLabel.setEnabled(true);
	}

	@Override
	public final void onActionStarted(Animation sender, Action action)
	{
	}

	@Override
	public final void onActionFinished(Animation sender, Action action)
	{
	}

	@Override
	public final void onEnter()
	{
		super.onEnter();

		// Layers are drawn in the order they are added, so the text layer draws after the logo.
		this.renderer.addLayer(this.mainLayer);
		this.renderer.addLayer(this.textLayer);
		this.inputs.addHandler(new DownInputHandler(this));

		Texture texture = this.renderer.loadBitmap(this.logoName);
		BitmapImage logoImage = new BitmapImage(texture);
		// Half the device size, e.g. 800 by 480 puts the logo at (400, 240).
		logoImage.getPosition().set(this.device.getWidth() / 2, this.device.getHeight() / 2);
		this.renderer.addObject(logoImage, this.mainLayer);

		// The font texture must be loaded before getFont, which only looks the path up.
		this.renderer.loadBitmap(this.textureName);
		Vector2 offset = Vector2.newZero();
		Font font = this.renderer.getFont(this.fontName, this.textureName, offset);
		this.versionLabel = new BitmapString(font);
		this.versionLabel.setTint(Color.white());
		this.versionLabel.setEnabled(false);
		this.versionLabel.setText(String.format("V%s", getVersionName()));

		Vector2 position = this.versionLabel.getPosition();
		// With the logo at (400, 240), logo pivot (200, 100) and label pivot (40, 10), this gives
		// x = 400 + 100 - 15 - 20 = 465 and y = 240 - 50 + 20 + 5 = 215.
		float x0 = logoImage.getPosition().x + logoImage.getPivot().x / 2.0F;
		float x1 = 15.0F;
		float x2 = this.versionLabel.getPivot().x / 2.0F;
		float xPos = x0 - x1 - x2;
		float y0 = logoImage.getPosition().y - logoImage.getPivot().y / 2.0F;
		float y1 = 20.0F;
		float y2 = this.versionLabel.getPivot().y / 2.0F;
		float yPos = y0 + y1 + y2;
		position.set(xPos, yPos);
		this.renderer.addObject(this.versionLabel, this.textLayer);

		ParallelGroup group = new ParallelGroup("Logo");

		group.addAction(new ScalarTween(logoImage, 0.0F, 0.0F, 1.0F, 0.3F));
		Vector2 startPos = new Vector2(0.8F);
		Vector2 endPos = new Vector2(1.0F);
		group.addAction(new AxisVectorTween(logoImage, startPos, 0.0F, endPos, 0.3F, Axis.XY, new Vector2(1.0F)));

		// The scene hears the group's progress through its NodeListener callbacks.
		group.addListener(this);
		group.start();
		this.renderer.addAnimation(group);

		// Reset on every entry; onFinished sets it again.
		this.finished = false;
	}
}
