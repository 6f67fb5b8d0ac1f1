/*
 * Wraps a texture, or one region of it, as a single-frame physics object. Its size is the pixel
 * size divided by the texture's scale, so a texture 200 pixels wide at scale 2 gives a width of
 * 100.
 */
package graphics;

import animation.SpriteSheet;
import app.util.Vector2;
import game.PhysicsObject;

public class BitmapImage extends PhysicsObject {

    public BitmapImage(Texture texture) {
        super(
                new Vector2(
                        texture.width / texture.getScale(),
                        texture.height / texture.getScale()),
                new SpriteSheet(
                        texture,
                        new TextureRegion[] { new TextureRegion(texture) }),
                0);
    }

    public BitmapImage(Texture texture, TextureRegion region) {
        super(
                new Vector2(
                        region.regionWidth / texture.getScale(),
                        region.regionHeight / texture.getScale()),
                new SpriteSheet(
                        texture,
                        new TextureRegion[] { region }),
                0);
    }
}
