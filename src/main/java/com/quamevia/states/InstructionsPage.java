/*
 * Instructions page image that records its scene and page number; the number lets the scene
 * rebuild the file name to unload the page.
 */
package com.quamevia.states;

import graphics.BitmapImage;
import graphics.Texture;

final class InstructionsPage extends BitmapImage
{
	final InstructionsState instructions;
	private final int pageNumber;

	public InstructionsPage(InstructionsState instructions, Texture pageTexture, int pageNumber)
	{
		super(pageTexture);
		this.instructions = instructions;
		this.pageNumber = pageNumber;
	}
	
	public final int getPageNumber()
	{
		return pageNumber;
	}
}
