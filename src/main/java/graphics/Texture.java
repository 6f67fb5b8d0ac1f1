package graphics;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import app.util.Logger;

import javax.microedition.khronos.opengles.GL10;

/**
 * Represents an image and provides low-level access to OpenGL's texture
 * capabilities.
 */
public final class Texture {
	// Name of the file this texture was created from
	String fileName;
	// The manager using this texture
	Renderer graphics;
	// The unique ID of this texture
	int textureId;
	// The different texture filters this texture uses
	private TextureFilter filter;
	// The dimensions of the texture, in pixels
	public int width, height;

	/**
	 * Creates the texture and loads it from the given image asset.
	 * 
	 * @param graphics
	 *            The renderer that will render to this texture.
	 * @param fileName
	 *            The name of the image asset the texture is from.
	 */
	public Texture(Renderer graphics, String fileName) {
		// Textures made this way always use linear filtering.
		this(graphics, fileName, TextureFilter.Linear);
	}

	/**
	 * Creates the texture and loads it from the given image asset.
	 * 
	 * @param graphics
	 *            The renderer that will render to this texture.
	 * @param fileName
	 *            The name of the image asset the texture is from.
	 * @param filter
	 *            The texture filter that the texture will use.
	 */
	private Texture(Renderer graphics, String fileName, TextureFilter filter) {
		this.graphics = graphics;
		this.fileName = fileName;
		this.filter = filter;
		// The constructor issues GL calls, so it must run where the renderer's GL is usable.
		load();
	}


	private void applyFilter(TextureFilter textureFilter) {
		this.filter = textureFilter;
		// Any filter other than NearestNeighbor maps to GL_LINEAR.
		int filter = (textureFilter == TextureFilter.NearestNeighbor) ? GL10.GL_NEAREST : GL10.GL_LINEAR;
		
		// Pass the new filter mode to the graphics API
		GL10 gl = graphics.getGl();
		// glTexParameterf acts on whichever texture is bound to GL_TEXTURE_2D, so the caller binds
		// first.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, filter);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, filter);
	}

	private void checkGlError(GL10 gl) {
		int errorCode = gl.glGetError();
		if (errorCode != GL10.GL_NO_ERROR) {
			// glGetError reports any pending error, even one left by earlier unrelated GL calls.
			String readableError = String.format("Error: Texture '%s' failed to load. ID=%d, error: %d", fileName, textureId, errorCode);
			Logger.logWithTag("Texture", readableError);
			throw new RuntimeException(readableError);
		}
	}

	private void load() {
		GL10 gl = graphics.getGl();

		// Create a new texture
		int[] textureIdHolder = new int[1];
		gl.glGenTextures(1, textureIdHolder, 0);
		textureId = textureIdHolder[0];

		checkGlError(gl);
		// This logs before the bitmap is uploaded.
		Logger.logFormatWithTag("Texture", "Texture '%s' loaded. ID=%d", fileName, textureId);

		// Load bitmap and bind the texture
		Bitmap bitmap = graphics.loadBitmap(fileName);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		checkGlError(gl);
		// Uploads mip level 0 to the texture bound at the line above, using the bitmap's own
		// format.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// The filter is set while this texture is still bound, before the unbind below.
		applyFilter(filter);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		checkGlError(gl);

		// Size is read before recycle. The bitmap cannot be used after it is recycled.
		width = bitmap.getWidth();
		height = bitmap.getHeight();

		// We don't need this bitmap anymore
		bitmap.recycle();
	}

	/**
	 * Returns the renderer's scaling factor.
	 * 
	 * @return The scaling factor.
	 */
	public final float getScale() {
		return graphics.getScale();
	}

	/**
	 * Reloads the texture.
	 */
	public final void reload() {
		Logger.logFormatWithTag("Texture", "Texture '%s' Reloaded", fileName);

		load(); // Loads the file
		// load unbound the texture, so it is bound again for the filter below
		graphics.getGl().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		applyFilter(filter); // Applies this texture's filtering
		// Unbind the texture
		graphics.getGl().glBindTexture(GL10.GL_TEXTURE_2D, 0);
	}


	public final void dispose() {
		Logger.logFormatWithTag("Texture", "Texture '%s' disposed. ID=%d", fileName, textureId);
		
		GL10 gl = graphics.getGl();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		// Deleting a bound texture makes GL fall back to texture 0. textureId keeps its old value.
		gl.glDeleteTextures(1, new int[] { textureId }, 0);
	}
}
