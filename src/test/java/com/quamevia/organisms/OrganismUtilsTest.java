/*
 * Checks that OrganismUtils.createPath gives a four-point spline whose two inner points are the
 * start and end, for ends 50 and 150 units apart.
 */
package com.quamevia.organisms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import animation.Spline;

import app.util.Vector2;

import org.junit.Test;

public class OrganismUtilsTest {
	@Test
	public void shortPathsRunFromStartToEnd() {
		// Under 200 units apart a path is one segment, through both end points.
		for (float distance : new float[] { 50, 150 }) {
			Spline path = OrganismUtils.createPath(new Vector2(500, 300), new Vector2(500 - distance, 300), 80);
			assertEquals(4, path.getPointCount());
			assertEquals(500, path.getPoint(1).x, 0);
			assertEquals(500 - distance, path.getPoint(2).x, 0);
			// A loose lower bound: ends 150 apart need a length above 75.
			assertTrue(path.getLength() > distance / 2);
		}
	}
}
