/*
 * Moves the object along a spline between startTime and endTime, giving each segment an equal
 * share of time whatever its length. update takes the time since the owning group started and
 * steps the current segment forward when that time passes the segment's end. The time inside the
 * segment is then mapped to a t from 0 to 1. When orient is true, the object's rotation follows
 * the spline tangent. The segment range is 1 to getPointCount() - 3, matching the points that each
 * Catmull-Rom segment reads.
 */
package animation;

import game.PhysicsObject;
import app.util.Vector2;

public final class SplineMoveAction extends ActionBase {

    private final float segmentDuration;
    private final float startTime;
    private final float endTime;
    private final Spline spline;
    /**
     * Boxed; if (orient) unboxes it, so it must not be null.
     */
    private final Boolean orient;
    private int segment;
    private double segmentStart;
    private double segmentEnd;

    public SplineMoveAction(PhysicsObject object,
                            float startTime, float endTime,
                            Spline spline, Boolean orient) {
        super(object);
        this.startTime = startTime;
        this.endTime = endTime;
        this.spline = spline;
        this.orient = orient;
        // Example: 6 points give 3 segments, and times 0 to 3 give each segment 1 unit. At least 4
        // points are needed for a positive divisor.
        this.segmentDuration = (endTime - startTime) / (spline.getPointCount() - 3);
        reset();
    }

    private void applyPosition(float t) {
        Vector2 pos = object.getPosition();
        pos.setFrom(Vector2.catmullRom(
            spline.getPoint(segment - 1),
            spline.getPoint(segment),
            spline.getPoint(segment + 1),
            spline.getPoint(segment + 2),
            t
        ));
    }

    private void applyOrientation(float t) {
        if (orient) {
            // The scratch vector from Vector2.zero() is passed to Vector2.release once the
            // rotation is set, and is not kept.
            Vector2 tangent = Vector2.zero();
            spline.sampleTangent(segment, t, tangent);
            object.setRotationFrom(tangent);
            Vector2.release(tangent);
        }
    }

    @Override
    public final Status update(float dt) {
        Status status;

        if (dt < startTime) {
            status = Status.NotStarted;
        } else if (dt > endTime) {
            status = Status.Complete;
        } else {
            // Moves at most one segment per call, so when dt skips past several segment ends, t is
            // above 1 for this call and catches up over later updates.
            if (dt > segmentEnd) {
                segmentStart += segmentDuration;
                segmentEnd += segmentDuration;

                // On the last segment, passing its end completes without writing a final position;
                // the segment bounds have already been advanced.
                if (segment >= (spline.getPointCount() - 3)) {
                    return Status.Complete;
                }
                segment++;
            }

            float t = (float) ((dt - segmentStart) / segmentDuration);
            applyPosition(t);
            applyOrientation(t);

            status = Status.InProgress;
        }

        return status;
    }

    @Override
    public final void reset() {
        // Segment 1 is the first segment that has a point before it.
        segment = 1;
        segmentStart = startTime;
        segmentEnd = startTime + segmentDuration;
    }

    @Override
    public final void finish() {
        // Jumps to the last segment at t = 1, its end.
        segment = spline.getPointCount() - 3;
        applyPosition(1.0f);
        applyOrientation(1.0f);
    }
}
