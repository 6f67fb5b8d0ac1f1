/*
 * Base animation node that gates updates on a running flag and sends events to registered
 * listeners. start sets the flag and then calls the subclass's onStart, update forwards to
 * onUpdate only while the flag is set, and stop clears it. Subclasses report progress through the
 * notify methods, which call every listener in the order it was added.
 */
package animation;

import java.util.ArrayList;
import java.util.List;

public abstract class AnimationNode implements Animation {

    private boolean running;
    private final List listeners = new ArrayList();
    private String name;

    protected AnimationNode(String name) {
        this.name = name;
    }

    protected abstract void onStart();

    protected abstract void onUpdate(float dt);

    @Override
    public final boolean isRunning() {
        return running;
    }

    @Override
    public final void start() {
        // The flag is set before onStart, so an update issued from inside onStart (as
        // ParallelGroup does) is not dropped by the running check.
        running = true;
        onStart();
    }

    /**
     * Only clears the flag and tells no listener, so the groups call notifyFinished themselves
     * when they end.
     */
    public final void stop() {
        running = false;
    }

    @Override
    public final void addListener(NodeListener l) {
        listeners.add(l);
    }

    protected final void notifyFinished() {
        for (NodeListener listener : (List<NodeListener>) listeners) {
            listener.onFinished(this);
        }
    }

    protected final void notifyActionStarted(Action action) {
        for (NodeListener listener : (List<NodeListener>) listeners) {
            listener.onActionStarted(this, action);
        }
    }

    protected final void notifyActionFinished(Action action) {
        for (NodeListener listener : (List<NodeListener>) listeners) {
            listener.onActionFinished(this, action);
        }
    }

    @Override
    public final void update(float dt) {
        if (running) {
            onUpdate(dt);
        }
    }
}
