/*
 * Runs under Robolectric with the app's assets and a GL10 that draws nothing, to check font
 * loading. A glyph of a font loaded at scale 0.5 with offset (4, 2) is shifted, then scaled, while
 * the font size stays unscaled. A text block wraps at the size set on it.
 */
package graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.util.Vector2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidRendererTest {
	@Test
	public void fontGlyphsTakeOffsetThenScaleButLineSizeStaysUnscaled() {
		AndroidRenderer renderer = new AndroidRenderer(null, RuntimeEnvironment.getApplication().getAssets(), 800, 480);
		renderer.initGl(host.GlDriver.create());
		Texture texture = new Texture(renderer, "fonts/ErasBoldITC.png");
		Font plain = renderer.loadFont("fonts/ErasBoldITC.fnt", texture, new Vector2(0, 0));
		// The scale applies to fonts loaded after this call; plain was loaded before it, at scale
		// 1.
		renderer.setScale(0.5f);
		Font scaled = renderer.loadFont("fonts/ErasBoldITC.fnt", texture, new Vector2(4, 2));

		assertEquals(plain.getSize(), scaled.getSize());
		// Glyph i is char 32 + i; '~' is the last printable one.
		Glyph a = (Glyph) plain.getFrame('~' - 32);
		Glyph b = (Glyph) scaled.getFrame('~' - 32);
		assertTrue(a.regionX > 0);
		// The offset is added before scaling: regionX 100 becomes 0.5 * (100 + 4) = 52.
		assertEquals(0.5f * (a.regionX + 4), b.regionX, 0);
		assertEquals(0.5f * (a.regionY + 2), b.regionY, 0);
		assertEquals(0.5f * a.regionWidth, b.regionWidth, 0);
		// The advance is cut to int after scaling, for example 0.5 * 15 gives 7.
		assertEquals((int) (0.5f * a.advance), b.advance);
	}

	@Test
	public void textBlockWrapsAtTheSizeItIsDrawn() {
		AndroidRenderer renderer = new AndroidRenderer(null, RuntimeEnvironment.getApplication().getAssets(), 800, 480);
		renderer.initGl(host.GlDriver.create());
		Font font = renderer.loadFont("fonts/ErasBoldITC.fnt", new Texture(renderer, "fonts/ErasBoldITC.png"), new Vector2(0, 0));
		// At twice the font's size one word fits a line; at the font's size two would.
		float word = BitmapString.measure("word ", 2 * font.getSize(), font).x;
		// A width of 1.2 words fits only one "word " per line at double size.
		BitmapTextBlock block = new BitmapTextBlock(font, (int) (1.2f * word), Alignment.Left);
		block.setFontSize(2 * font.getSize());
		block.setText("word word word word");
		// The widest line is one measured word, so the block wrapped after every word.
		assertEquals(word, block.getTextSize().x, 0.01f);
	}
}
