/*
 * Checks the spline's segment lengths and total length on evenly spaced collinear points.
 */
package animation;

import static org.junit.Assert.assertEquals;

import app.util.Vector2;
import org.junit.Test;

public class CatmullRomSplineTest {
	@Test
	public void lengthSumsFractionalSegmentLengths() {
		// Points half a unit apart on a line: three segments of exactly 0.5.
		Vector2[] points = new Vector2[6];
		for (int i = 0; i < points.length; i++) {
			points[i] = new Vector2(i * 0.5f, 0);
		}
		CatmullRomSpline spline = new CatmullRomSpline(points);
		// Only segments 1 to 3 of the six points are summed, and getLength must match that sum.
		float sum = spline.getSegmentLength(1) + spline.getSegmentLength(2) + spline.getSegmentLength(3);
		assertEquals(1.5f, sum, 1e-5f);
		assertEquals(sum, spline.getLength(), 1e-5f);
	}
}
