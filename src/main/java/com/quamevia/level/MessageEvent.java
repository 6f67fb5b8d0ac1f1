/*
 * Abstract level event that only carries the contents of a message dialog: alignment, title,
 * optional image name, delay and text, all fixed at construction. Its apply does nothing and its
 * weight is always zero, and subclasses supply the remaining LevelEvent members.
 */
package com.quamevia.level;

import com.quamevia.level2.GameContext;
import graphics.Alignment;

/**
 * A message shown in a dialog. Applying it does nothing; the level screen opens the dialog when
 * the event completes.
 */
public abstract class MessageEvent implements LevelEvent
{
	private final Alignment imageAlignment;
	private final String title;
	/**
	 * Null when the message has no image.
	 */
	private final String image;
	private final float delay;
	private final String text;

	protected MessageEvent(Alignment imageAlignment, String title, String image, float delay, String text)
	{
		this.imageAlignment = imageAlignment;
		this.title = title;
		this.image = image;
		this.delay = delay;
		this.text = text;
	}

	public String getText()
	{
		return text;
	}

	public String getTitle()
	{
		return title;
	}

	/**
	 * Returns null when the event was built without an image, so callers must check for that
	 * before loading the image.
	 */
	public String getImageName()
	{
		return image;
	}

	public Alignment getAlignment()
	{
		return imageAlignment;
	}

	@Override
	public float getDelay()
	{
		return delay;
	}

	@Override
	public void apply(GameContext context)
	{
	}

	@Override
	public float getWeight()
	{
		return 0.0f;
	}

}
