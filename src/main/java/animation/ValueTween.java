/*
 * Linearly interpolates a float between two values over a time window and passes it to the
 * subclass through setValue. update receives the time since the owning group started. Before the
 * window nothing is written, and after it the end value is written.
 */
package animation;

import game.PhysicsObject;

public abstract class ValueTween extends ActionBase {

    private final float startValue;
    private final float endValue;
    private final float startTime;
    private final float endTime;
    private final float duration;

    protected ValueTween(PhysicsObject object, float startValue, float startTime, float endValue, float endTime) {
        super(object);
        this.startValue = startValue;
        this.endValue = endValue;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = endTime - startTime;
    }

    protected abstract void setValue(float value);

    @Override
    public final Status update(float dt) {
        Status status;
        if (dt < startTime) {
            status = Status.NotStarted;
        } else if (dt > endTime) {
            setValue(endValue);
            status = Status.Complete;
        } else {
            // Example: values 0 to 1 over times 2 to 4, at dt 3, give 0 + 1 × 1 / 2 = 0.5.
            float value = startValue + ((endValue - startValue) * (dt - startTime) / duration);
            setValue(value);
            status = Status.InProgress;
        }
        return status;
    }

    /**
     * update depends only on its argument and final fields, so there is nothing to rewind.
     */
    @Override
    public final void reset() {
        // No impl
    }

    @Override
    public final void finish() {
        setValue(endValue);
    }
}
