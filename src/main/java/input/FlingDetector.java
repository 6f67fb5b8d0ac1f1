/*
 * Feeds touch events to one shared velocity tracker and reports a fling when a pointer lifts fast
 * enough. On each down it keeps a copy of that pointer's starting event. On the matching up it
 * computes that pointer's velocity, and if either axis beats the system minimum it passes the
 * start copy, the up event and both velocities to the listener. handleEvent returns the listener's
 * answer, or false when no fling happened.
 */
package input;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import app.util.Logger;

/**
 * Fling detection that tracks each pointer separately.
 */
public final class FlingDetector {
    public FlingDetector(final Context context, final FlingListener listener) {
        this.listener = listener;
        if (this.listener == null) {
            throw new NullPointerException("OnGestureListener must not be null");
        }

        // read fling velocity limits
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Scaled limits are in pixels per second for this display. The maximum caps the computed
        // velocities and the minimum is the fling threshold.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    private void addToTracker(final MotionEvent event) {
        // create a VelocityTracker if one does not exist and add the MotionEvent
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    public final boolean handleEvent(final MotionEvent event) {
        boolean handled = false;

        // get action definitions
        final int action = event.getAction();

        // get pointer ID
        final int pointerIndex = TouchInput.getActionPointerIndex(event);
        final int pointerId = event.getPointerId(pointerIndex);

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                Logger.logFormatWithTag("FlingBug", "down (%d)", pointerId);
                // remember start point
                addToTracker(event);
                if (recentEvents[pointerId] != null)
                    recentEvents[pointerId].recycle();
                // A copy is kept because the system reuses the incoming event after dispatch. The
                // older copy for this id is recycled first.
                recentEvents[pointerId] = MotionEvent.obtain(event);
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                Logger.logFormatWithTag("FlingBug", "down (%d)", pointerId);
                // remember start point
                addToTracker(event);
                if (recentEvents[pointerId] != null)
                    recentEvents[pointerId].recycle();
                recentEvents[pointerId] = MotionEvent.obtain(event);
                break;
            }

            // A secondary pointer lifting is handled exactly like the last pointer lifting.
            case MotionEvent.ACTION_POINTER_UP: {
                // fall through
            }

            case MotionEvent.ACTION_UP: {
                Logger.logFormatWithTag("FlingBug", "up (%d)", pointerId);

                addToTracker(event);
                final VelocityTracker tracker = velocityTracker;
                // 1000 gives velocities in pixels per second, clamped to maxFlingVelocity.
                tracker.computeCurrentVelocity(1000, maxFlingVelocity);
                final float velocityY = tracker.getYVelocity(pointerId);
                final float velocityX = tracker.getXVelocity(pointerId);

                Logger.logFormatWithTag("FlingBug", "fling? (%d) vx=%f vy=%f", pointerId, velocityX, velocityY);

                // Example: with a minimum of 50, vx 30 and vy -120 counts as a fling because the
                // absolute value of vy is 120.
                if ((Math.abs(velocityY) > minFlingVelocity) || (Math.abs(velocityX) > minFlingVelocity)) {
                    Logger.logFormatWithTag("FlingBug", "fling! (%d)", pointerId);
                    handled = listener.onPointerFling(recentEvents[pointerId], event, velocityX, velocityY);
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // add movement
                addToTracker(event);
                break;
            }

            // Cancel only logs, so no fling is reported.
            case MotionEvent.ACTION_CANCEL: {
                Logger.logFormatWithTag("FlingBug", "cancel (%d)", pointerId);
                break;
            }
        }

        return handled;
    }

    /**
     * Indexed by pointer id; holds the copied down event for each pointer.
     */
    private MotionEvent[] recentEvents = new MotionEvent[10];
    private final FlingListener listener;
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;
    private int maxFlingVelocity;
}
