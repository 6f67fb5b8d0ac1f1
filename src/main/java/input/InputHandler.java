/*
 * Bundles accelerometer, key and touch input created for one view into a single device. Touch
 * settings and event draining are forwarded to the TouchInput, and points come from an optional
 * viewport source.
 */
package input;

import android.view.View;

import game.GameBase;

import java.util.ArrayList;
import java.util.List;

public final class InputHandler implements InputDevice {
    public InputHandler(final GameBase game, final View view, final RenderMode mode) {
        // create composite
        sensors = new AccelerometerListener(game);
        keys = new KeyInput(view);
        touches = new TouchInput(game, view, mode);
    }

    // TouchSink
    @Override
    public final void setViewport(final float viewportScaleX, final float viewportScaleY) {
        touches.setViewport(viewportScaleX, viewportScaleY);
        if (viewport != null) {
            viewport.setViewport(viewportScaleX, viewportScaleY);
        }
    }

    @Override
    public final void setEnabled(final boolean value) {
        touches.setEnabled(value);
    }

    /**
     * Each drained list is dropped, which discards queued touches and keys. The drained objects go
     * back to their pools on the next drain.
     */
    @Override
    public final void reset() {
        // discard pending events
        touches.getEvents();
        ((KeyInput) keys).drainEvents();
        if (viewport != null) {
            viewport.getPoints();
        }
    }

    @Override
    public final void release() {
        // Unregisters the accelerometer listener. The key and touch listeners stay attached to the
        // view.
        sensors.release();
    }

    @Override
    public final List getEvents() {
        return touches.getEvents();
    }

    // TouchSource
    @Override
    public final List getPoints() {
        // With no viewport source this returns a shared empty list rather than null.
        return viewport == null ? emptyList : viewport.getPoints();
    }

    // fields
    private final SensorSource sensors;
    private final KeySource keys;
    private final TouchSink touches;
    private TouchSource viewport;
    private final List emptyList = new ArrayList();
}
