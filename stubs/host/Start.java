/*
 * Runs the game activity in Robolectric and draws frames every 16 ms with a no-op GL10 on its own
 * thread. It injects touches and back presses, taking its steps from the command line through a
 * system property.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.quamevia.MicroWarsGame;

import game.GameBase;
import game.GameView;
import game.Scene;
import game.SceneWrapper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Stack;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of running MicroWarsGame (the Android device is not rebuilt here): creates the
 * activity in Robolectric, does what the GL thread does (surface created and changed, then a frame
 * every 16 ms with the GL stand-in) on a thread of its own, delivers touches as real MotionEvents and
 * back presses, and prints the top scene after each step. Steps, in game units (1024x600, y up):
 * "tap x y", "fling x1 y1 x2 y2", "back", "wait seconds".
 */
@RunWith(RobolectricTestRunner.class)
public final class Start {
	private final GL10 gl = GlDriver.create();
	private ActivityController<MicroWarsGame> controller;
	public MicroWarsGame game;
	private GameView view;
	private Thread glThread;
	private volatile boolean running;
	private volatile boolean surfaceLost = true;
	private volatile Throwable failure;
	private final ConcurrentLinkedQueue<FutureTask<Void>> events = new ConcurrentLinkedQueue<>();

	public static void main(String[] args) {
		System.setProperty("steps", String.join(" ", args));
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure f : result.getFailures()) {
			System.err.println(f.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() {
		launch();
		print("start");
		// Steps split on spaces or commas, and unknown words are skipped without being printed.
		String[] w = System.getProperty("steps", "").trim().split("[\\s,]+");
		for (int i = 0; i < w.length; i++) {
			String step = w[i];
			if (step.equals("tap")) {
				tap(Float.parseFloat(w[++i]), Float.parseFloat(w[++i]));
			} else if (step.equals("fling")) {
				fling(Float.parseFloat(w[++i]), Float.parseFloat(w[++i]), Float.parseFloat(w[++i]), Float.parseFloat(w[++i]));
			} else if (step.equals("back")) {
				back();
			} else if (step.equals("wait")) {
				waitFor(Float.parseFloat(w[++i]));
			} else {
				continue;
			}
			print(step);
		}
		finish();
	}

	public void launch() {
		// Each track lasts ten minutes: at each end of a looping track Robolectric's MediaPlayer
		// shadow schedules the next loop twice, so its queue would double with every loop.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		this.controller = Robolectric.buildActivity(MicroWarsGame.class).setup();
		this.game = this.controller.get();
		this.view = (GameView) ((ViewGroup) this.game.findViewById(android.R.id.content)).getChildAt(0);
		shadowOf(Looper.getMainLooper()).idle();
		this.running = true;
		this.glThread = new Thread(this::frames, "GLThread");
		this.glThread.start();
		waitFor(1);
	}

	private void frames() {
		try {
			while (this.running) {
				if (this.surfaceLost) {
					this.surfaceLost = false;
					this.view.onSurfaceCreated(this.gl, null);
					this.view.onSurfaceChanged(this.gl, this.view.getWidth(), this.view.getHeight());
				}
				for (FutureTask<Void> event; (event = this.events.poll()) != null;) {
					event.run();
				}
				this.view.onDrawFrame(this.gl);
				Thread.sleep(16);
			}
		} catch (Throwable t) {
			this.failure = t;
		}
	}

	/** Lets frames run for the given seconds while the main looper handles what they post. */
	public void waitFor(float seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		do {
			if (this.failure != null) {
				throw new RuntimeException(this.failure);
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
			// The device clock moves with real time, so event times and delayed posts follow it.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		} while (System.nanoTime() < end);
	}

	/**
	 * Runs the task on the GL thread between two frames, as GLSurfaceView.queueEvent does, and
	 * waits for it.
	 */
	public void queueEvent(Runnable task) {
		// Unlike GLSurfaceView.queueEvent, this waits until the task has run and rethrows its
		// failure.
		FutureTask<Void> event = new FutureTask<>(task, null);
		this.events.add(event);
		while (!event.isDone()) {
			waitFor(0.01f);
		}
		try {
			event.get();
		} catch (InterruptedException | ExecutionException e) {
			throw new RuntimeException(e);
		}
	}

	private void touch(int action, float x, float y, long downTime) {
		// Maps game units, y up, to view pixels, y down; on a view of the config's size, y 100 of
		// 600 becomes 500.
		float px = x * this.view.getWidth() / this.game.createConfig().width;
		float py = this.view.getHeight() - y * this.view.getHeight() / this.game.createConfig().height;
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, px, py, 0);
		this.view.dispatchTouchEvent(event);
		event.recycle();
	}

	public void tap(float x, float y) {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x, y, down);
		waitFor(0.05f);
		touch(MotionEvent.ACTION_UP, x, y, down);
		waitFor(1);
	}

	public void fling(float x1, float y1, float x2, float y2) {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x1, y1, down);
		for (int i = 1; i <= 5; i++) {
			waitFor(0.01f);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5, down);
		}
		touch(MotionEvent.ACTION_UP, x2, y2, down);
		waitFor(1);
	}

	public void back() {
		this.game.onBackPressed();
		waitFor(1);
	}

	/** Pauses the activity and resumes it; the surface is then created again, as on a device. */
	public void pauseAndResume() {
		this.controller.pause();
		this.controller.resume();
		// Makes the frame thread call onSurfaceCreated and onSurfaceChanged again before its next
		// frame.
		this.surfaceLost = true;
		waitFor(1);
	}

	public void finish() {
		this.game.finish();
		// A GL thread that died of an exception no longer draws the frame GameView.onPause waits for.
		if (this.glThread.isAlive()) {
			this.controller.pause().stop().destroy();
		}
		this.running = false;
		try {
			this.glThread.join();
		} catch (InterruptedException e) {
		}
		print("finished");
	}

	/** The game's scene stack, top last. */
	public Stack<?> scenes() {
		try {
			Field field = GameBase.class.getDeclaredField("sceneStack");
			field.setAccessible(true);
			return (Stack<?>) field.get(this.game);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** The top scene, and the scenes a wrapper holds, e.g. "MessageDialog > MainMenuState". */
	public String topScene() {
		Stack<?> stack = scenes();
		if (stack.isEmpty()) {
			return "none";
		}
		Scene scene = (Scene) stack.peek();
		String name = scene.getClass().getSimpleName();
		while (scene instanceof SceneWrapper && ((SceneWrapper) scene).getInnerScene() != null) {
			scene = ((SceneWrapper) scene).getInnerScene();
			name += " > " + scene.getClass().getSimpleName();
		}
		return name;
	}

	private void print(String step) {
		System.out.println(step + ": " + topScene());
	}
}
