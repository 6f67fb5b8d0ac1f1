/*
 * Checks SpriteSheetLoader.loadXml on small sprite XML strings built by load, using a real texture
 * from a Robolectric renderer. Frames are scaled by the factor passed to loadXml. Sequences are
 * found by name regardless of case. Unknown elements and names that clash only by case are
 * rejected.
 */
package animation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import graphics.AndroidRenderer;
import graphics.Texture;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpriteSheetLoaderTest {
	private Texture texture;

	@Before
	public void loadTexture() {
		// The renderer is 800 by 480 and reads the test application's assets; initGl runs before
		// the Texture is created.
		AndroidRenderer renderer = new AndroidRenderer(null, RuntimeEnvironment.getApplication().getAssets(), 800, 480);
		renderer.initGl(host.GlDriver.create());
		texture = new Texture(renderer, "logo.png");
	}

	private SpriteSheet load(String frames, String sequences) {
		String xml = "<Sprite>\n <Frames>\n" + frames + "\n </Frames>\n <Sequences>\n" + sequences + "\n </Sequences>\n</Sprite>";
		return SpriteSheetLoader.loadXml(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), texture, 0.5f);
	}

	@Test
	public void loadsScaledFramesInOrderAndSequencesByName() {
		SpriteSheet sheet = load("<Frame Rectangle=\"0,0,10,20\"/>\n<Frame Rectangle=\"10,4,30,40\"/>",
				"<Sequence Name=\"Run\" Frames=\"1,0\"/>\n<Sequence Name=\"idle\" Frames=\"0\"/>");
		// Scale 0.5 halves every rectangle value: a width of 10 gives 5, and 10,4,30,40 gives x 5,
		// y 2 and height 20.
		assertEquals(5f, sheet.getFrame(0).regionWidth, 0);
		assertEquals(5f, sheet.getFrame(1).regionX, 0);
		assertEquals(2f, sheet.getFrame(1).regionY, 0);
		assertEquals(20f, sheet.getFrame(1).regionHeight, 0);
		// The lookup ignores case, and a name that is not there throws.
		assertArrayEquals(new int[] { 1, 0 }, sheet.getSequence("rUN"));
		assertArrayEquals(new int[] { 0 }, sheet.getSequence("Idle"));
		assertThrows(RuntimeException.class, () -> sheet.getSequence("walk"));
	}

	@Test
	public void rejectsUnknownElementsAndNamesDifferingOnlyByCase() {
		assertThrows(RuntimeException.class, () -> load("<Frame Rectangle=\"0,0,1,1\"/><Bogus Rectangle=\"0,0,1,1\"/>", ""));
		assertThrows(RuntimeException.class,
				() -> load("<Frame Rectangle=\"0,0,1,1\"/>", "<Sequence Name=\"Run\" Frames=\"0\"/><Sequence Name=\"run\" Frames=\"0\"/>"));
	}
}
