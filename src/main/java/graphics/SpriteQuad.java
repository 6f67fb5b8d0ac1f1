/*
 * Builds a solid-coloured rectangle as a four-vertex, six-index mesh, with position and colour
 * stored in every vertex, and draws it with texturing switched off. The public constructor sizes
 * it to the renderer's logical width and height at the origin, so it spans the ortho view that
 * setupProjection sets.
 */
package graphics;

import javax.microedition.khronos.opengles.GL10;

final public class SpriteQuad {
    private Renderer renderer;
    private float x;
    private float y;
    private float width;
    private float height;
    private Color color;
    private final Mesh mesh;
    private float[] vertices;

    private SpriteQuad(Renderer renderer, float width, float height, Color color) {
        this.renderer = renderer;
        x = 0;
        y = 0;
        this.width = width;
        this.height = height;
        this.color = color;
        mesh = new Mesh(renderer, 4, 6, false);
        // Four vertices of six floats each: x, y, r, g, b, a.
        vertices = new float[24];
        rebuildVertices();
        // Two triangles over the corners bottom-left, bottom-right, top-right and top-left cover
        // the rectangle.
        short indices[] = { 0, 1, 2, 2, 3, 0 };
        mesh.setIndices(indices, 6);
    }

    public SpriteQuad(Renderer renderer, Color color) {
        this(renderer, renderer.getWidth(), renderer.getHeight(), color);
    }

    private void rebuildVertices() {
        // Each vertex: x, y, r, g, b, a
        vertices[0] = x;
        vertices[1] = y;
        vertices[2] = color.red;
        vertices[3] = color.green;
        vertices[4] = color.blue;
        vertices[5] = color.alpha;
        vertices[6] = x + width;
        vertices[7] = y;
        vertices[8] = color.red;
        vertices[9] = color.green;
        vertices[10] = color.blue;
        vertices[11] = color.alpha;
        vertices[12] = x + width;
        vertices[13] = height + y;
        vertices[14] = color.red;
        vertices[15] = color.green;
        vertices[16] = color.blue;
        vertices[17] = color.alpha;
        vertices[18] = x;
        vertices[19] = height + y;
        vertices[20] = color.red;
        vertices[21] = color.green;
        vertices[22] = color.blue;
        vertices[23] = color.alpha;

        mesh.setVertices(vertices, 24);
    }

    final public void bind() {
        mesh.bind();
    }

    final public void setColor(Color color) {
        // The colour is baked into the vertex data, so the vertices must be rebuilt for the change
        // to show.
        this.color = color;
        rebuildVertices();
    }

    final public void unbind() {
        mesh.unbind();
    }

    final public void drawWithoutTexture() {
        GL10 gl = renderer.getGl();
        // Texturing is turned off so the vertex colour alone fills the quad, then turned back on,
        // which initGl makes the default.
        gl.glDisable(GL10.GL_TEXTURE_2D);
        mesh.draw(GL10.GL_TRIANGLES, 6);
        gl.glEnable(GL10.GL_TEXTURE_2D);
    }
}
