/*
 * Wraps one Sensor from the platform list; the field and the getter return the same object.
 */
package unnamed;

import android.hardware.Sensor;

/**
 * One sensor of the list.
 */
public class SensorItem {

    public final Sensor sensor;

    public SensorItem(Sensor sensor) {
        this.sensor = sensor;
    }

    public Sensor getSensor() {
        return sensor;
    }
}
