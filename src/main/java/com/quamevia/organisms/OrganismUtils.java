package com.quamevia.organisms;

import animation.CatmullRomSpline;
import animation.Spline;

import app.util.RandomUtil;
import app.util.Vector2;

import java.util.Iterator;

/**
 * Helper methods for organisms.
 */
public final class OrganismUtils {

    /**
     * Create a path. Path points are distributed evenly between the two points. Max path height change per point is determined by
     * maxHeight.
     *
     * @param from      path start.
     * @param to        path end.
     * @param maxHeight maximum height change between two points.
     */
    public static Spline createPath(Vector2 from, Vector2 to, float maxHeight) {
        // the size of the points array depends on the distance between the two points; under 200
        // units it is the four points of one segment
        Vector2[] points = new Vector2[Math.max(4, (int) (to.distanceTo(from) / 100f) + 2)];
        // control point before the start point
        points[0] = new Vector2(from.x + 60, from.y);
        // start point
        points[1] = new Vector2(from);

        // slice the path in equal length segments
        float segmentLength = (from.x - to.x) / (points.length - 3);

        // Interior points step from from.x toward to.x in equal parts. Example: distance 900 gives
        // 11 points, and 7 interior points make 8 segments of (from.x - to.x)/8.
        for (int i = 2; i < points.length - 2; i++) {
            // random height change relative to the previous point
            float heightDelta = RandomUtil.randomSignedFloat() * maxHeight;
            // point.y shall stay on screen. We will apply the mirror function.
            float pointHeight = points[i - 1].y + heightDelta;

            // The band is 50..550. A mirrored height is not checked again.
            if (pointHeight <= 50 || pointHeight >= 550) {
                // mirror the change to stay on screen
                pointHeight = points[i - 1].y - heightDelta;
            }

            // create the point
            points[i] = new Vector2(points[i - 1].x - segmentLength, pointHeight);
        }
        // end point
        points[points.length - 2] = new Vector2(to);
        // control point after the end point
        points[points.length - 1] = new Vector2(to.x - 60, to.y);
        // Catmull-Rom passes through points[1]..points[n-2]; the two outer points 60 units beyond
        // each end only shape the curve at the ends.
        return new CatmullRomSpline(points);
    }

    /**
     * Returns an organism type by its name.
     *
     * @param organismTypes the list to be traversed.
     * @param typeName      an organism type name.
     * @return a {@link OrganismType} object which name matches with typeName, or null.
     */
    public static OrganismType findByName(Iterable organismTypes, String typeName) {
        for (Object type : organismTypes) {
            // The first match wins. Every element must be an OrganismType, or the cast throws.
            if (((OrganismType) type).getName().equals(typeName)) {
                return (OrganismType) type;
            }
        }
        return null;
    }

    /**
     * Return an organism Java class object given the desired class name.
     *
     * @param className base class name.
     * @return the class com.quamevia.organisms.[lowercase name].[name].
     */
    @SuppressWarnings("rawtypes")
    public static Class loadClass(String className) throws ClassNotFoundException {
        // Example: "Macrophage" resolves to com.quamevia.organisms.macrophage.Macrophage.
        // toLowerCase uses the default locale.
        return Class.forName("com.quamevia.organisms." + className.toLowerCase() + "." + className);
    }
}
