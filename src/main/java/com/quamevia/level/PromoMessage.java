/*
 * Arrowless message event; its arguments are reordered to match the MessageEvent constructor.
 */
package com.quamevia.level;

import graphics.Alignment;

public final class PromoMessage extends MessageEvent 
{

	public PromoMessage(String message, String title, String image, Alignment imageAlignment, float delay)
	{
		super(imageAlignment, title, image, delay, message);
	}
	
}
