/*
 * Draws one line of bitmap-font text, one glyph quad per character. pivot is kept equal to the
 * measured text size so drawing can centre that box on position. setText and setFontSize
 * re-measure, and drawText walks the characters left to right, scaling each glyph from the font's
 * line size to fontSize. BitmapTextBlock reuses drawText for each wrapped line.
 */
package graphics;

import app.util.Vector2;
import game.PhysicsObject;
import motion.ShapeType;

public class BitmapString extends PhysicsObject {
    protected String text = "";
    private Color color = Color.white();
    private Color secondaryColor = Color.white();
    /**
     * The font's line size, which fontSize is scaled against.
     */
    private final int baseSize;
    protected int fontSize;

    public BitmapString(Font font) {
        super(Vector2.newZero(), font, 0);
        this.baseSize = font.getSize();
        this.fontSize = baseSize;
        setBoundingShape(ShapeType.Rectangle);
    }

    /**
     * Width sums each glyph's advance, and height takes the tallest glyph; both are multiplied by
     * size divided by the line size and the texture scale. With line size 32, size 16 and scale 2
     * the factor is 0.25, so an advance of 20 adds 5.
     */
    public static Vector2 measure(String text, int size, Font font) {
        float totalWidth = 0;
        float scale = font.getTexture().getScale();
        float scaleHelper = (float) size / font.getSize() / scale;
        final int len = text.length();
        float maxHeight = 0;
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            // The frame index is the character code minus 32, so 'A' (65) reads frame 33.
            final Glyph g = (Glyph) font.getFrame(c - 32);
            totalWidth += g.advance * scaleHelper;
            maxHeight = Math.max(g.regionHeight, maxHeight);
        }
        return new Vector2(totalWidth, maxHeight * scaleHelper);
    }

    private Vector2 measureText(String text) {
        return measure(text, this.fontSize, (Font) this.sprite);
    }

    public Vector2 getTextSize() {
        return measureText(this.text);
    }

    public void setFontSize(int size) {
        fontSize = size;
        // pivot doubles as the text box size that drawText centres on position.
        pivot.setFrom(getTextSize());
    }

    @Override
    final public void setTint(Color color) {
        // Sets both colours, so the shadow from drawGlyphShadowed matches the text; use setColors
        // to make them differ.
        this.color = color;
        this.secondaryColor = color;
    }

    final public void setColors(Color color, Color secondaryColor) {
        this.color = color;
        this.secondaryColor = secondaryColor;
    }

    @Override
    public void render(Painter painter) {
        if (enabled) {
            drawText(painter, text, 0, Alignment.Left);
        }
    }

    final protected void drawText(Painter painter, String text, float dY, Alignment alignment) {
        // Calculate starting x position based on alignment
        float scale = sprite.getTexture().getScale();
        // Both vectors are refilled for every glyph and handed back with Vector2.release after the
        // loop.
        Vector2 scaledSize = Vector2.zero();
        Vector2 offset = Vector2.zero();
        float currX;
        if (alignment == Alignment.Left) {
            // Left uses pivot, the size of this object's own text, so BitmapTextBlock lines line
            // up with the block's left edge. Every other alignment, Right included, centres the
            // line on position.x.
            currX = this.position.x - 0.5f * pivot.x * this.scale.x;
        } else {
            Vector2 textSize = measureText(text);
            currX = this.position.x - 0.5f * textSize.x * this.scale.x;
        }

        // Start from the top of the text box
        float currY = this.position.y + 0.5f * pivot.y * this.scale.y + dY * this.scale.y;
        final int len = text.length();

        float scaleHelper = (float) fontSize / baseSize / scale;

        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);

            // TODO?: advance by double? check if is a valid character
            final Glyph g = (Glyph) sprite.getFrame(c - 32);

            // Set up destination size
            scaledSize.set(g.regionWidth, g.regionHeight).scale(scaleHelper);

            float px = 0.5f * scaledSize.x;
            float py = 0.5f * scaledSize.y;
            // Glyphs are placed by their centre, plus their render offset. Y grows upward, so offsetY
            // moves the glyph down.
            offset.set(px + currX + (g.offsetX * scaleHelper),
                    currY - py - (g.offsetY * scaleHelper));

            // Draw at destination
            painter.drawGlyphShadowed(offset, 0, this.scale, scaledSize, g, this.opacity, this.color, this.secondaryColor);
            // The advance also follows the object's x scale, so spacing widens with it.
            currX += g.advance * scaleHelper * this.scale.x;
        }
        Vector2.release(scaledSize);
        Vector2.release(offset);
    }

    public void setText(String text) {
        this.text = text;
        pivot.setFrom(getTextSize());
    }
}
