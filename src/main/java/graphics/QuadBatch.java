package graphics;

import android.util.FloatMath;

import app.util.Vector2;

import javax.microedition.khronos.opengles.GL10;

/**
 * Batch of textured polygons to be rendered to the screen.
 */
public final class QuadBatch implements Painter {
	// Max number of sprites that can be drawn before flushing
	private final int maxSprites, maxRects;

	private final Renderer graphics; // Graphics instance
	/**
	 * Holds up to maxSprites quads of 4 vertices with 8 floats each (x, y, r, g, b, a, u, v), so
	 * 1000 quads take 32,000 floats.
	 */
	private final float[] vertices; // Vertex information (position, color, uv)
	private final Mesh mesh; // Quad mesh for rendering
	private final Color tint = Color.white(); // Tint for the lines
	/**
	 * vertexIndex counts floats written and quadCount counts quads, so after each glyph
	 * vertexIndex equals quadCount * 32. More than maxSprites glyphs between two begin calls run
	 * past the end of vertices.
	 */
	private int vertexIndex, quadCount; // Current spot vertices are being added to


	// Used for drawing lines/circles
	private final float[] shapeVertices; // Vertex information (position, color)
	private final Mesh shapeMesh; // Line mesh for rendering
	/**
	 * shapeVertexIndex counts floats and lineCount counts line segments. Each segment adds 12
	 * floats: two vertices of x, y, r, g, b, a.
	 */
	private int shapeVertexIndex, lineCount; // Current spot vertices are being added to

	public QuadBatch(Renderer graphics) {
		this.maxSprites = 1000;
		this.graphics = graphics;
		this.maxRects = 1000;

		// The size of a quad is the number of vertices multiplied by the floats per vertex (x,y,r,g,b,a,u,v)
		this.vertices = new float[maxSprites * 4 * 8];
		// Positions, colors and texture coordinates
		mesh = new Mesh(graphics, maxSprites * 4, 6 * maxSprites, true);
		vertexIndex = 0;
		quadCount = 0;

		// Create indices that can be used to render shapes more efficiently
		// quad layout:
		//
		// 0 ------ 1
		// |        |
		// |        |
		// 3 ------ 2
		//
		// as the triangles 0,1,2 and 2,3,0
		short[] indices = new short[maxSprites * 6];
		// Quad n uses vertices 4n to 4n+3. Quad 1 gets indices 4,5,6,6,7,4. The largest index,
		// 3999, fits in a short.
		for (int i = 0, j = 0; i < indices.length; i += 6, j += 4) {
			indices[i + 0] = (short) (j + 0);
			indices[i + 1] = (short) (j + 1);
			indices[i + 2] = (short) (j + 2);
			indices[i + 3] = (short) (j + 2);
			indices[i + 4] = (short) (j + 3);
			indices[i + 5] = (short) (j + 0);
		}
		// Indices are written once and never change. flush draws only the first quadCount * 6 of
		// them.
		mesh.setIndices(indices, indices.length);

		// Setup the shapes (lines and circles)
		shapeVertices = new float[maxRects * 3 * 8];
		// No index buffer is made here, so draw falls back to glDrawArrays. The 6-float stride
		// matches the layout addLineSegment writes.
		shapeMesh = new Mesh(graphics, 2 * maxRects, 0, false); // without texCoord
		shapeVertexIndex = 0;
	}

	// Adds a segment (between points A and B) to the shape mesh
	private void addLineSegment(float pax, float pay, float pbx, float pby, Color color) {				
			// Add point A
			shapeVertices[shapeVertexIndex++] = pax;
			shapeVertices[shapeVertexIndex++] = pay;
			shapeVertices[shapeVertexIndex++] = color.red;
			shapeVertices[shapeVertexIndex++] = color.green;
			shapeVertices[shapeVertexIndex++] = color.blue;
			shapeVertices[shapeVertexIndex++] = color.alpha;

			// Add point B
			shapeVertices[shapeVertexIndex++] = pbx;
			shapeVertices[shapeVertexIndex++] = pby;
			shapeVertices[shapeVertexIndex++] = color.red;
			shapeVertices[shapeVertexIndex++] = color.green;
			shapeVertices[shapeVertexIndex++] = color.blue;
			shapeVertices[shapeVertexIndex++] = color.alpha;

			// One count per segment. flush draws lineCount * 2 vertices.
			lineCount++;
	}

