/*
 * Receives a detected fling: the pointer's down event, its up event, and both velocities in pixels
 * per second.
 */
package input;

import android.view.MotionEvent;

public interface FlingListener {
    public boolean onPointerFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY);
}
