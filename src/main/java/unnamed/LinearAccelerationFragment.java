package unnamed;

import android.hardware.Sensor;

/**
 * The acceleration screen for the linear-acceleration sensor.
 */
public class LinearAccelerationFragment extends AccelerationFragment {

    @Override
    public int getSensorType() {
        return Sensor.TYPE_LINEAR_ACCELERATION;
    }
}
