/*
 * Calls advance on its SplashScene for every touch-up event that InputDispatcher routes here.
 */
package game;

import input.TouchAction;
import input.TouchEventData;

final class UpInputHandler extends InputHandler {
	
	final SplashScene owner;
	
	UpInputHandler(final SplashScene owner) {
		super(TouchAction.Up);
		this.owner = owner;
	}
	
	@Override
	public final void handle(final TouchEventData event, final float delta) {
		this.owner.advance();
	}
}
