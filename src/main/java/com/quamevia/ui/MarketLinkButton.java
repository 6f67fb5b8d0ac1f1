/*
 * Places the market link image as a rectangle-bounded object on the given layer. It then registers
 * a touch-up handler that uses this object's audio, game and button fields to open the market
 * page.
 */
package com.quamevia.ui;

import animation.SpriteSheet;

import app.audio.AudioCache;

import com.quamevia.MicroWarsGame;
import com.quamevia.SpritePaths;

import game.InputDispatcher;
import game.LayerManager;
import game.PhysicsObject;

import app.util.Vector2;

import motion.ShapeType;

/** Wrapper for the market link button. */
public final class MarketLinkButton {
	public MarketLinkButton(
		final LayerManager hud,
		final AudioCache audio,
		final MicroWarsGame game,
		final Vector2 center,
		final String layer,
		final InputDispatcher dispatcher) {

		this.audio = audio;
		this.game = game;

		// Get the market link image.
		hud.loadBitmap("marketlink.png");
		final SpriteSheet marketLinkSheet = hud.getSpriteSheet(
			SpritePaths.marketLinkSprite, "marketlink.png");
		button = new PhysicsObject(new Vector2(460, 40), marketLinkSheet, 0);
		button.setBoundingShape(ShapeType.Rectangle);
		button.getPosition().setFrom(center);
		hud.addObject(button, layer);

		// Register a handler for touch events on the link.
		dispatcher.addHandler(new MarketLinkHandler(this));
	}

	final AudioCache audio;
	final MicroWarsGame game;
	/**
	 * Package-private; MarketLinkHandler reads it to hit-test touches.
	 */
	PhysicsObject button;
}
