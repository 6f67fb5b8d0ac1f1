package input;

/**
 * Marks a source of sensor readings.
 */
public interface SensorSource {
}
