/*
 * A sprite sheet of glyph frames that also keeps the font's line size from its metadata.
 */
package graphics;

import animation.SpriteSheet;

final public class Font extends SpriteSheet {
    private final int lineSize;

    public Font(Texture texture, TextureRegion[] frames, int size) {
        super(texture, frames);
        lineSize = size;
    }

    final public int getSize() {
        return lineSize;
    }
}
