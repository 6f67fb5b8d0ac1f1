/*
 * Splash screen. onEnter centres one image, fades it in and out with two tweens in a parallel
 * group, and registers a touch handler. The group's finish calls advance, which only parks a
 * change to next in a slot. The following update hands that change back; with nothing parked,
 * update runs the normal scene update.
 */
package game;

import animation.Action;
import animation.Animation;
import animation.NodeListener;
import animation.ParallelGroup;
import animation.ScalarTween;
import graphics.BitmapImage;
import graphics.Texture;
import app.util.Slot;

/**
 * Shows an image at the screen centre and runs its tweens in parallel. It moves on to next when
 * they finish or on a touch-up.
 */
public final class SplashScene extends BaseScene implements NodeListener {

	private final String layerName = "Main";
	private final String image;
	
	private final Scene next;
	/**
	 * Seconds the image stays fully visible after the one-second fade-in.
	 */
	private final int holdTime = 3;
	
	private Slot pendingChange = new Slot();
	
	public SplashScene(GameBase game, final String image, final Scene next) {
		super(game);
		this.image = image;
		this.next = next;
	}
	
	/**
	 * Package-private, so handlers in the game package such as UpInputHandler can call it.
	 */
	final void advance() {
		// The change is held in the slot and returned by the next update, so callbacks and input
		// handlers never switch scenes directly.
		this.pendingChange.put(SceneChange.changeWith(this.next, null));
	}
	
	@Override
	public final SceneChange update(float delta, boolean back) {
		// A null take means nothing is pending, so the scene updates normally.
		SceneChange change = (SceneChange) this.pendingChange.take();
		return (change == null)? super.update(delta, back) : change;
	}
	
	@Override
	public final void onEnter() {
		super.onEnter();
		this.renderer.addLayer(this.layerName);
		
		this.inputs.addHandler(new UpInputHandler(this));
		
		Texture texture = super.renderer.loadBitmap(this.image);
		BitmapImage logo = new BitmapImage(texture);
		logo.getPosition().set(device.getWidth() / 2, device.getHeight() / 2);		
		this.renderer.addObject(logo, this.layerName);
		
		ParallelGroup tweens = new ParallelGroup("Logo");
		// Opacity rises from 0 to 1 over the first second. With holdTime 3 it then falls from 1 to
		// 0 between 4 and 5 seconds, so the group ends after about five seconds.
		tweens.addAction(new ScalarTween(logo, 0f, 0, 1f, 1f));
		tweens.addAction(new ScalarTween(logo, 1f, holdTime+1, 0f, holdTime+2));
		// This scene listens to the group, and its onFinished triggers advance.
		tweens.addListener(this);
		tweens.start();
		this.renderer.addAnimation(tweens);
	}
	
	//*************************
	// Node listener callbacks
	//*************************
	
	@Override
	public final void onActionStarted(Animation node, Action action) {
		
	}

	@Override
	public final void onActionFinished(Animation node, Action action) {
		
	}

	@Override
	public final void onFinished(Animation node) {
		advance();
	}
}
