/*
 * Registers sample sensors with Robolectric's shadow SensorManager, pushes events to whatever
 * listeners the app registered, and searches a view tree for visible text. addAll must run before
 * an activity starts so the screens find their sensors, and send looks up the default sensor of
 * the type, so that type must have been added first. All of this lives in the application's
 * SensorManager for the current Robolectric run.
 */
package asav.magnet;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device stand-in for runs and tests: sensors in Robolectric's sensor manager, and their events.
 */
public final class Device {

    public static SensorManager sensorManager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Values without a ShadowSensor setter are written by reflection into the Sensor's private
     * fields.
     */
    public static Sensor addSensor(int type, String name, String vendor, int minDelay) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensor).setName(name);
        shadowOf(sensor).setMinDelay(minDelay);
        shadowOf(sensor).setMaximumRange(2000f);
        ReflectionHelpers.setField(sensor, "mVendor", vendor);
        ReflectionHelpers.setField(sensor, "mVersion", 3);
        ReflectionHelpers.setField(sensor, "mPower", 0.5f);
        ReflectionHelpers.setField(sensor, "mResolution", 0.015f);
        shadowOf(sensorManager()).addSensor(sensor);
        return sensor;
    }

    /** The magnetometer, light sensor, accelerometer and linear-acceleration sensor of a phone. */
    public static void addAll() {
        addSensor(Sensor.TYPE_MAGNETIC_FIELD, "Magnetometer", "AKM", 20000);
        // A minDelay of 0 is the on-change case, which SensorUtils.formatFrequency shows as "On
        // change"; the magnetometer's 20000 gives "50 Hz".
        addSensor(Sensor.TYPE_LIGHT, "Light", "Sensortek", 0);
        addSensor(Sensor.TYPE_ACCELEROMETER, "Accelerometer", "Bosch", 10000);
        addSensor(Sensor.TYPE_LINEAR_ACCELERATION, "Linear Acceleration", "Google", 10000);
    }

    public static void send(int type, float... values) {
        // If no sensor of this type was added, the event is built with a null sensor.
        Sensor sensor = sensorManager().getDefaultSensor(type);
        shadowOf(sensorManager()).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(System.nanoTime()).build());
    }

    /** Whether a visible text view under root shows this text. */
    public static boolean shows(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree, so the search stops there.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Only an exact, case-sensitive match of the whole text counts.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