	/**
	 * Renders the currently batched graphics.
	 */
	public final void flush() {
		// Fill the mesh with our vertices and render
		if (vertexIndex != 0) {
			// The count passed is a float count, not a vertex count.
			mesh.setVertices(vertices, vertexIndex);
			mesh.bind();
			// Six indices per quad, for its two triangles.
			mesh.draw(GL10.GL_TRIANGLES, quadCount * 6);
			mesh.unbind();
		}
	
		// Render the shapes
		if (shapeVertexIndex != 0) {
			// Shapes are drawn without a texture
			graphics.getGl().glBindTexture(GL10.GL_TEXTURE_2D, 0);		
			// Shapes draw after the quads, so lines land on top. Texture 0 stays bound afterwards,
			// and begin rebinds the texture.
			shapeMesh.setVertices(shapeVertices, shapeVertexIndex);
			shapeMesh.bind();
			shapeMesh.draw(GL10.GL_LINES, lineCount * 2);
			shapeMesh.unbind();
		}
	}

	@Override
	public final void drawLine(float x1, float y1, float x2, float y2) {
		// Adds one line from (x1, y1) to (x2, y2) in the tint color.
		addLineSegment(x1, y1, x2, y2, tint);
	}

	/**
	 * Renders a character from a font.
	 * 
	 * @param position
	 *            The character's position.
	 * @param rotation
	 *            The character's rotation.
	 * @param scale
	 *            The character's scale.
	 * @param size
	 *            The character's size.
	 * @param region
	 *            The character's texture region.
	 * @param opacity
	 *            The character's opacity.
	 * @param color
	 *            The character's color.
	 */
	@Override
	public final void drawGlyph(Vector2 position, float rotation, Vector2 scale, Vector2 size, TextureRegion region, float opacity,
			Color color) {
		// Passing color as the shadow color gives all four vertices the same color.
		drawGlyphShadowed(position, rotation, scale, size, region, opacity, color, color);
	}

