/*
 * Demo page image that keeps its page number, so the scene can rebuild its file name and unload it
 * after a flip.
 */
package com.quamevia.states;

import com.quamevia.BackgroundImage;

import graphics.Texture;

final class DemoPage extends BackgroundImage
{
	final DemoState demo;
	private final int pageNumber;

	public DemoPage(DemoState demo, Texture texture, int pageNumber)
	{
		super(texture);
		this.demo = demo;
		this.pageNumber = pageNumber;
	}
	
	public final int getPageNumber()
	{
		return pageNumber;
	}
}
