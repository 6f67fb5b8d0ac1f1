/*
 * The drawing operations renderable objects call: lines, circles and textured glyph quads with
 * opacity and tint. BitmapString sends every character through drawGlyphShadowed.
 */
package graphics;

import app.util.Vector2;

public interface Painter {
    void drawLine(float x1, float y1, float x2, float y2);

    void drawGlyph(
            Vector2 position,
            float angle,
            Vector2 scale,
            Vector2 regionSize,
            TextureRegion glyphFrame,
            float opacity,
            Color color);

    /**
     * BitmapString passes its two colours here. They are equal after setTint.
     */
    public void drawGlyphShadowed(
            Vector2 point,
            float angle,
            Vector2 scale,
            Vector2 size,
            TextureRegion region,
            float opacity,
            Color color, Color shadowColor);

    void drawCircle(float x, float y, float radius, float sampleCount);
}
