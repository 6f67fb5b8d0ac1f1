/*
 * Tests input routing. A TouchDispatcher fed by an InputDispatcher reaches a button only while its
 * layer is shown, the dispatcher is enabled and the button is still on the layer. A
 * ContactDispatcher forwards a contact only to matching listeners and reports a match if any
 * listener matches.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import animation.SpriteSheet;
import app.util.Vector2;
import graphics.AndroidRenderer;
import graphics.TextureRegion;
import input.Contact;
import input.TouchAction;
import input.TouchEventData;
import motion.ShapeType;
import org.junit.Test;
import ui.Button;
import ui.ButtonBase;
import ui.ButtonListener;

public class TouchDispatcherTest {
	private final InputDispatcher input = new InputDispatcher();
	private int clicks;

	/**
	 * Builds a touch at the point and hands it to the input dispatcher with a 16 ms delta, as one
	 * frame.
	 */
	private void touch(TouchAction action, int x, int y) {
		TouchEventData e = new TouchEventData();
		e.action = action;
		e.x = x;
		e.y = y;
		input.handle(e, 0.016f);
	}

	private void tap() {
		touch(TouchAction.Down, 10, 10);
		touch(TouchAction.Up, 10, 10);
	}

	@Test
	public void tapsReachButtonsOnVisibleLayersOnly() {
		LayerManager layers = new LayerManager(new AndroidRenderer(null, null, 800, 480));
		layers.addLayer("Main");
		TouchDispatcher dispatcher = new TouchDispatcher(layers);
		input.addHandler(dispatcher);
		// A 100x50 button centred on the origin.
		Button button = new Button(new Vector2(100, 50), new SpriteSheet(null, new TextureRegion[0]), ShapeType.Rectangle);
		button.addListener(new ButtonListener() {
			public void onClick(ButtonBase b) { clicks++; }
			public void onPress() { }
		});
		layers.addObject(button, "Main");

		// (10, 10) lies inside the button's half-extents of 50 and 25.
		tap();
		assertEquals(1, clicks);
		touch(TouchAction.Down, 10, 10);
		// No Up follows; Down then Fling alone counts as a click.
		touch(TouchAction.Fling, 10, 10);
		assertEquals("a fling by the pressing finger activates", 2, clicks);

		layers.hideLayer("Main");
		tap();
		layers.showLayer("Main");
		dispatcher.disable();
		tap();
		dispatcher.enable();
		// Both the hidden-layer tap and the disabled tap are dropped, so the count stays at 2.
		assertEquals("hidden layer or disabled dispatcher: no taps", 2, clicks);

		layers.removeObject(button, "Main");
		tap();
		assertEquals("removed from its layer: no taps", 2, clicks);
	}

	@Test
	public void contactsReachTheMatchingListenersOnly() {
		ContactDispatcher contacts = new ContactDispatcher();
		final Contact hit = new Contact() { };
		// One counter per listener: listener 0 matches every contact and listener 1 matches none.
		final int[] received = new int[2];
		for (int i = 0; i < 2; i++) {
			final int listener = i;
			contacts.addListener(new ContactListener() {
				public void onContact(Contact contact, float delta) { received[listener]++; }
				public boolean matchesContact(Contact other) { return listener == 0; }
			});
		}
		contacts.onContact(hit, 0.016f);
		assertEquals(1, received[0]);
		assertEquals(0, received[1]);
		// True because at least listener 0 matches.
		assertTrue(contacts.matchesContact(hit));
	}
}
