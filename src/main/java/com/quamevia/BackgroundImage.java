/*
 * Shows the top-left 1024 by 600 region of a texture, multiplied by the texture's scale, as a
 * bitmap.
 */
package com.quamevia;

import graphics.BitmapImage;
import graphics.Texture;
import graphics.TextureRegion;

public class BackgroundImage extends BitmapImage {
	public BackgroundImage(Texture image) {
		super(image, new TextureRegion(image, 0, 0, 1024 * image.getScale(), 600 * image.getScale()));
		
	}
}
