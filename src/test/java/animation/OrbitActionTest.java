/*
 * Checks that an OrbitAction changes its object's scale only between start and stop.
 */
package animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.util.Vector2;
import game.PhysicsObject;
import org.junit.Test;

public class OrbitActionTest {
	@Test
	public void startPlaysAndStopStops() {
		PhysicsObject o = new PhysicsObject(new Vector2(10), null, 0);
		OrbitAction orbit = new OrbitAction(o, 1, new Vector2(1), new Vector2(2));
		orbit.update(0.25f);
		assertEquals("a new orbit waits for start", 1f, o.getScale().x, 0);
		orbit.start();
		orbit.update(0.25f);
		// With a one-second cycle, 0.25 s is a quarter cycle, and the scale is expected halfway
		// from 1 to 2.
		assertEquals("a quarter cycle reaches the middle", 1.5f, o.getScale().x, 1e-5f);
		orbit.stop();
		orbit.update(0.25f);
		assertFalse(orbit.isPlaying());
		assertEquals(1f, o.getScale().x, 0);
	}
}
