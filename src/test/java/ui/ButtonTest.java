/*
 * Drives Button and ToggleButton directly, with the test itself listening for presses and clicks.
 * A button activates only on Down then Up inside. A toggle flips on each activation, and one built
 * with true latches on.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import animation.SpriteSheet;
import app.util.Vector2;
import graphics.TextureRegion;
import input.TouchAction;
import input.TouchEventData;
import motion.ShapeType;
import org.junit.Test;

public class ButtonTest implements ButtonListener {
	/**
	 * An empty sprite sheet; these tests draw no frames.
	 */
	private static final SpriteSheet SHEET = new SpriteSheet(null, new TextureRegion[0]);
	private int clicks;
	private int presses;

	public void onClick(ButtonBase b) {
		clicks++;
	}

	public void onPress() {
		presses++;
	}

	private static TouchEventData event(TouchAction action, int x, int y) {
		TouchEventData e = new TouchEventData();
		e.action = action;
		e.x = x;
		e.y = y;
		return e;
	}

	/**
	 * (10, 10) is inside a 100x50 button centred on the origin.
	 */
	private static void tap(ButtonBase b) {
		b.onTouch(event(TouchAction.Down, 10, 10));
		b.onTouch(event(TouchAction.Up, 10, 10));
	}

	@Test
	public void buttonActivatesOnDownThenUpInsideOnly() {
		// 100x50, centred on the origin
		Button b = new Button(new Vector2(100, 50), SHEET, ShapeType.Rectangle);
		b.addListener(this);
		// x 80 is past the half-width of 50, so this press starts outside.
		b.onTouch(event(TouchAction.Down, 80, 10));
		b.onTouch(event(TouchAction.Up, 10, 10));
		assertEquals("a press starting outside does nothing", 0, presses + clicks);
		tap(b);
		assertEquals(1, presses);
		assertEquals(1, clicks);

		// Pressed inside, then moved and released at x 80: no click follows, though the press was
		// counted.
		b.onTouch(event(TouchAction.Down, 10, 10));
		b.onTouch(event(TouchAction.Move, 80, 10));
		b.onTouch(event(TouchAction.Up, 80, 10));
		assertEquals("sliding out releases without activating", 1, clicks);
	}

	@Test
	public void toggleButtonFlipsOnEachActivation() {
		ToggleButton t = new ToggleButton(new Vector2(100, 50), SHEET, ShapeType.Rectangle, false);
		t.addListener(this);
		tap(t);
		assertTrue(t.isOn());
		tap(t);
		assertFalse(t.isOn());
		assertEquals(2, clicks);

		ToggleButton latch = new ToggleButton(new Vector2(100, 50), SHEET, ShapeType.Rectangle, true);
		// Two taps leave a latching button on, so the second tap does not turn it off.
		tap(latch);
		tap(latch);
		assertTrue("a latching button stays on", latch.isOn());
	}
}
