/*
 * Loads sprite sheets, bitmaps and bitmap fonts from the app's assets and sets up OpenGL ES state
 * through the GL10 interface. The current scale factor is applied when an asset loads. initGl must
 * run before clearScreen or setupProjection, because those use the GL handle it stores. The width
 * and height passed to the constructor define the orthographic coordinate space, while the
 * viewport follows the surface view's real size.
 */
package graphics;

import animation.SpriteSheet;
import animation.SpriteSheetLoader;
import app.util.Vector2;
import app.util.XmlUtils;
import motion.RectBody;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLSurfaceView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

public final class AndroidRenderer implements Renderer {
    private GL10 gl;
    /**
     * Multiplier applied to assets as they load; it starts at 1.
     */
    private float scale;
    private final AssetManager assets;
    private final GLSurfaceView surfaceView;

    private int width;
    private int height;

    private RectBody screenBounds;

    public AndroidRenderer(
            GLSurfaceView surfaceView,
            AssetManager assets,
            int screenWidth,
            int screenHeight) {
        scale = 1;
        this.surfaceView = surfaceView;
        this.assets = assets;

        this.width = screenWidth;
        this.height = screenHeight;

        // Built once from the size given here; setScale does not rebuild it.
        screenBounds = new RectBody(screenHeight, screenWidth);
    }

    @Override
    final public float getScale() {
        return scale;
    }

    @Override
    final public SpriteSheet loadSprite(
            String metaFile,
            Texture texture) {
        SpriteSheet frames = null;

        InputStream stream = null;
        try {
            stream = assets.open(metaFile);

            // File is used only to take the last path segment. The extension is whatever follows
            // its last period, so 'sprites/hero.spr' gives 'spr', and a name with no period gives
            // an empty string.
            final File file = new File(metaFile);
            final String name = file.getName();
            final int period = name.lastIndexOf('.');
            final String extension =
                    (period == -1)
                            ? ""
                            : name.substring(period + 1);

            // Matching is case-sensitive, so 'HERO.SPR' is rejected; only the XML loader receives
            // the scale.
            if (extension.equals("txt")) {
                frames = SpriteSheetLoader.loadText(stream, texture);
            } else if (extension.equals("spr")) {
                frames = SpriteSheetLoader.loadXml(stream, texture, scale);
            } else {
                // This is not an IOException, so it passes straight out of the catch below, and
                // finally still closes the stream.
                throw new RuntimeException(String.format("Unsupported sprite metadata file extension: '%s'", extension));
            }
        } catch (IOException e) {
            throw new RuntimeException(String.format("Failed to build sprite '%s'", metaFile), e);
        } finally {
            // Close failures are ignored so they cannot replace the loaded result or an exception
            // already in flight.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
        return frames;
    }

    @Override
    final public Bitmap loadBitmap(final String filename) {
        InputStream stream = null;
        try {
            stream = assets.open(filename);

            // Load the bitmap
            Bitmap bitmap = BitmapFactory.decodeStream(stream);

            // Resize according to scale
            if (this.scale != 1) {
                final Matrix matrix = new Matrix();
                matrix.postScale(this.scale, this.scale);
                Bitmap resized = Bitmap.createBitmap(
                        bitmap, 0, 0, bitmap.getWidth(), bitmap
                                .getHeight(),
                        matrix, true);
                bitmap.recycle();
                bitmap = resized;
            }
            return bitmap;
        } catch (final IOException e) {
            throw new RuntimeException(String.format("Failed to read asset: %s", filename));
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    final public Font loadFont(String metaFile, Texture texture, Vector2 offset) {
        InputStream stream = null;
        Font font = null;
        try {
            stream = assets.open(metaFile);

            final ArrayList glyphs = new ArrayList();

            // Load XML document
            final Element root = XmlUtils.parse(stream);

            // Read line size
            final Element info = XmlUtils.getChild(root, "info");
            final NamedNodeMap infoAtts = info.getAttributes();
            // lineSize is stored unscaled, while every glyph metric below is multiplied by scale.
            int lineSize = XmlUtils.getInt(infoAtts, "size");

            // Read glyphs
            final Element chars = XmlUtils.getChild(root, "chars");
            // Glyphs keep file order. BitmapString looks them up by character code minus 32, so
            // the entries must run in code order starting at the space character.
            for (Element glyphElement : XmlUtils.getChildElements(chars)) {
                final NamedNodeMap atts = glyphElement.getAttributes();
                // The offset shifts each source rectangle within the texture, and its fraction is
                // truncated before scaling.
                final int x = XmlUtils.getInt(atts, "x") + (int) offset.x;
                final int y = XmlUtils.getInt(atts, "y") + (int) offset.y;
                final int regionWidth = XmlUtils.getInt(atts, "width");
                final int regionHeight = XmlUtils.getInt(atts, "height");
                final int offsetX = XmlUtils.getInt(atts, "xoffset");
                final int offsetY = XmlUtils.getInt(atts, "yoffset");
                final int advance = XmlUtils.getInt(atts, "xadvance");

                // Add a glyph to font, putting in the scale and offset
                final Glyph glyph = new Glyph(
                        texture,
                        scale * x,
                        scale * y,
                        scale * regionWidth,
                        scale * regionHeight,
                        (int)(scale * offsetX),
                        (int)(scale * offsetY),
                        (int)(scale * advance));
                glyphs.add(glyph);
            }

            // Convert arraylist to an ordinary array
            Glyph[] glyphArr = new Glyph[glyphs.size()];
            glyphs.toArray(glyphArr);

            font = new Font(texture, glyphArr, lineSize);
        } catch (Exception ex) {
            throw new RuntimeException(String.format("Failed to build font '%s'", metaFile), ex);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
        return font;
    }

    @Override
    final public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    final public void initGl(GL10 gl) {
        // Stores the handle for the other GL methods. It turns on blending that weights the source
        // by its alpha and the destination by one minus it, and turns on 2D texturing, which
        // SpriteQuad switches off around its own draw.
        this.gl = gl;
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnable(GL10.GL_TEXTURE_2D);
    }

    @Override
    public GL10 getGl() {
        return gl;
    }

    final public void clearScreen() {
        // Clears to opaque black.
        gl.glClearColor(0, 0, 0, 1);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    }

    final public void setupProjection() {
        // The viewport covers the surface's real pixels, but the ortho box uses the logical size
        // from the constructor. Drawing in logical units is therefore stretched to fill the
        // surface, with the origin at bottom-left and y growing upward. The matrix mode is left
        // set to projection.
        gl.glViewport(0, 0, surfaceView.getWidth(), surfaceView.getHeight());
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();

        gl.glOrthof(
                0,
                width,
                0,
                height,
                1.0f,
                -1.0f);
    }

    @Override
    final public int getWidth() {
        return width;
    }

    @Override
    final public int getHeight() {
        return height;
    }

    @Override
    final public RectBody getScreenBounds() {
        return screenBounds;
    }
}
