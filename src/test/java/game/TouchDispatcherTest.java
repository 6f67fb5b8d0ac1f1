package game;

import static org.junit.Assert.assertEquals;

import animation.SpriteSheet;
import app.util.Vector2;
import graphics.AndroidRenderer;
import graphics.TextureRegion;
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

	private void touch(TouchAction action, int x, int y) {
		TouchEventData e = new TouchEventData();
		e.action = action;
		e.x = x;
		e.y = y;
		input.onDrag(e, 0.016f);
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

		tap();
		assertEquals(1, clicks);
		touch(TouchAction.Down, 10, 10);
		touch(TouchAction.Fling, 10, 10);
		assertEquals("a fling by the pressing finger activates", 2, clicks);

		layers.hideLayer("Main");
		tap();
		layers.showLayer("Main");
		dispatcher.disable();
		tap();
		dispatcher.enable();
		assertEquals("hidden layer or disabled dispatcher: no taps", 2, clicks);

		layers.removeObject(button, "Main");
		tap();
		assertEquals("removed from its layer: no taps", 2, clicks);
	}
}
