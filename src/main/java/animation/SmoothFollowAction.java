/*
 * Steers the object from an origin to a target by writing its acceleration rather than its
 * position. The first update places the object at origin, caps its speed at maxSpeed, and
 * accelerates it straight at the target at full speed. Within nearDistance, it accelerates toward
 * a desired velocity that shrinks with distance. Once the object is closer than 1 unit, velocity
 * and acceleration are zeroed and the action completes. The velocity field is a scratch vector for
 * the offset to the target, not the object's velocity.
 */
package animation;

import game.PhysicsObject;
import app.util.Vector2;

public final class SmoothFollowAction extends ActionBase {
    private Vector2 velocity = Vector2.newZero();
    private final float maxSpeed;
    /**
     * The constructor overwrites this, so 0.05 is the value in use.
     */
    private float smoothing = 0.2f;
    private boolean firstUpdate = true;

    private final Vector2 origin;
    private final float startTime;
    private final Vector2 target;
    private final float nearDistance;

    public SmoothFollowAction(PhysicsObject object, Vector2 origin, Vector2 target) {
        super(object);
        this.origin = origin;
        // startTime is 0, so any non-negative time runs the action.
        this.startTime = 0;
        this.target = target;
        this.nearDistance = 200;
        this.maxSpeed = 1100;
        this.smoothing = 0.05f;
    }

    @Override
    public final Status update(float dt) {
        Status status;

        if (dt < startTime) {
            status = Status.NotStarted;
        } else {
            // The jump to origin and the speed setup happen only on the first update that reaches
            // this branch.
            if (firstUpdate) {
                firstUpdate = false;

                object.getPosition().setFrom(origin);

                velocity.setFrom(target);
                velocity.subtractVector(object.getPosition());
                object.setMaxVelocity(maxSpeed);

                object.getAcceleration().setFrom(new Vector2(velocity).normalize().scale(object.getMaxSpeed()));
            }
            velocity.setFrom(target);
            velocity.subtractVector(object.getPosition());

            float length = velocity.length();
            // Closer than 1 unit counts as arrived; the object is left where it is, not snapped
            // onto the target.
            if (length < 1) {
                object.getVelocity().setUniform(0);
                object.getAcceleration().setUniform(0);
                return Status.Complete;
            }

            // Beyond nearDistance, the acceleration is left as it is.
            if (length > nearDistance) {
                status = Status.InProgress;
            } else {
                Vector2 currentVelocity = object.getVelocity();
                // Desired speed scales with distance: at 100 units, with nearDistance 200 and
                // maxSpeed 1100, it is 550. The acceleration is then (desired velocity - current
                // velocity) / 0.05, which is 20 times the gap.
                float speed = (length / nearDistance) * maxSpeed;
                object.getAcceleration()
                        .setFrom(velocity.normalize().scale(speed).subtractVector(currentVelocity).scale(1 / smoothing));
                status = Status.InProgress;
            }
        }

        return status;
    }

    @Override
    public final void reset() {
        // No impl.
    }

    @Override
    public final void finish() {
        // Unlike arrival in update, finish places the object exactly on the target and stops it.
        object.getVelocity().setUniform(0);
        object.getAcceleration().setUniform(0);
        object.getPosition().setFrom(target);
    }
}
