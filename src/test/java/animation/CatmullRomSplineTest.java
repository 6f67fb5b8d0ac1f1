package animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.util.Vector2;
import org.junit.Test;

public class CatmullRomSplineTest {
	@Test
	public void lengthSumsFractionalSegmentLengths() {
		// Points half a unit apart: three segments each shorter than 1.
		Vector2[] points = new Vector2[6];
		for (int i = 0; i < points.length; i++) {
			points[i] = new Vector2(i * 0.5f, 0);
		}
		CatmullRomSpline spline = new CatmullRomSpline(points);
		float sum = spline.getSegmentLength(1) + spline.getSegmentLength(2) + spline.getSegmentLength(3);
		assertTrue(sum > 1);
		assertEquals(sum, spline.getLength(), 1e-5f);
	}
}
