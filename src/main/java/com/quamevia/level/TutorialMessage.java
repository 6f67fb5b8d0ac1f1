/*
 * Message event that can also point an arrow at a target point at a given angle.
 */
package com.quamevia.level;

import app.util.Vector2;
import graphics.Alignment;

public final class TutorialMessage extends MessageEvent
{

	/**
	 * Null when the level gave no Arrow attribute, in which case the angle is 0.
	 */
	private final Vector2 arrowTarget;
	private final float arrowAngle;
	
	public TutorialMessage(String message, String title, String image, Alignment imageAlignment, Vector2 target, float angle, float delay)
	{
		super(imageAlignment, title, image, delay, message);
		
		this.arrowTarget = target;
		this.arrowAngle = angle;
	}

	public Vector2 getArrowTarget()
	{
		return arrowTarget;
	}

	public float getArrowAngle()
	{
		return arrowAngle;
	}
	
}
