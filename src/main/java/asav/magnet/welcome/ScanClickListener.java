/*
 * Handles the tap that starts the sensor scan: it starts the ripple, reads the magnetometer and
 * light sensors from SensorManager into the activity's list, adds a fixed RF entry, and fades out
 * the tapped image. That fade's listener then starts the wait that ends the ripple.
 */
package asav.magnet.welcome;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import asav.magnet.R;

import com.skyfishjy.library.RippleBackground;

import unnamed.SensorUtils;

public class ScanClickListener implements View.OnClickListener {

    public final ConfigActivity activity;
    public final RippleBackground rippleBackground;
    public final Animation fadeAnimation;
    public final ImageView imageView;

    public ScanClickListener(ConfigActivity activity, RippleBackground rippleBackground, Animation fadeAnimation, ImageView imageView) {
        this.activity = activity;
        this.rippleBackground = rippleBackground;
        this.fadeAnimation = fadeAnimation;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        // Both checks must pass; scanAllowed stays false after this line, so only the first tap
        // scans and the list gets exactly three entries.
        if (!rippleBackground.isRippleAnimationRunning() && activity.scanAllowed) { // it prevents to click double-time
            activity.scanAllowed = false;
            rippleBackground.startRippleAnimation();

            SensorManager sensorManager = (SensorManager)activity.getSystemService(Context.SENSOR_SERVICE);

            // get magnetic sensor details
            Sensor magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            // A null is added rather than skipped, keeping the magnetometer at index 0 as
            // ConfigActivity expects.
            if (magneticSensor == null) {
                activity.sensorInfos.add(null);
            } else {
                // getPower reports milliamps, hence the unit; the frequency text is built from
                // getMinDelay, the sensor's minimum delay in microseconds.
                activity.sensorInfos.add(activity.new SensorInfo("Magnetometer Sensor", magneticSensor.getVendor(),
                        magneticSensor.getPower() + " mA", SensorUtils.formatFrequency(magneticSensor.getMinDelay()),
                        magneticSensor.getVersion() + ""));
            }

            Sensor luxSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (luxSensor == null) {
                activity.sensorInfos.add(null);
            } else {
                activity.sensorInfos.add(activity.new SensorInfo("Lux (Light) Sensor", luxSensor.getVendor(),
                        luxSensor.getPower() + " mA", SensorUtils.formatFrequency(luxSensor.getMinDelay()),
                        luxSensor.getVersion() + ""));
            }

            // RF Sensor
            activity.sensorInfos.add(activity.new SensorInfo("RF Sensor", "N/A",
                    "0.001 mA", "N/A",
                    "1"));

            // The RF entry is fixed text rather than a device sensor, so sensorFound is true after
            // every scan, even with neither hardware sensor present.
            activity.sensorFound = true;

            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
            // The start callback of this listener begins the five-second wait before the ripple is
            // stopped.
            animation.setAnimationListener(new SensorSearchAnimationListener(this));
            imageView.startAnimation(animation);
        }
    }
}
