/*
 * Moves the object's position in a straight line from start to end over a time window. update
 * receives the time since the owning group started, and maps it onto that window.
 */
package animation;

import game.PhysicsObject;
import app.util.Vector2;

public final class MoveAction extends ActionBase {

    private final Vector2 start;
    private final float startTime;
    private final Vector2 end;
    private final float endTime;
    private final float duration;

    public MoveAction(PhysicsObject object, Vector2 start, float startTime, Vector2 end, float endTime) {
        super(object);
        this.start = start;
        this.startTime = startTime;
        this.end = end;
        this.endTime = endTime;
        this.duration = endTime - startTime;
    }

    @Override
    public final Status update(float dt) {
        Status status;
        if (dt < startTime) {
            status = Status.NotStarted;
        } else if (dt > endTime) {
            // Past endTime the position is not touched and keeps the last interpolated value;
            // finish() is what sets it exactly to end.
            status = Status.Complete;
        } else {
            // Example: start (0,0) at time 1 and end (10,0) at time 3, with dt 1.5, give the
            // fraction 0.25 and the position (2.5,0).
            object.getPosition().setFrom(Vector2.lerp(start, end, (dt - startTime) / duration));
            status = Status.InProgress;
        }
        return status;
    }

    /**
     * update depends only on its argument and final fields, so there is nothing to rewind.
     */
    @Override
    public final void reset() {
        // No impl.
    }

    @Override
    public final void finish() {
        object.getPosition().setFrom(end);
    }
}
