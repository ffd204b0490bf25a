package unnamed;

import android.hardware.Sensor;

/**
 * One sensor of the list.
 */
public class k90 {

    public final Sensor sensor;

    public k90(Sensor sensor) {
        this.sensor = sensor;
    }

    public Sensor b() {
        return sensor;
    }
}
