package graphics;

/**
 * Represents a rectangular region of a particular texture.
 */
public class TextureRegion {
	// The top-left and bottom-right of the region
	public float u, v, u2, v2;
	// The x-,y-coords, width, and height of the region within the texture (in pixels)
	public float regionX, regionY, regionWidth, regionHeight;
	// The texture this region is mapped from
	public Texture texture;

	/**
	 * Entire texture will be rendered
	 * @param texture The texture this region belongs to.
	 */
	public TextureRegion(Texture texture) {
		// A whole-texture region gives u = v = 0 and u2 = v2 = 1.
		this(texture, 0, 0, texture.width, texture.height);
	}

	public TextureRegion(Texture texture, float regionX, float regionY, float regionWidth, float regionHeight) {
		this.regionX = regionX;
		this.regionY = regionY;
		this.regionWidth = regionWidth;
		this.regionHeight = regionHeight;
		// Texture width and height must already be loaded. A 256-pixel-wide texture with regionX
		// 64 and regionWidth 32 gives u 0.25 and u2 0.375.
		u = regionX / (float) texture.width;
		v = regionY / (float) texture.height;
		u2 = u + (regionWidth / texture.width);
		v2 = v + (regionHeight / texture.height);
		this.texture = texture;
	}
}
