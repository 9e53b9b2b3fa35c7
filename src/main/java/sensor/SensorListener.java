/*
 * Receiver for timestamped angle arrays, with a reset hook.
 */
package sensor;

public interface SensorListener {

    void onSensorValues(long timestamp, float[] angle);

    void reset();
}
