/*
 * Checks the frame order that PingPongSelector produces with one-second steps.
 */
package animation;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class PingPongSelectorTest {
	@Test
	public void bouncesBetweenEndsWithoutRepeatingThem() {
		PingPongSelector selector = new PingPongSelector(3);
		selector.setFrames(new int[] { 10, 11, 12 }); // one second per frame
		int[] shown = new int[7];
		// A zero-second step shows the first frame; each later step moves one frame, turning at 12
		// and 10 without showing them twice.
		shown[0] = selector.getFrame(0);
		for (int i = 1; i < shown.length; i++) {
			shown[i] = selector.getFrame(1);
		}
		assertArrayEquals(new int[] { 10, 11, 12, 11, 10, 11, 12 }, shown);
	}
}
