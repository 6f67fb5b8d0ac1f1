/*
 * Tests ScalarTween and AxisVectorTween alone and inside ParallelGroup and SequenceGroup. This
 * class is the listener, so finished counts every onFinished call.
 */
package animation;

import static org.junit.Assert.assertEquals;

import app.util.Vector2;
import game.PhysicsObject;
import org.junit.Test;

public class TweenGroupTest implements NodeListener {
	private int finished;

	public void onFinished(Animation node) {
		finished++;
	}

	public void onActionStarted(Animation node, Action action) {
	}

	public void onActionFinished(Animation node, Action action) {
	}

	/** Reads the opacity that ScalarTween sets. */
	private static final class Probe extends PhysicsObject {
		Probe() {
			super(new Vector2(10), null, 0);
		}

		float opacity() {
			return opacity;
		}
	}

	private static AxisVectorTween grow(PhysicsObject o) {
		// Scale tween on both axes, from 2 at time 0 to 3 at time 2.
		return new AxisVectorTween(o, new Vector2(2), 0, new Vector2(3), 2, Axis.XY, new Vector2(1));
	}

	@Test
	public void parallelGroupRunsEveryTweenToItsEndAndFinishesOnce() {
		Probe o = new Probe();
		ParallelGroup group = new ParallelGroup("fade");
		group.addListener(this);
		group.addAction(new ScalarTween(o, 0, 0, 1, 1));
		group.addAction(grow(o));
		group.start();
		group.update(0.5f);
		// After 0.5 s the opacity is halfway from 0 to 1, and the scale is 2 + 0.25 × (3 − 2) =
		// 2.25.
		assertEquals(0.5f, o.opacity(), 1e-5f);
		assertEquals(2.25f, o.getScale().x, 1e-5f);
		group.update(1);
		assertEquals(1f, o.opacity(), 0);
		// At 1.5 s the fade is done but the scale tween is not, so the group has not finished.
		assertEquals(0, finished);
		group.update(1);
		group.update(1);
		assertEquals(3f, o.getScale().y, 0);
		// Two more seconds take the scale tween past its end at 2 s, and the group reports
		// finishing exactly once.
		assertEquals(1, finished);
		assertEquals(false, group.isRunning());
	}

	@Test
	public void singleAxisTweenLeavesTheOtherComponentAndItsEnd() {
		Probe o = new Probe();
		AxisVectorTween tween = new AxisVectorTween(o, new Vector2(1), 0, new Vector2(3), 2, Axis.Y, new Vector2(2));
		tween.update(1);
		tween.update(1.5f);
		assertEquals("x is not tweened", 1f, o.getScale().x, 0);
		assertEquals(5f, o.getScale().y, 1e-5f);
		tween.finish();
		tween.update(3);
		assertEquals("past the end both components come from the end vector", 6f, o.getScale().x, 0);
	}

	@Test
	public void sequenceGroupRunsChildrenInTurnAndFinishesOnce() {
		Probe o = new Probe();
		ParallelGroup fade = new ParallelGroup("fade");
		fade.addAction(new ScalarTween(o, 0, 0, 1, 1));
		ParallelGroup scale = new ParallelGroup("scale");
		scale.addAction(grow(o));
		SequenceGroup seq = new SequenceGroup("seq");
		seq.addChild(fade);
		seq.addChild(scale);
		seq.addListener(this);
		seq.start();
		seq.update(0.5f);
		assertEquals("second child waits for the first", 1f, o.getScale().x, 0);
		seq.update(1);
		// The zero-second updates add no time; after them the second child has set its start scale
		// of 2.
		seq.update(0);
		assertEquals(2f, o.getScale().x, 0);
		seq.update(3);
		seq.update(0);
		seq.update(0);
		assertEquals(1f, o.opacity(), 0);
		assertEquals(3f, o.getScale().x, 0);
		assertEquals(1, finished);
	}
}
