/*
 * Combines sensor, touch and key sources with the touch sink into one device that can also discard
 * queued input.
 */
package input;

public interface InputDevice extends SensorSource, TouchSource, KeySource, TouchSink {
    void reset();
}
