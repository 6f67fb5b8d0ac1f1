/*
 * Lets a touch released inside the dialog frame skip the dialog's running message animation, then
 * tells the dialog through onMessageSkipped.
 */
package com.quamevia.states;

import game.InputHandler;

import input.TouchAction;
import input.TouchEventData;

final class ButtonClickHandler extends InputHandler {
	final DialogState dialog;

	protected ButtonClickHandler(DialogState dialog) {
		super(TouchAction.Up);
		this.dialog = dialog;
	}

	@Override
	public final void handle(TouchEventData touch, float delta) {
		if (dialog.messageGroup.isRunning() && 
		dialog.frame.getBounds().hitTest(touch.x, touch.y)) {
			dialog.messageGroup.skip();
			dialog.onMessageSkipped();
		}
	}
}
