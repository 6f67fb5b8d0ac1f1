/*
 * A release inside the owning MarketLinkButton's bounds logs an event, plays a click sound, then
 * opens the market page.
 */
package com.quamevia.ui;

import game.InputHandler;

import input.TouchAction;
import input.TouchEventData;

final class MarketLinkHandler extends InputHandler {
	MarketLinkHandler(final MarketLinkButton owner) {
		// Registers for touch release events only.
		super(TouchAction.Up);
		this.owner = owner;
	}

	final MarketLinkButton owner;

	/** Opens the market page when the touch is released over the link. */
	@Override
	public final void handle(final TouchEventData data,
		final float seconds) {
		if (owner.button.getBounds().hitTest(data.x, data.y)) {
			owner.game.logEvent("MarketLinkPressed", "Market link pressed");
			owner.audio.findSound("sounds/button.ogg").play();
			owner.game.openMarketPage();
		}
	}
}
