/*
 * Base class for Robolectric tests that drive the full game through a Start host, launching it
 * before each test and finishing it after. Helpers wait for a named top scene, tap dialog buttons
 * by choice, read the enabled texts of a render layer through reflection, and read or write files
 * in a Storage.
 */
package com.quamevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.quamevia.ui.DialogOption;
import com.quamevia.ui.MessageButton;

import game.BaseScene;

import graphics.BitmapString;
import graphics.Renderable;

import host.Start;

import storage.Storage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs MicroWarsGame as the start does: the activity, its GL thread and real touches.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected Start host = new Start();

	@Before
	public void launch() {
		this.host.launch();
	}

	@After
	public void finish() {
		this.host.finish();
	}

	/** Waits up to the given seconds for the top scene to read as expected, then asserts it. */
	protected void waitForScene(String expected, float seconds) {
		// Polls every 0.1 s, so 2 seconds allows about 20 waits; if the scene never matches, the
		// final assert reports the actual one.
		for (float t = 0; t < seconds && !this.host.topScene().equals(expected); t += 0.1f) {
			this.host.waitFor(0.1f);
		}
		assertEquals(expected, this.host.topScene());
	}

	/** Taps past the logo and skips the menu's intro. */
	protected void toMenu() {
		waitForScene("SplashScene", 1);
		this.host.tap(512, 300);
		waitForScene("MainMenuState", 2);
		this.host.tap(974, 550);
	}

	/** Ends the activity and starts it again, as a player who comes back; saved files stay. */
	protected void restart() {
		this.host.finish();
		// A fresh Start replaces the old host, so nothing held in the finished one carries over.
		this.host = new Start();
		this.host.launch();
	}

	/** The top scene on the game's stack. */
	protected BaseScene current() {
		// Peeks without popping; the cast fails if the top entry is not a BaseScene.
		return (BaseScene) this.host.scenes().peek();
	}

	/** Taps the top scene's button for the given choice. */
	protected void tap(String layer, DialogOption choice) {
		for (Renderable r : current().renderer.getAllObjects(layer)) {
			// Only the first button with the matching choice is tapped, at its position.
			if (r instanceof MessageButton && ((MessageButton) r).getChoice() == choice) {
				this.host.tap(((MessageButton) r).getPosition().x, ((MessageButton) r).getPosition().y);
				return;
			}
		}
		fail("no " + choice + " button in " + this.host.topScene());
	}

	/** The texts shown in a layer of the top scene. */
	protected List<String> texts(String layer) {
		return texts(current(), layer);
	}

	/** The texts shown in a layer of a scene. */
	protected List<String> texts(BaseScene scene, String layer) {
		try {
			// text is private in BitmapString, so it is read by reflection, and disabled strings
			// are skipped.
			Field field = BitmapString.class.getDeclaredField("text");
			field.setAccessible(true);
			List<String> texts = new ArrayList<String>();
			for (Renderable r : scene.renderer.getAllObjects(layer)) {
				if (r instanceof BitmapString && ((BitmapString) r).isEnabled()) {
					texts.add((String) field.get(r));
				}
			}
			return texts;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** The whole text of a file in the given storage. */
	protected static String read(Storage storage, String name) throws IOException {
		try (InputStream in = storage.openInput(name)) {
			// The \A delimiter makes the whole stream a single token. An empty file has no token,
			// so next throws NoSuchElementException.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	/** Writes a file in the given storage. */
	protected static void write(Storage storage, String name, String text) throws IOException {
		try (OutputStream out = storage.createOutput(name)) {
			out.write(text.getBytes("UTF-8"));
		}
	}
}
