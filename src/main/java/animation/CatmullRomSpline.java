/*
 * Catmull-Rom spline over a list of control points, where segment i (counted from 1) is shaped by
 * points i-1 to i+2 and runs between points i and i+1. The constructor copies the array into a
 * list, makes one length slot per segment and fills each slot by summing chords between sampled
 * positions. Positions and tangents are sampled per segment, getLength adds up the stored lengths,
 * and copy builds a new spline from copies of the points. Segment indices passed in must lie
 * between 1 and getPointCount() - 3, since each call reads points i-1 to i+2.
 */
package animation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.ObjectMap;
import app.util.Vector2;

public final class CatmullRomSpline implements Spline {

    /**
     * Sampling interval in t for the length estimate; 1 / step rounds to 10, so k runs from 0 to
     * 10 and each segment gets 11 samples.
     */
    private final float step = 0.1f;
    private final List points;
    private final List segmentLengths;
    private ObjectMap properties = new ObjectMap();

    public CatmullRomSpline(Vector2[] points) {
        // The list holds the same Vector2 objects as the array, so translate also moves the
        // caller's vectors.
        this.points = new ArrayList(Arrays.asList(points));
        this.segmentLengths = new ArrayList();
        // One slot per segment: 5 points give 2 segments, and fewer than 4 points give none, which
        // leaves the length at 0.
        for (int i = 0; i < (points.length - 3); i++) {
            segmentLengths.add(0.0f);
        }
        computeLengths();
    }

    private void computeLengths() {
        for (int i = 1; i < points.size() - 2; i++) {
            Vector2 p0 = (Vector2) points.get(i - 1);
            Vector2 p1 = (Vector2) points.get(i);
            Vector2 p2 = (Vector2) points.get(i + 1);
            Vector2 p3 = (Vector2) points.get(i + 2);

            // Chords are measured starting from p1, the point where the segment begins.
            Vector2 lastPoint = (Vector2) points.get(i);
            float seglen = 0;
            // Arc length is approximated by summing chords between samples 0.1 apart in t, 0 to 1.
            for (int k = 0; k <= Math.round(1.0f / step); k++) {
                Vector2 newPoint = Vector2.catmullRom(p0, p1, p2, p3, k * step);
                seglen += newPoint.distanceTo(lastPoint);
                lastPoint = newPoint;
            }

            // Stored at i - 1 so that getSegmentLength can take the same 1-based segment index.
            segmentLengths.set(i - 1, seglen);
        }
    }

    @Override
    public final ObjectMap getProperties() {
        return properties;
    }

    @Override
    public final Vector2 getPoint(int i) {
        return (Vector2) points.get(i);
    }

    @Override
    public final void translate(float x, float y) {
        for (Vector2 point : (List<Vector2>) points) {
            point.add(x, y);
        }
    }

    @Override
    public final void samplePoint(int segment, float t, Vector2 out) {
        // Fills out instead of returning a new vector; segment must be at least 1 and at most
        // getPointCount() - 3.
        Vector2.catmullRomInto(
            (Vector2) points.get(segment - 1),
            (Vector2) points.get(segment),
            (Vector2) points.get(segment + 1),
            (Vector2) points.get(segment + 2),
            t,
            out
        );
    }

    @Override
    public final float getLength() {
        float length = 0;
        for (Float segmentLength : (List<Float>) segmentLengths) {
            length += segmentLength;
        }
        return length;
    }

    @Override
    public final float getSegmentLength(int i) {
        return (Float) segmentLengths.get(i - 1);
    }

    @Override
    public final void sampleTangent(int i, float t, Vector2 out) {
        Vector2 p0 = (Vector2) points.get(i - 1);
        Vector2 p1 = (Vector2) points.get(i);
        Vector2 p2 = (Vector2) points.get(i + 1);
        Vector2 p3 = (Vector2) points.get(i + 2);
        // This is the t-derivative of the standard Catmull-Rom cubic scaled by 2, so it gives the
        // curve's direction and relative speed; at t = 0 it reduces to p2 - p0.
        out.x = -p0.x + p2.x
            + (2.0f * p0.x - 5.0f * p1.x + 4 * p2.x - p3.x) * 2.0f * t
            + (-p0.x + 3 * p1.x - 3 * p2.x + p3.x) * 3.0f * t * t;
        out.y = -p0.y + p2.y
            + (2.0f * p0.y - 5.0f * p1.y + 4 * p2.y - p3.y) * 2.0f * t
            + (-p0.y + 3 * p1.y - 3 * p2.y + p3.y) * 3.0f * t * t;
    }

    @Override
    public final float getSegmentCount() {
        // Returned as a float, although it counts list entries.
        return segmentLengths.size();
    }

    @Override
    public final int getPointCount() {
        return points.size();
    }

    @Override
    public final Spline copy() {
        // Each point goes through new Vector2(...) before the new spline is built; the properties
        // map is not carried over, because the new instance starts with its own fresh map.
        Vector2[] pointCopy = new Vector2[getPointCount()];
        for (int i = 0; i < pointCopy.length; i++) {
            pointCopy[i] = new Vector2(getPoint(i));
        }

        return new CatmullRomSpline(pointCopy);
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Every point is followed by ", ", including the last one.
        sb.append("Spline: ");
        for (Vector2 v : (List<Vector2>) points) {
            sb.append(v.toString()).append(", ");
        }
        return sb.toString();
    }

}
