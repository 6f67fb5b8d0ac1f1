/*
 * Checks that a one-frame sequence yields that frame; the timeout turns a hang into a failure.
 */
package animation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RandomSelectorTest {
	@Test(timeout = 5000)
	public void singleFrameSequenceKeepsItsFrame() {
		RandomSelector selector = new RandomSelector(0.2f);
		selector.setFrames(new int[] { 7 });
		assertEquals(7, selector.getFrame(1));
	}
}
