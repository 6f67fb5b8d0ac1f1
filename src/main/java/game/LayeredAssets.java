package game;

import animation.SpriteSheet;
import graphics.Font;
import graphics.Renderer;
import graphics.Texture;
import app.util.Vector2;

/**
 * Asset lookups ask the parent layer first. This layer loads or caches only when the parent has
 * nothing under that name.
 */
public final class LayeredAssets extends LayerManager {

	private final LayerManager parent;
	
	public LayeredAssets(Renderer renderer, LayerManager parent) {
		super(renderer);
		this.parent = parent;
	}
	
	/**
	 * Load a bitmap font with an explicit texture identifier
	 * @param texName unique texture name
	 * @param fontName path to bitmap font
	 * @return {@link SpriteSheet} object representing the baked sprite font
	 */
	@Override
	public final SpriteSheet getFont(final String texName, final String fontName) {
		final SpriteSheet cachedFont = this.parent.getCachedFont(texName);
		
	    // The parent is only asked for a font it has already cached. It never loads one on this
	    // layer's behalf.
	    return (cachedFont == null) ? super.getFont(texName, fontName) : cachedFont;
	}
	
	/**
	 * Load a bitmap font, preferring a font cached by the parent
	 * @param fontName name of the font
	 * @return {@link Font} object representing the baked sprite font
	 */
	@Override
	public final Font getTexture(final String fontName, final String path, final Vector2 size) {
		final SpriteSheet cachedFont = this.parent.getCachedFont(fontName);
		
	    // Whatever either source returns is cast to Font, so a SpriteSheet cached under this name
	    // must be a Font.
	    return (Font) ((cachedFont == null) ? super.getTexture(fontName, path, size) : cachedFont);
	}
	
	/**
	 * Get a texture, preferring one held by the parent
	 */
	@Override
	public final Texture getBitmap(final String bitmapName) {
		// The parent is queried with getBitmap, never loadBitmap, in both texture lookups.
		final Texture cachedTexture = this.parent.getBitmap(bitmapName);
		return (cachedTexture == null) ? super.getBitmap(bitmapName) : cachedTexture;
	}
	
	/**
	 * Load a texture, preferring one held by the parent
	 */
	@Override
	public final Texture loadBitmap(final String bitmapName) {
		final Texture cachedTexture = this.parent.getBitmap(bitmapName);
		return (cachedTexture == null) ? super.loadBitmap(bitmapName) : cachedTexture;
	}
	
	/**
	 * Attempt to retrieve a cached font, looking in the parent first
	 * @param fontName	name of the font
	 */
	@Override
	public final SpriteSheet getCachedFont(final String fontName) {
		final SpriteSheet font = this.parent.getCachedFont(fontName);
		return (font == null) ? super.getCachedFont(fontName) : font;
	}
}