	/**
	 * Draws a character from a shadowed font.
	 * 
	 * @param position
	 *            The character's position.
	 * @param rotation
	 *            The character's rotation.
	 * @param scale
	 *            The character's scale.
	 * @param size
	 *            The character's size.
	 * @param region
	 *            The character's texture region.
	 * @param opacity
	 *            The character's opacity;
	 * @param color
	 *            The character's color.
	 * @param shadowColor
	 *            The character's shadow color.
	 */
	@Override
	public final void drawGlyphShadowed(Vector2 position, float rotation, Vector2 scale, Vector2 size, TextureRegion region, float opacity,
			Color color, Color shadowColor) {
		float px = position.x;
		float py = position.y;
		// Size 8x4 at scale 1 gives halfWidth 4 and halfHeight 2, so at rotation 0 the corners are
		// px±4, py±2.
		float halfWidth = (size.x / 2)*scale.x;
		float halfHeight = (size.y /2)*scale.y;
		float rotRadians = rotation * Vector2.degToRad;
		// axis orientation of sprite
		float xx = FloatMath.cos(rotRadians);
		float xy = FloatMath.sin(rotRadians);
		// The y axis is (sin, -cos), perpendicular to the x axis (cos, sin). At rotation 0 the
		// axes are (1,0) and (0,-1).
		float yx = xy;
		float yy = -xx;
		// Pre-calculate 4 points of quad
		float x1 = halfWidth * xx + halfHeight * yx + px;
		float y1 = halfWidth * xy + halfHeight * yy + py;
		float x2 = -halfWidth * xx + halfHeight * yx + px;
		float y2 = -halfWidth * xy + halfHeight * yy + py;
		float x3 = -halfWidth * xx - halfHeight * yx + px;
		float y3 = -halfWidth * xy - halfHeight * yy + py;
		float x4 = halfWidth * xx - halfHeight * yx + px;
		float y4 = halfWidth * xy - halfHeight * yy + py;

		// Create quad for the character
		float[] vertices = this.vertices;
		// 0 ------ 1
		// |  \     |
		// |    \   |
		// 3 ------ 2

		vertices[vertexIndex++] = x2;
		vertices[vertexIndex++] = y2;
		// Vertices 0 and 1 take shadowColor and vertices 2 and 3 take color, so the shadow tints
		// only one edge of the quad.
		vertices[vertexIndex++] = shadowColor.red;
		vertices[vertexIndex++] = shadowColor.green;
		vertices[vertexIndex++] = shadowColor.blue;
		vertices[vertexIndex++] = opacity;
		// A null region gives every vertex the uv (0,0).
		vertices[vertexIndex++] = region != null ? region.u : 0;
		vertices[vertexIndex++] = region != null ? region.v2 : 0;

		// Corners are written in the order 2,1,4,3 to become quad vertices 0 to 3. At rotation 0
		// that is (px-hw, py-hh), (px+hw, py-hh), (px+hw, py+hh), (px-hw, py+hh), matching the
		// 0,1,2 / 2,3,0 indices.
		vertices[vertexIndex++] = x1;
		vertices[vertexIndex++] = y1;
		vertices[vertexIndex++] = shadowColor.red;
		vertices[vertexIndex++] = shadowColor.green;
		vertices[vertexIndex++] = shadowColor.blue;
		vertices[vertexIndex++] = opacity;
		vertices[vertexIndex++] = region != null ? region.u2 : 0;
		vertices[vertexIndex++] = region != null ? region.v2 : 0;

		vertices[vertexIndex++] = x4;
		vertices[vertexIndex++] = y4;
		vertices[vertexIndex++] = color.red;
		vertices[vertexIndex++] = color.green;
		vertices[vertexIndex++] = color.blue;
		vertices[vertexIndex++] = opacity;
		vertices[vertexIndex++] = region != null ? region.u2 : 0;
		vertices[vertexIndex++] = region != null ? region.v : 0;

		vertices[vertexIndex++] = x3;
		vertices[vertexIndex++] = y3;
		vertices[vertexIndex++] = color.red;
		vertices[vertexIndex++] = color.green;
		vertices[vertexIndex++] = color.blue;
		vertices[vertexIndex++] = opacity;
		vertices[vertexIndex++] = region != null ? region.u : 0;
		vertices[vertexIndex++] = region != null ? region.v : 0;

		// quadCount decides how many indices flush draws.
		quadCount++;
	}

	/**
	 * Begins a new rendering pass. You can optionally specify a texture to
	 * bind.
	 * 
	 * @param texture
	 *            The texture to use (or null).
	 */
	public final void begin(Texture texture) {
		// Bind the texture
		if (texture != null) {
			texture.graphics.getGl().glBindTexture(GL10.GL_TEXTURE_2D, texture.textureId);
		} else {
			graphics.getGl().glBindTexture(GL10.GL_TEXTURE_2D, 0);
		}

		mesh.clear();

		// Counters are reset here and not in flush. Flushing twice without begin draws the same
		// batch twice.
		quadCount = 0;
		vertexIndex = 0;

		shapeMesh.clear();
		lineCount = 0;
		shapeVertexIndex = 0;

	}

	/**
	 * Draws a circle outline around (px, py) from sampleCount line segments. A sampleCount of 0 or
	 * less adds nothing.
	 */
	@Override
	public final void drawCircle(float px, float py, float radius, float sampleCount) {
		// Set the start point
		Vector2 currPt = Vector2.obtain(radius, 0);
		// Start drawing from the right side of the circle
		float deltaTheta = 360/sampleCount;
		for (int i = 0; i < sampleCount; i++) {
			// Store this point so we can use it as the start point for the current
			// segment
			float ax = currPt.x + px;
			float ay = currPt.y + py;
			// Rotate the point to get the end point
			currPt.rotate(deltaTheta);
			float bx = currPt.x + px;
			float by = currPt.y + py;

			addLineSegment(ax, ay, bx, by, tint);
		}
		// currPt comes from the pool and must not be used after release.
		Vector2.release(currPt);
	}
}
