/*
 * Double-buffers pooled event objects between the thread that receives input and the thread that
 * reads it. Subclasses obtain an object, fill it in and enqueue it into the ready list.
 * drainEvents hands over the ready events and returns the previous batch to the pool, so a
 * returned list and its objects stay valid only until the next drain. drainEvents locks on this,
 * so producers hold the same lock around enqueue.
 */
package input;

import java.util.ArrayList;
import java.util.List;

import app.util.ObjectFactory;
import app.util.ObjectPool;

public abstract class EventPool implements ObjectFactory {
    // methods
    protected EventPool() {
        // create lists
        pendingEvents = new ArrayList();
        readyEvents = new ArrayList();
        pool = new ObjectPool(this, 100);
    }

    protected final void enqueue(final Object event) {
        readyEvents.add(event);
    }

    protected final Object obtain() {
        return pool.obtain();
    }

    public final List drainEvents() {
        synchronized (this) {
            // return pending events to pool
            for (int i = 0, length = pendingEvents.size(); i < length; ++i) {
                pool.release(pendingEvents.get(i));
            }

            // swap pending and ready event lists
            pendingEvents.clear();
            pendingEvents.addAll(readyEvents);
            readyEvents.clear();

            return pendingEvents;
        }
    }

    // fields
    private List pendingEvents;
    private List readyEvents;
    private ObjectPool pool;
}
