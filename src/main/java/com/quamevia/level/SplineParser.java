package com.quamevia.level;

import animation.CatmullRomSpline;
import animation.Spline;
import app.util.Vector2;

/**
 * Builds a Catmull-Rom spline from a flat comma-separated list of integer x,y pairs.
 */
public final class SplineParser
{

	public static Spline parseSpline(String definition)
	{
		String[] coords = definition.split(",");
		// "0,0,100,50" gives points (0,0) and (100,50); an odd number of values throws.
		Vector2[] pathPoints = new Vector2[coords.length / 2];
		for(int i = 0; i < coords.length; i += 2)
			pathPoints[i / 2] = new Vector2(Integer.parseInt(coords[i]), Integer.parseInt(coords[i+1]));

		return new CatmullRomSpline(pathPoints);
	}

}
