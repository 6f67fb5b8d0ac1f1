package graphics;

/**
 * Offsets and advance are in scaled pixels, as set by loadFont. offsetY is subtracted when drawing.
 */
public final class Glyph extends TextureRegion {
    public final int offsetX; // render x offset
    public final int offsetY; // render y offset
    public final int advance;

    public Glyph(Texture texture, float regionX, float regionY, float regionWidth, float regionHeight, int offsetX, int offsetY, int advance) {
        super(texture, regionX, regionY, regionWidth, regionHeight);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.advance = advance;
    }
}
