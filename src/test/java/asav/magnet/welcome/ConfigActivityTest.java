/*
 * Robolectric tests for the sensor search screen, which runs a ripple while a tap on the centre
 * image starts a timed search. After the search, the header, the sensor details and the enabled
 * state of each sensor button follow the sensors that Device registered. Sensors must be
 * registered before the activity is built. The test then taps and advances the main looper by
 * hand, because the search waits on posted, timed steps. Start opens MenuActivity.
 */
package asav.magnet.welcome;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.view.View;
import android.widget.TextView;

import com.skyfishjy.library.RippleBackground;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import asav.magnet.Device;
import asav.magnet.R;
import asav.magnet.menu.MenuActivity;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {

    /**
     * Builds the screen, taps the centre image and advances the looper 7 s, which covers the fade
     * frame plus the 5 s wait, so the results are shown on return; sensors must already be
     * registered.
     */
    static ConfigActivity scan() {
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        activity.findViewById(R.id.centerImage).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        return activity;
    }

    static String text(ConfigActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void scanShowsTheSensorsAndStartOpensTheMenu() {
        Device.addAll();
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        RippleBackground ripple = activity.findViewById(R.id.content);
        activity.findViewById(R.id.centerImage).performClick();
        assertTrue(ripple.isRippleAnimationRunning());
        // one frame starts the image's fade, whose listener shows finding_sensor and waits 5 s
        shadowOf(getMainLooper()).runOneTask();
        assertEquals(activity.getString(R.string.finding_sensor), activity.header.getText().toString());
        // A second tap is made while the search is still pending; by then sensorInfos already
        // holds three entries, before the wait has elapsed.
        activity.findViewById(R.id.centerImage).performClick();
        assertEquals(3, activity.sensorInfos.size());

        // Six more seconds run past the 5 s wait started in the earlier frame, so the ripple is
        // stopped and hidden and the results replace the header.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(ripple.isRippleAnimationRunning());
        assertEquals(View.GONE, ripple.getVisibility());
        assertEquals(activity.getString(R.string.sensor_found), activity.header.getText().toString());
        // With a magnetometer present, its details are the first shown.
        assertEquals("Magnetometer Sensor", text(activity, R.id.type));
        assertEquals("AKM", text(activity, R.id.vendor));
        assertEquals("50 Hz", text(activity, R.id.frequency));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.startButton).getVisibility());
        assertTrue(activity.findViewById(R.id.emfBtn).isEnabled());
        assertTrue(activity.findViewById(R.id.lightBtn).isEnabled());

        // Switching to the light sensor changes only the detail fields; its rate reads "On change"
        // rather than a frequency.
        activity.findViewById(R.id.lightBtn).performClick();
        assertEquals("Sensortek", text(activity, R.id.vendor));
        assertEquals("On change", text(activity, R.id.frequency));
        activity.findViewById(R.id.rfBtn).performClick();
        assertEquals("RF Sensor", text(activity, R.id.type));

        activity.findViewById(R.id.startButton).performClick();
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A fresh instance built after Start finishes at once and forwards to MenuActivity, so the
        // outcome of Start is kept outside the activity instance.
        ConfigActivity again = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MenuActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAMagnetometerTheLightSensorShowsFirstAndEmfIsOff() {
        // With only a light sensor, its details fill the first view and the EMF button is
        // disabled.
        Device.addSensor(Sensor.TYPE_LIGHT, "Light", "Sensortek", 0);
        ConfigActivity activity = scan();
        assertEquals("Lux (Light) Sensor", text(activity, R.id.type));
        assertFalse(activity.findViewById(R.id.emfBtn).isEnabled());
        assertTrue(activity.findViewById(R.id.lightBtn).isEnabled());
    }

    @Test
    public void withoutALightSensorTheMagnetometerDetailsStayAndLuxIsOff() {
        // With only a magnetometer, its details stay and the light button is disabled.
        Device.addSensor(Sensor.TYPE_MAGNETIC_FIELD, "Magnetometer", "AKM", 20000);
        ConfigActivity activity = scan();
        assertEquals("Magnetometer Sensor", text(activity, R.id.type));
        assertTrue(activity.findViewById(R.id.emfBtn).isEnabled());
        assertFalse(activity.findViewById(R.id.lightBtn).isEnabled());
    }
}
