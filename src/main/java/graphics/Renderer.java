/*
 * The renderer contract: asset loading that applies the current scale, GL setup and access, and
 * the logical screen size and bounds. AndroidRenderer implements it.
 */
package graphics;

import animation.SpriteSheet;
import app.util.Vector2;
import motion.RectBody;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

public interface Renderer {
    public float getScale();

    public SpriteSheet loadSprite(final String metaFile,
                                  final Texture texture);

    public Bitmap loadBitmap(final String filename);

    public Font loadFont(String metaFile, Texture texture, Vector2 offset);

    public void setScale(float scale);

    public void initGl(GL10 gl);

    public GL10 getGl();

    public int getWidth();

    public int getHeight();

    public RectBody getScreenBounds();
}
