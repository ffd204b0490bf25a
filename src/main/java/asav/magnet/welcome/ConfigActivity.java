/*
 * Runs the first-time setup screen, which scans for sensors and shows their details before moving
 * on to the menu; if setup is already recorded as done, it opens MenuActivity at once. Tapping the
 * center image hands control to ScanClickListener, which fills sensorInfos and sets sensorFound.
 * SensorSearchAnimationListener and RippleStopRunnable then end the ripple by starting
 * fadeAnimation, whose start callback here shows the result text, fills the detail views and
 * reveals the buttons. onInfo switches the shown details by the passed view's tag, and onStart
 * opens the menu.
 */
package asav.magnet.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import asav.magnet.R;
import asav.magnet.menu.MenuActivity;

import com.google.android.gms.ads.MobileAds;
import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.TextAnimator;

public class ConfigActivity extends AppCompatActivity {

    /**
     * ScanClickListener sets this to true during the scan; the fade's start callback reads it to
     * pick the result text.
     */
    public boolean sensorFound = false;
    /**
     * ScanClickListener clears this on the first scan tap, so later taps start no second scan.
     */
    public boolean scanAllowed = true;

    public TextView header;

    public TextAnimator textAnimator;

    /**
     * A scan fills this in fixed order: index 0 magnetometer, 1 light sensor, 2 RF entry. A
     * missing magnetometer or light sensor is stored as null, so the indexes never shift.
     */
    public List<SensorInfo> sensorInfos = new ArrayList<>();

    /**
     * Holds the display strings for one sensor; all five are put as they are into the matching
     * text views.
     */
    public class SensorInfo {

        public String type;
        public String vendor;
        public String power;
        public String frequency;
        public String version;

        public SensorInfo(String type, String vendor, String power, String frequency, String version) {
            this.type = type;
            this.vendor = vendor;
            this.power = power;
            this.frequency = frequency;
            this.version = version;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_config);

        header = findViewById(R.id.header);

        textAnimator = new TextAnimator(this);

        // Starts the Google Mobile Ads SDK on every creation, including the one that forwards
        // straight to the menu.
        MobileAds.initialize(this);

        // When setup is recorded as done, the menu opens and this activity finishes, though the
        // listener setup below still runs first.
        if (AppPreferences.isSetupDone(this)) {
            startActivity(new Intent(this, MenuActivity.class));
            finish();
        }

