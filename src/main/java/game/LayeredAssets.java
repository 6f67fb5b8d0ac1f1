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
	 * Load a sprite sheet, preferring one cached by the parent
	 * @param key path to the sprite metadata, also its cache key
	 * @param path path to its bitmap
	 * @return {@link SpriteSheet} object for the sprite frames
	 */
	@Override
	public final SpriteSheet getSpriteSheet(final String key, final String path) {
		final SpriteSheet cachedSheet = this.parent.getCachedSpriteSheet(key);
		
	    // The parent is only asked for a sprite sheet it has already cached. It never loads one on
	    // this layer's behalf.
	    return (cachedSheet == null) ? super.getSpriteSheet(key, path) : cachedSheet;
	}
	
	/**
	 * Load a bitmap font, preferring a font cached by the parent
	 * @param fontName name of the font
	 * @return {@link Font} object representing the baked sprite font
	 */
	@Override
	public final Font getFont(final String fontName, final String path, final Vector2 offset) {
		final SpriteSheet cachedFont = this.parent.getCachedSpriteSheet(fontName);
		
	    // Whatever either source returns is cast to Font, so a SpriteSheet cached under this name
	    // must be a Font.
	    return (Font) ((cachedFont == null) ? super.getFont(fontName, path, offset) : cachedFont);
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
	 * Attempt to retrieve a cached sprite sheet or font, looking in the parent first
	 * @param key	name of the sprite sheet or font
	 */
	@Override
	public final SpriteSheet getCachedSpriteSheet(final String key) {
		final SpriteSheet sheet = this.parent.getCachedSpriteSheet(key);
		return (sheet == null) ? super.getCachedSpriteSheet(key) : sheet;
	}
}
