/*
 * One-method interface through which callers end a sensor source.
 */
package input;

/**
 * A source of sensor readings. release stops the readings for good.
 */
public interface SensorSource {
    void release();
}
