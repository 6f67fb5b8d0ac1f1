package graphics;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Mesh for representing complex graphics like shapes and sprites.
 */
public final class Mesh {
	// Indicates whether colors and/or textures are used to render the mesh
	final boolean useColors, useTexCoords;
	// The number of bytes between the starting point of vertices in the vertices array
	final int vertexStride;
	// The native buffers for the vertex and element array info
	final IntBuffer vertexBuffer;
	/**
	 * Null when maxIndices is 0 or less; draw then uses glDrawArrays.
	 */
	final ShortBuffer indexBuffer;
	// The raw float data: this is a secondary buffer to hold the float values that will be moved into the vertex buffer
	final int[] floatBits;
	// A reference to the graphics
	final Renderer graphics;

	/**
	 * Provides the mesh with all of its components.
	 * 
	 * @param graphics
	 *            Reference to the graphics used for loading OpenGL functions.
	 * @param maxVertices
	 *            The maximum number of vertices that the mesh will hold.
	 * @param maxIndices
	 *            The maximum number of indices that the mesh will hold.
	 * @param useTexCoords
	 *            Indicates whether the mesh uses texture data.
	 */
	public Mesh(Renderer graphics, int maxVertices, int maxIndices, boolean useTexCoords) {
		this.graphics = graphics;
		// Colors are always on, so every vertex carries 4 color floats.
		this.useColors = true;
		this.useTexCoords = useTexCoords;
		
		// Calculate the number of bytes between the starting point of elements in the vertex array
		vertexStride = (2 + (useColors ? 4 : 0) + (useTexCoords ? 2 : 0)) * 4;

		// Initialize all buffers with the given values
		floatBits = new int[maxVertices*vertexStride/4];
		// With texture coordinates the stride is 32 bytes, so 4000 vertices take 128,000 bytes.
		// Without them the stride is 24 bytes.
		ByteBuffer buffer = ByteBuffer.allocateDirect(maxVertices * vertexStride);
		buffer.order(ByteOrder.nativeOrder());
		// Floats are stored as raw int bits in native order, so GL reads them back as floats.
		vertexBuffer = buffer.asIntBuffer();

		if (maxIndices > 0) {
			// Two bytes per short index.
			ByteBuffer indexBuffer = ByteBuffer.allocateDirect(maxIndices * 16 / 8);
			indexBuffer.order(ByteOrder.nativeOrder());
			this.indexBuffer = indexBuffer.asShortBuffer();
		} else {
			this.indexBuffer = null;
		}
	}

	/**
	 * Prepares the mesh for rendering.
	 */
	public final void bind() {
		GL10 gl = graphics.getGl();

		// Bind the vertices
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		((Buffer) vertexBuffer).position(0);
		// Each pointer starts at the buffer's current position, which is counted in 4-byte
		// elements.
		gl.glVertexPointer(2, GL10.GL_FLOAT, vertexStride, vertexBuffer);

		// Bind the colors, if any
		if (useColors) {
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			((Buffer) vertexBuffer).position(2);
			// Position 2 skips x and y, so colors start 8 bytes into each vertex.
			gl.glColorPointer(4, GL10.GL_FLOAT, vertexStride, vertexBuffer);
		}

		// Bind the texture coordinates, if any
		if (useTexCoords) {
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			((Buffer) vertexBuffer).position(useColors ? 6 : 2);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, vertexStride, vertexBuffer);
		}
	}

	/**
	 * Draws this mesh.
	 * 
	 * @param primitiveType
	 *            The type of OpenGL primitive to draw.
	 * @param vertexCount
	 *            The maximum number of vertices to use.
	 */
	public final void draw(int primitiveType, int vertexCount) {
		GL10 gl = graphics.getGl();
		if (indexBuffer != null) {
			((Buffer) indexBuffer).position(0);
			// With an index buffer, vertexCount is really an index count, such as quadCount * 6.
			gl.glDrawElements(primitiveType, vertexCount, GL10.GL_UNSIGNED_SHORT, indexBuffer);
		} else {
			gl.glDrawArrays(primitiveType, 0, vertexCount);
		}
	}

	/**
	 * Sets the vertices in this mesh.
	 * 
	 * @param vertices
	 *            The vertex data to use.
	 * @param elementCount
	 *            The number of elements to use.
	 */
	public final void setVertices(float[] vertices, int elementCount) {
		((Buffer) vertexBuffer).clear(); // Clear the buffer in case there's old data

		// Move the bits from the floats into the buffer
		for (int i = 0, end = elementCount; i < end; i++) {
			// elementCount is a float count and must not exceed floatBits.length.
			floatBits[i] = Float.floatToRawIntBits(vertices[i]);
		}

		// Place the bits into the vertex buffer and prepare it for reading
		vertexBuffer.put(floatBits, 0, elementCount);
		((Buffer) vertexBuffer).flip();
	}

	/**
	 * Needs a mesh built with maxIndices above 0, or indexBuffer is null.
	 */
	public final void setIndices(short[] indices, int elementCount) {
		((Buffer) indexBuffer).clear(); // Clear the buffer in case there's old data
		// Place the values into the element buffer and prepare it for reading
		indexBuffer.put(indices, 0, elementCount);
		((Buffer) indexBuffer).flip();
	}

	/**
	 * Cleans up after rendering this mesh.
	 */
	public final void unbind() {
		// The vertex array client state stays enabled after this.
		GL10 gl = graphics.getGl();
		// Unbind the texture coordinates, if any
		if (useTexCoords)
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Unbind the colors, if any
		if (useColors)
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
	}

	/**
	 * Clears the buffer so that it can be reused.
	 */
	public final void clear() {
		((Buffer) vertexBuffer).clear();
	}
}
