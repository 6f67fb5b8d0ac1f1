/*
 * Activity base for a game. It owns the scene stack, renderer, input, audio, storage, wake lock
 * and optional analytics sender, and ties them to the Android lifecycle. Only the top scene is
 * updated and rendered. update applies the SceneChange that scene returns by popping, wrapping in
 * a TransitionScene and pushing. resize rebuilds the stack from createFirstScene and recomputes
 * input scaling. onCreate builds every collaborator, so it must run before the other methods;
 * subclasses supply the config, the first scene and, when reports are enabled, the sender.
 */
package game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;

import analytics.Report;
import analytics.ReportFactory;
import analytics.ReportSender;
import app.audio.AndroidAudio;
import app.audio.Audio;
import app.audio.SoundSettings;
import app.util.Logger;
import graphics.AndroidRenderer;
import graphics.Renderer;
import input.InputDevice;
import input.InputHandler;
import input.RenderMode;
import storage.ExternalStorage;
import storage.InternalStorage;
import storage.Storage;

import java.util.Iterator;
import java.util.Stack;

import javax.microedition.khronos.opengles.GL10;

public abstract class GameBase extends Activity
	implements SoundSettings, ValueListener
{
	private GameView surfaceView;
	private AndroidRenderer renderer;
	private Audio audio;
	private InputDevice inputDevice;
	private Stack<Scene> sceneStack;
	private boolean soundEnabled;
	private Storage externalStorage;
	private Storage internalStorage;
	private PowerManager.WakeLock wakeLock;
	private GameConfig config;
	
	private ReportSender sender;
	private ReportFactory reportFactory;

	public GameBase() 
	{
		super();
		this.sceneStack = new Stack<Scene>();
		this.soundEnabled = true;
	}

	public final void render(float elapsed)
	{
		// An empty stack skips drawing entirely, including the projection setup and the screen
		// clear.
		if (!this.sceneStack.empty())
		{
			this.renderer.setupProjection();
			this.renderer.clearScreen();

			GL10 gl = this.renderer.getGl();
			gl.glMatrixMode(GL10.GL_MODELVIEW);

			Scene scene = this.sceneStack.peek();
			scene.render(elapsed);
		}
	}

	public final void resize(int width, int height)
	{
		// Existing scenes are dropped without onExit, so every resize restarts from the first
		// scene.
		this.sceneStack.clear();
		Scene scene = this.createFirstScene();
		scene.onEnter();
		this.sceneStack.push(scene);

		// Scale maps view pixels to config units, e.g. a config width of 480 on a 960-pixel-wide
		// view gives scaleX 0.5.
		float scaleX = this.config.width / (float)width;
		float scaleY = this.config.height / (float)height;
		this.inputDevice.setViewport(scaleX, scaleY);
	}

	@Override
	public final void onValue(String value)
	{
		try
		{
			// Treats value as a URI and opens it with ACTION_VIEW; any failure, such as no
			// activity handling it, is logged to external storage rather than thrown.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
			startActivity(intent);
		} catch (Exception ex){
			CrashLogger.logException(this.externalStorage, ex);
		}
	}

	public final void logEvent(String eventName, String message)
	{
		// Reports are built and queued only while config.reportsEnabled is set.
		if (this.config.reportsEnabled)
		{
			Report report = this.reportFactory.createReport(eventName, message);
			this.sender.enqueue(report);
		}
	}

	@Override
	public final void setEnabled(boolean enabled)
	{
		this.soundEnabled = enabled;
	}

	@Override
	public final boolean isEnabled()
	{
		return this.soundEnabled;
	}

	public final boolean update(float elapsed, boolean back)
	{
		if (this.sceneStack.empty()) {
			return false;
		}

		Scene current = this.sceneStack.peek();
		SceneChange change = current.update(elapsed, back);
		if (change != null)
		{
			boolean replace = change.isReplacing();
			// Replacing or state-keeping changes pop the current scene; otherwise next is pushed
			// above current, which stays in the stack.
			if (replace || change.keepsState()) {
				this.sceneStack.pop();
			}

			Scene next = change.getScene();
			if (next != null)
			{
				TransitionInfo info = change.getTransition();
				if (info != null) {
					// With transition info, next is wrapped in a TransitionScene given both scenes
					// and both flags, and current.onExit is not called here.
					next = new TransitionScene(this, current, next, 
							info, replace, change.keepsState());
				} else if (replace) {
					current.onExit();
				}
				// When current is itself a TransitionScene, next is pushed without onEnter or a
				// first update here.
				if (!(current instanceof TransitionScene))
				{
					next.onEnter();
					// The new scene gets one update with back false in this same call, before it
					// is pushed.
					next.update(elapsed, false);
				}

				this.sceneStack.push(next);
			} else {
				// A change with no next scene calls onExit on current; current leaves the stack
				// only if the change was replacing or keeping state.
				current.onExit();
			}
		}

		// Reports whether any scene remains after the change.
		return !this.sceneStack.isEmpty();
	}

	public final boolean isSceneActive(Scene scene)
	{
		Scene current = this.sceneStack.peek();
		if (current == null) {
			return false;
		}
		if (current == scene) {
			return true;
		}
		// Unwraps SceneWrapper layers from the top, so a scene counts as active while wrapped, for
		// example inside a LogoScene.
		while (current instanceof SceneWrapper)
		{
			current = ((SceneWrapper)current).getInnerScene();
			if (current == scene) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns null here; lifecycle hooks and logEvent call the sender whenever config.reportsEnabled is
	 * set.
	 */
	protected ReportSender createSender()
	{
		return null;
	}

	public final boolean isTopScene(Scene scene)
	{
		// Identity check against the top entry only; unlike isSceneActive, a wrapped scene does
		// not match.
		return this.sceneStack.peek() == scene;
	}

	public abstract GameConfig createConfig();

	protected abstract Scene createFirstScene();

	public final Renderer getRenderer()
	{
		return this.renderer;
	}

	public final InputDevice getInputDevice()
	{
		return this.inputDevice;
	}

	public final Storage getExternalStorage()
	{
		return this.externalStorage;
	}

	public final Storage getInternalStorage()
	{
		return this.internalStorage;
	}

	public final Audio getAudio()
	{
		return this.audio;
	}

	public final String getMarketUrl()
	{
		return "market://details?id=" + getApplication().getApplicationInfo().packageName;
	}

	public final void pauseScenes()
	{
		// Pauses every stacked scene from bottom to top, not only the top one.
		Iterator it = this.sceneStack.iterator();

		Scene scene=null;
		while (it.hasNext())
		{
			scene = (Scene)it.next();
			scene.onPause();
		}
	}

	public final void resumeScenes()
	{
		Iterator it = this.sceneStack.iterator();

		Scene scene=null;
		while (it.hasNext())
		{
			scene = (Scene)it.next();
			scene.onResume();
		}
	}

	@Override
	public void onBackPressed()
	{
		// Does not call super: back reaches the scenes as the next frame's back flag.
		this.surfaceView.requestBack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
		// Acquired in onResume and released in onPause, so the screen is held on only while the
		// game is in front.
		this.wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");

		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.surfaceView = new GameView(this);
		setContentView(this.surfaceView);

		this.config = createConfig();
		// Logging is enabled only in Debug builds.
		Logger.setEnabled(this.config.mode == BuildMode.Debug);

		AssetManager assetManager = getAssets();

		final ApplicationInfo appInfo = getApplication().getApplicationInfo();
		final PackageManager packageManager = getPackageManager();
		final CharSequence labelSequence = packageManager.getApplicationLabel(appInfo);

		this.externalStorage = new ExternalStorage(assetManager, labelSequence.toString());
		this.internalStorage = new InternalStorage(assetManager, this);

		this.audio = new AndroidAudio(this, this);
		this.renderer = new AndroidRenderer(this.surfaceView, assetManager, this.config.width, this.config.height);
		this.inputDevice = new InputHandler(this, this.surfaceView, RenderMode.OpenGL);
		this.reportFactory = new ReportFactory(this);
		// A subclass that turns on config.reportsEnabled must override createSender to return a
		// real sender here.
		this.sender = createSender();
	}

	@Override
	protected void onPause()
	{
		// The view is told whether the activity is finishing; sender.stop then blocks until the
		// report worker ends or its join times out.
		this.surfaceView.onPause(isFinishing());
		this.wakeLock.release();
		if (this.config.reportsEnabled) {
			this.sender.stop();
		}
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Mirrors onPause: the wake lock and the report worker come up before the view resumes.
		this.wakeLock.acquire();
		if (this.config.reportsEnabled) {
			this.sender.start();
		}
		this.surfaceView.onResume();
	}

	@Override
	protected void onDestroy()
	{
		// The accelerometer listener registered in onCreate is let go here.
		this.inputDevice.release();
		super.onDestroy();
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		// The sender's onStart and onStop follow the activity's visible lifetime, while its worker
		// thread follows onResume and onPause.
		if (this.config.reportsEnabled) {
			this.sender.onStart();
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		if (this.config.reportsEnabled) {
			this.sender.onStop();
		}
	}
}
