/*
 * Touch handler for the instructions scene that turns horizontal fling gestures into page changes
 * and passes every event it handles on to the base dispatcher; while disabled it ignores events
 * entirely.
 */
package com.quamevia.states;

import game.LayerManager;
import game.TouchDispatcher;

import input.TouchAction;
import input.TouchEventData;

import app.util.Vector2;

final class InstructionsGestureListener extends TouchDispatcher
{
	final InstructionsState instructions;
	
	public InstructionsGestureListener(InstructionsState instructions, LayerManager layers)
	{
		super(layers);
		this.instructions = instructions;
	}

	@Override
	public final void handle(TouchEventData e, float elapsed)
	{
		if (isEnabled())
		{
			if (e.action == TouchAction.Fling)
			{
				// Mostly horizontal flings turn the page
				Vector2 velocity = new Vector2(e.velocityX, e.velocityY);
				float angle = velocity.angle();
			
				// An angle of 150 to 210 calls showNextPage, and one below 30 or above 330 calls
				// showPreviousPage; e.g. 90 does neither.
				if (angle > 150.0f && angle < 210.0f)
					instructions.showNextPage();
				else if (angle < 30.0f || angle > 330.0f)
					instructions.showPreviousPage();
			}
		
			super.handle(e, elapsed);
		}
	}
}