        final RippleBackground rippleBackground = findViewById(R.id.content);
        // RippleStopRunnable starts this through ScanClickListener's field after the scan wait;
        // its start callback shows the result and its end callback hides the ripple.
        final Animation fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                String finding_result;
                if (sensorFound) {
                    finding_result = getResources().getString(R.string.sensor_found);
                } else {
                    finding_result = getResources().getString(R.string.sensor_not_found);
                }
                textAnimator.animateText(finding_result, header);
                // The detail views show the first sensor that exists, in the order magnetometer,
                // light, RF; with no magnetometer but a light sensor, index 1 is shown and only
                // the light flag is stored.
                if (sensorFound) {
                    boolean emf_exist = false;
                    // A null slot means the device reported no such sensor; a non-null one is
                    // recorded in preferences, which the button states below read back.
                    if (sensorInfos.get(0) != null) {
                        emf_exist = true;
                        AppPreferences.markMagnetSensorFound(ConfigActivity.this);
                        // set default sensor info that is emf
                        ((TextView) findViewById(R.id.type)).setText(sensorInfos.get(0).type);
                        ((TextView) findViewById(R.id.vendor)).setText(sensorInfos.get(0).vendor);
                        ((TextView) findViewById(R.id.version)).setText(sensorInfos.get(0).version);
                        ((TextView) findViewById(R.id.power)).setText(sensorInfos.get(0).power);
                        ((TextView) findViewById(R.id.frequency)).setText(sensorInfos.get(0).frequency);
                    }
                    // When the light slot is null too and there was no magnetometer, the else
                    // branch falls back to the RF entry at index 2, which a scan always fills.
                    if (sensorInfos.get(1) != null) {
                        AppPreferences.markLightSensorFound(ConfigActivity.this);
                        // Light details are shown only when the magnetometer slot was empty, so
                        // the magnetometer keeps priority.
                        if (!emf_exist) {
                            // set default sensor info that is lux
                            ((TextView) findViewById(R.id.type)).setText(sensorInfos.get(1).type);
                            ((TextView) findViewById(R.id.vendor)).setText(sensorInfos.get(1).vendor);
                            ((TextView) findViewById(R.id.version)).setText(sensorInfos.get(1).version);
                            ((TextView) findViewById(R.id.power)).setText(sensorInfos.get(1).power);
                            ((TextView) findViewById(R.id.frequency)).setText(sensorInfos.get(1).frequency);
                        }
                    } else if (!emf_exist) {
                        ((TextView) findViewById(R.id.type)).setText(sensorInfos.get(2).type);
                        ((TextView) findViewById(R.id.vendor)).setText(sensorInfos.get(2).vendor);
                        ((TextView) findViewById(R.id.version)).setText(sensorInfos.get(2).version);
                        ((TextView) findViewById(R.id.power)).setText(sensorInfos.get(2).power);
                        ((TextView) findViewById(R.id.frequency)).setText(sensorInfos.get(2).frequency);
                    }
                    // animated the buttons
                    textAnimator.animateView(findViewById(R.id.sens_info));
                    textAnimator.animateView(findViewById(R.id.sensor_list));
                    textAnimator.animateView(findViewById(R.id.startButton));
                    // Button state is read back from preferences, where the branches above mark
                    // each sensor that was found.
                    findViewById(R.id.emfBtn).setEnabled(AppPreferences.hasMagnetSensor(ConfigActivity.this));
                    findViewById(R.id.lightBtn).setEnabled(AppPreferences.hasLightSensor(ConfigActivity.this));
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The ripple is removed from the layout once it has faded out.
                rippleBackground.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        final ImageView imageView = findViewById(R.id.centerImage);
        // The listener receives the ripple, the fade and the image so the scan chain can drive all
        // three.
        imageView.setOnClickListener(new ScanClickListener(this, rippleBackground, fadeAnimation, imageView));
    }

    /**
     * Picks the detail set by the view's tag, with emf, lux and rf mapped to indexes 0, 1 and 2;
     * any other tag changes nothing.
     */
    public void onInfo(View view) {
        if (view.getTag().toString().equals("emf")) {
            ((TextView) findViewById(R.id.type)).setText(sensorInfos.get(0).type);
            ((TextView) findViewById(R.id.vendor)).setText(sensorInfos.get(0).vendor);
            ((TextView) findViewById(R.id.version)).setText(sensorInfos.get(0).version);
            ((TextView) findViewById(R.id.power)).setText(sensorInfos.get(0).power);
            ((TextView) findViewById(R.id.frequency)).setText(sensorInfos.get(0).frequency);
        } else if (view.getTag().toString().equals("lux")) {
            ((TextView) findViewById(R.id.type)).setText(sensorInfos.get(1).type);
            ((TextView) findViewById(R.id.vendor)).setText(sensorInfos.get(1).vendor);
            ((TextView) findViewById(R.id.version)).setText(sensorInfos.get(1).version);
            ((TextView) findViewById(R.id.power)).setText(sensorInfos.get(1).power);
            ((TextView) findViewById(R.id.frequency)).setText(sensorInfos.get(1).frequency);
        } else if (view.getTag().toString().equals("rf")) {
            ((TextView) findViewById(R.id.type)).setText(sensorInfos.get(2).type);
            ((TextView) findViewById(R.id.vendor)).setText(sensorInfos.get(2).vendor);
            ((TextView) findViewById(R.id.version)).setText(sensorInfos.get(2).version);
            ((TextView) findViewById(R.id.power)).setText(sensorInfos.get(2).power);
            ((TextView) findViewById(R.id.frequency)).setText(sensorInfos.get(2).frequency);
        }
    }

    /**
     * Finishing after starting the menu takes the setup screen off the back stack.
     */
    public void onStart(View view) {
        startActivity(new Intent(this, MenuActivity.class));
        finish();
    }

}
