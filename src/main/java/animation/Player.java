/*
 * Base for playables bound to a physics object and a duration, keeping a PlayState that starts at
 * Stopped and an optional finish callback. Subclasses change state and call notifyFinished;
 * isPlaying reads the state.
 */
package animation;

import game.PhysicsObject;

public abstract class Player implements Playable {

    private Callback listener;
    protected PlayState state = PlayState.Stopped;
    protected float duration;
    protected PhysicsObject object;

    public Player(PhysicsObject object, float duration) {
        this.duration = duration;
        this.object = object;
    }

    public final boolean isPlaying() {
        return state == PlayState.Playing;
    }

    public final void setListener(Callback l) {
        listener = l;
    }

    protected final void notifyFinished() {
        // With no listener set, finishing is silent.
        if (listener != null) {
            listener.onFinished();
        }
    }


}
