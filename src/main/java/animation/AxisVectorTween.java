/*
 * Tweens the object's scale between two vectors over a time window, writing only the components
 * the axis picks. update receives the time since the owning group started, not a frame delta, and
 * maps that time onto the window. Every written value is multiplied component-wise by the scale
 * vector.
 */
package animation;

import game.PhysicsObject;
import app.util.Vector2;

public final class AxisVectorTween extends ActionBase {

    private final Vector2 startVector;
    private final float startTime;

    private final Vector2 endVector;
    private final float endTime;

    private final Axis axis;
    private final Vector2 scale;
    private final float duration;

    public AxisVectorTween(PhysicsObject object,
                           Vector2 startVector, float startTime,
                           Vector2 endVector, float endTime,
                           Axis axis, Vector2 scale) {
        super(object);

        this.startVector = startVector;
        this.startTime = startTime;
        this.endVector = endVector;
        this.endTime = endTime;
        this.axis = axis;
        this.scale = scale;
        this.duration = endTime - startTime;
    }

    private void applyVector(Vector2 v) {
        Vector2 scaleV = object.getScale();

        float x = scale.x * v.x;
        float y = scale.y * v.y;
        // For Axis.Y the current x scale is written back unchanged, and for Axis.X the current y
        // scale; XY writes both tweened components.
        if (axis == Axis.Y) {
            x = scaleV.x;
        } else if (axis == Axis.X) {
            y = scaleV.y;
        }

        scaleV.set(x, y);
    }

    @Override
    public final Status update(float dt) {
        Status status;

        if (dt < startTime) {
            status = Status.NotStarted;
        } else if (dt > endTime) {
            // Once past the window, both components are set to the scaled end vector, whatever the
            // axis.
            object.getScale().set(scale.x * endVector.x, scale.y * endVector.y);
            status = Status.Complete;
        } else {
            // Example: startTime 1, endTime 3 and dt 2 give the fraction (2 - 1) / 2 = 0.5,
            // halfway between the two vectors.
            Vector2 tweened = Vector2.lerp(startVector, endVector, (dt - startTime) / duration);
            applyVector(tweened);
            status = Status.InProgress;
        }

        return status;
    }

    /**
     * update derives everything from its argument and final fields, so there is nothing to rewind.
     */
    @Override
    public final void reset() {
        // No impl.
    }

    @Override
    public final void finish() {
        // Unlike the past-the-window branch of update, finish goes through applyVector and so
        // keeps the axis rule.
        applyVector(endVector);
    }
}
