/*
 * Reacts to touch-down events for a LogoScene: once the scene is finished, each press queues a
 * transition-only scene change; earlier presses do nothing.
 */
package game;

import input.TouchAction;
import input.TouchEventData;

final class DownInputHandler extends InputHandler {
	
	final LogoScene owner;
	
	DownInputHandler(final LogoScene owner) {
		super(TouchAction.Down);
		this.owner = owner;
	}
	
	@Override
	public final void handle(final TouchEventData event, final float delta) {
		if (this.owner.finished) {
			this.owner.pendingChange.put(SceneChange.transitionOnly(null));
		}
	}

}
