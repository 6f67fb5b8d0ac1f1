/*
 * Linear tween whose interpolated value is written as the object's opacity.
 */
package animation;

import game.PhysicsObject;

public final class ScalarTween extends ValueTween {

    public ScalarTween(PhysicsObject object, float startValue, float startTime, float endValue, float endTime) {
        super(object, startValue, startTime, endValue, endTime);
    }

    @Override
    protected final void setValue(float value) {
        object.setOpacity(value);
    }

}
