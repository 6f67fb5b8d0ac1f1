/*
 * Runs a set of actions side by side against one shared clock, feeding each the total time since
 * the group started. On each update it sorts the actions by the Status they return. It sends a
 * start notice the first time an action is seen in progress or complete, and a finish notice when
 * it completes, then drops completed actions from the active list. When none remain, the node
 * stops and reports that it has finished. Finished actions are kept so that a later start can put
 * them back and replay them.
 */
package animation;

import java.util.ArrayList;

public class ParallelGroup extends AnimationNode {

    private float elapsed;
    private final ArrayList actions = new ArrayList();
    private final ArrayList finished = new ArrayList();
    private final ArrayList started = new ArrayList();

    public ParallelGroup(String name) {
        super(name);
    }

    @Override
    protected final void onStart() {
        // Completed actions go back into the active list so that a restart replays them, in the
        // order they completed.
        actions.addAll(finished);
        for (Action a : (ArrayList<Action>) actions) {
            a.reset();
        }

        finished.clear();
        started.clear();

        elapsed = 0;
        // Runs a zero-length update so that actions starting at time 0 take effect at once; this
        // passes the running check because start sets the flag first.
        update(0);
    }

    @Override
    protected final void onUpdate(float dt) {
        elapsed += dt;
        for (Action a : (ArrayList<Action>) actions) {
            // Actions get the accumulated time, not dt, which is why their windows are given as
            // absolute times.
            Status s = a.update(elapsed);

            if (s == Status.Complete) {
                // An action that completes on the first update in which it is seen still gets a
                // start notice, just before its finish notice.
                if (!started.contains(a)) {
                    notifyActionStarted(a);
                }
                finished.add(a);
                notifyActionFinished(a);
            } else if (s == Status.InProgress) {
                if (!started.contains(a)) {
                    started.add(a);
                    notifyActionStarted(a);
                }
            }
        }

        // Removal waits until iteration ends, since removing from actions inside the loop above
        // would break its iterator.
        for (Action a : (ArrayList<Action>) finished) {
            actions.remove(a);
        }

        if (actions.size() == 0) {
            // Stopped before notifying, so a listener sees the node as not running.
            stop();
            notifyFinished();
        }
    }

    public final void addAction(Action a) {
        actions.add(a);
    }

    @Override
    public final void skip() {
        // Finishes every remaining action in place without sending notices or stopping the node;
        // the cleared actions stay in finished for the next start.
        for (Action action : (ArrayList<Action>) actions) {
            if (!finished.contains(action)) {
                started.add(action);
                action.finish();
                finished.add(action);
            }
        }
        actions.clear();
    }
}
