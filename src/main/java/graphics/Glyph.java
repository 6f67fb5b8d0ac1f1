package graphics;

/**
 * Offsets and advance are in scaled pixels, as set by loadFont. texY is subtracted when drawing.
 */
public final class Glyph extends TextureRegion {
    public final int texX; // render x offset
    public final int texY; // render y offset
    public final int advance;

    public Glyph(Texture texture, float x, float y, float ex, float ey, int offset_x, int offset_y, int fontAdvance) {
        super(texture, x, y, ex, ey);
        this.texX = offset_x;
        this.texY = offset_y;
        this.advance = fontAdvance;
    }
}
