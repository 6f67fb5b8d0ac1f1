/*
 * Checks that a Chaser whose body is 30 units out, beyond its anchor radius 20 round the origin,
 * turns the target from x 10 to -10 and keeps it there.
 */
package motion;

import static org.junit.Assert.assertEquals;

import app.util.Vector2;
import game.PhysicsObject;
import org.junit.Test;

public class ChaserTest {
	@Test
	public void turnsBackOnceBeyondItsAnchorRadius() {
		PhysicsObject body = new PhysicsObject(new Vector2(10), null, 0);
		Chaser chaser = new Chaser(body);
		Vector2 target = new Vector2(10, 0);
		chaser.setTarget(target);
		chaser.setAnchor(Vector2.newZero(), 20);
		body.getPosition().set(30, 0);
		chaser.steer(0.1f);
		assertEquals(-10f, target.x, 0);
		chaser.steer(0.1f);
		assertEquals("still heading back", -10f, target.x, 0);
	}
}
