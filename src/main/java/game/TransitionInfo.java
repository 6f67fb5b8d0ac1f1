/*
 * Value holder for a scene transition, set only in the constructor: a colour, a duration and a
 * fade-in flag. withDuration makes a black fade-in, e.g. withDuration(0.5F) holds black, 0.5 and
 * true.
 */
package game;

import graphics.Color;

public final class TransitionInfo
{
	private boolean fadesIn;
	private Color color;
	private float duration;

	public TransitionInfo(Color color, float duration, boolean fadesIn)
	{
		this.color = color;
		this.duration = duration;
		this.fadesIn = fadesIn;
	}

	public static TransitionInfo withDuration(float duration)
	{
		return new TransitionInfo(Color.black(), duration, true);
	}

	public static TransitionInfo instant()
	{
		// No fade-in, and the 1.0 duration is still stored; both factories use black.
		return new TransitionInfo(Color.black(), 1.0F, false);
	}

	public final Color getColor()
	{
		return this.color;
	}

	public final float getDuration()
	{
		return this.duration;
	}

	public final boolean fadesIn()
	{
		return this.fadesIn;
	}
}
