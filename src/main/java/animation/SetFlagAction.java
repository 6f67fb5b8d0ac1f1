/*
 * Enables the object once the shared clock reaches the given time, then reports Complete; the flag
 * it writes is always true.
 */
package animation;

import game.PhysicsObject;

public final class SetFlagAction extends ActionBase {

    private final float time;
    private final boolean flag;

    public SetFlagAction(PhysicsObject object, float time) {
        super(object);
        this.time = time;
        this.flag = true;
    }

    @Override
    public final Status update(float dt) {
        Status status;
        // Completes on the first update at or after time, and sets the flag on that same call.
        if (time > dt) {
            status = Status.NotStarted;
        } else {
            object.setEnabled(flag);
            status = Status.Complete;
        }
        return status;
    }

    /**
     * No progress state is held, so there is nothing to rewind.
     */
    @Override
    public final void reset() {
        // No impl.
    }

    @Override
    public final void finish() {
        object.setEnabled(flag);
    }
}
