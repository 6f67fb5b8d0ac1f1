package graphics;

import app.util.Vector2;

public interface Painter {
    void drawRect(float x, float y, float width, float height);

    void drawGlyph(
            Vector2 POI,
            float angle,
            Vector2 scale,
            Vector2 regionSize,
            TextureRegion glyphFrame,
            float opacity,
            Color color);

    /**
     * BitmapString passes its two colours here. They are equal after setTransform.
     */
    public void drawGlyphShadowed(
            Vector2 point,
            float angle,
            Vector2 scale,
            Vector2 size,
            TextureRegion p,
            float opacity,
            Color color1, Color color2);

    void fillRect(float x, float y, float width, float height);
}
