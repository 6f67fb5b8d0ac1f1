/*
 * Consumer side of touch input: sets the viewport scaling, switches scroll gestures on or off, and
 * drains queued events.
 */
package input;

import java.util.List;

public interface TouchSink {
    void setViewport(final float viewportScaleX, final float viewportScaleY);
    void setEnabled(final boolean value);
    List getEvents();
}
