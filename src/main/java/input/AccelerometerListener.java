package input;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Registers itself with the first accelerometer in the constructor, until release. On a device
 * without one, the axis values stay at 0.
 */
public final class AccelerometerListener implements SensorEventListener, SensorSource {
    public AccelerometerListener(final Context context) {
        // get an accelerometer if available
        sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensors.getSensorList(Sensor.TYPE_ACCELEROMETER).size() != 0) {
            final Sensor accel = sensors.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
            sensors.registerListener(this, accel, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void release() {
        sensors.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
        // nothing to do
    }

    @Override
    public void onSensorChanged(final SensorEvent event) {
        // Android reports acceleration along the device x, y and z axes in m/s².
        axisX = event.values[0];
        axisY = event.values[1];
        axisZ = event.values[2];
    }

    private final SensorManager sensors;
    private float axisX, axisY, axisZ;
}
