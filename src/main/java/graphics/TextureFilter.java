package graphics;

/**
 * Texture filter types. These indicate how a texture will appear when it is
 * scaled.
 */
public enum TextureFilter {
	/**
	 * Texture maps NearestNeighbor to GL_NEAREST and anything else to GL_LINEAR.
	 */
	NearestNeighbor, Linear
}
