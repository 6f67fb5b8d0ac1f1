/*
 * A fixed 120 by 50 rectangular button that switches between the "PurchaseInactive" and
 * "PurchaseActive" sprites.
 */
package com.quamevia.ui;

import animation.LoopingFrameAnimator;
import animation.SpriteSheet;

import app.util.Vector2;

import motion.ShapeType;

import ui.Button;

public class PurchaseButton extends Button
{
	/*=============================================================
	 * Protected methods
	 *=============================================================*/

	@Override
	protected final void showInactive()
	{
		setAnimator(new LoopingFrameAnimator(1), "PurchaseInactive");
	}
	
	@Override
	protected final void showActive()
	{
		setAnimator(new LoopingFrameAnimator(1), "PurchaseActive");
	}
	
	/*=============================================================
	 * Construction
	 *=============================================================*/

	public PurchaseButton(SpriteSheet sprites)
	{
		super(new Vector2(120, 50), sprites, ShapeType.Rectangle);
		// Sets the first sprite at construction.
		showInactive();
	}
}
