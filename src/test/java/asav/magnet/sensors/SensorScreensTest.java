/*
 * Robolectric tests of SensorsActivity, which picks a fragment and toolbar title from the int
 * extra "TYPE": 100 light, 101 magnet, 102 RF, 103 acceleration, 105 linear acceleration, and
 * acceleration when the extra is absent. Readings reach the fragments through Device.send, and the
 * tests check formatted values, the magnet level thresholds and cap, the chart window set by
 * visible_range, the tone button and frequency dialog, the refresh thread across pause and resume,
 * and the not-found message when no sensors were added. open drains the main looper after setup so
 * the fragment is attached before shown reads the container.
 */
package asav.magnet.sensors;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.hardware.Sensor;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import asav.magnet.Device;
import asav.magnet.R;
import unnamed.AccelerationFragment;
import unnamed.LinearAccelerationFragment;
import unnamed.LuxFragment;
import unnamed.MagnetFragment;
import unnamed.PrefsHelper;
import unnamed.RfFragment;

@RunWith(RobolectricTestRunner.class)
public class SensorScreensTest {

    /**
     * A null type leaves the extra out, which exercises the default screen.
     */
    static SensorsActivity open(Integer type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SensorsActivity.class);
        if (type != null) {
            intent.putExtra("TYPE", type);
        }
        SensorsActivity activity = Robolectric.buildActivity(SensorsActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    static Fragment shown(SensorsActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Sets firstReading before each event, as the other magnet tests do, then sends a field along
     * x only, so the magnitude is x itself.
     */
    static MagnetFragment field(SensorsActivity activity, float x) {
        MagnetFragment magnet = (MagnetFragment) shown(activity);
        magnet.firstReading = true;
        Device.send(Sensor.TYPE_MAGNETIC_FIELD, x, 0, 0);
        return magnet;
    }

    @Test
    public void typePicksTheFragmentAndTitleAndUpGoesBack() {
        Device.addAll();
        // Each row holds the TYPE extra, the expected fragment class and the expected title; the
        // last row has no extra.
        Object[][] cases = {{100, LuxFragment.class, R.string.lux_title}, {101, MagnetFragment.class, R.string.magnet_title},
                {102, RfFragment.class, R.string.rf_title}, {103, AccelerationFragment.class, R.string.acceleration_title},
                {105, LinearAccelerationFragment.class, R.string.li_acceleration_title},
                {null, AccelerationFragment.class, R.string.acceleration_title}};
        for (Object[] c : cases) {
            SensorsActivity activity = open((Integer) c[0]);
            assertEquals(c[1], shown(activity).getClass());
            assertEquals(activity.getString((Integer) c[2]), activity.toolbar.getTitle().toString());
            // Up, android.R.id.home, is handled and finishes the activity.
            assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void magnetShowsTheFieldItsLevelAndChartAndPlaysTheTone() {
        Device.addAll();
        SensorsActivity activity = open(101);
        MagnetFragment magnet = (MagnetFragment) shown(activity);
        magnet.firstReading = true;
        // The magnitude is √(30² + 40²) = 50, shown as "50.0", and 50 is at most 100, so the level
        // is "Low".
        Device.send(Sensor.TYPE_MAGNETIC_FIELD, 30, 40, 0);
        assertEquals("50.0", magnet.messageView.getText().toString());
        assertEquals("Low", magnet.radLevelView.getText().toString());
        assertTrue(magnet.radLevelView.getBackground() instanceof TransitionDrawable);
        ILineDataSet set = magnet.chart.getData().getDataSetByIndex(0);
        // With the default range the newest reading lands at index 49.
        assertEquals(50f, set.getEntryForIndex(49).getY(), 0.01f);
        // The banner takes its 50 dp and leaves the chart most of the room below the tone buttons.
        View below = (View) magnet.chart.getParent();
        // 50 dp converted by the display density and rounded gives the banner's height in pixels.
        assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), magnet.adView.getHeight());
        // The chart's height must be at least half the space from its top to the bottom of its
        // parent.
        assertTrue(magnet.chart.getHeight() * 2 >= below.getHeight() - magnet.chart.getTop());

        // The first click turns the tone on and TonePlayer reports playing with the volume icon;
        // the second stops it and shows the muted icon.
        magnet.toneToggleButton.performClick();
        assertTrue(magnet.toneOn);
        assertTrue(magnet.tonePlayer.playing);
        assertEquals(R.drawable.ic_volume, shadowOf(magnet.toneToggleButton.getDrawable()).getCreatedFromResId());
        magnet.toneToggleButton.performClick();
        assertFalse(magnet.tonePlayer.playing);
        assertEquals(R.drawable.ic_volume_off, shadowOf(magnet.toneToggleButton.getDrawable()).getCreatedFromResId());

        magnet.toneSettingsButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.frequencyBar)).setProgress(900);
        // Progress 900 shows "900", so the bar's progress is taken as the frequency in Hz.
        assertEquals("900", ((TextView) dialog.findViewById(R.id.frequency)).getText().toString());
        ((Button) dialog.findViewById(R.id.save)).performClick();
        // Save copies the bar's value to the fragment; in the second dialog close discards 1200,
        // keeps 900 and dismisses.
        assertEquals(900, magnet.frequency, 0);
        magnet.toneSettingsButton.performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.frequencyBar)).setProgress(1200);
        ((Button) dialog.findViewById(R.id.close)).performClick();
        assertEquals(900, magnet.frequency, 0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void levelIsHighAbove200MediumAbove100AndTheFieldIsCapped() {
        Device.addAll();
        SensorsActivity activity = open(101);
        // Strictly above 200 is "High" and strictly above 100 is "Medium": 201 gives High, 200 and
        // 101 give Medium, and 100 gives Low.
        assertEquals("High", field(activity, 201).radLevelView.getText().toString());
        assertEquals("Medium", field(activity, 200).radLevelView.getText().toString());
        assertEquals("Low", field(activity, 100).radLevelView.getText().toString());
        assertEquals("Medium", field(activity, 101).radLevelView.getText().toString());
        // A field of 5000 is capped at 1733, which is displayed with a thousands separator and is
        // still "High".
        MagnetFragment magnet = field(activity, 5000);
        assertEquals("1,733.0", magnet.messageView.getText().toString());
        assertEquals("High", magnet.radLevelView.getText().toString());
    }

    @Test
    public void chartKeepsVisibleRangePointsAndScrollsPastThem() throws InterruptedException {
        Device.addAll();
        // commit writes synchronously, so the value is stored before the activity reads it.
        PrefsHelper.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("visible_range", "20").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SensorsActivity.class).putExtra("TYPE", 101);
        ActivityController<SensorsActivity> controller = Robolectric.buildActivity(SensorsActivity.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        MagnetFragment magnet = (MagnetFragment) shown(controller.get());
        ILineDataSet set = magnet.chart.getData().getDataSetByIndex(0);
        // The data set starts already holding 20 entries, one per point of the range.
        assertEquals(20, set.getEntryCount());
        // 20 initial entries plus 25 new ones, trimmed to the newest 20, leave the values 6 to 25.
        for (int i = 1; i <= 25; i++) {
            magnet.addChartEntry(i);
        }
        assertEquals(20, set.getEntryCount());
        assertEquals(6f, set.getEntryForIndex(0).getY(), 0);
        assertEquals(25f, set.getEntryForIndex(19).getY(), 0);
        // The visible right edge sits on the last index, 19.
        assertEquals(19f, magnet.chart.getHighestVisibleX(), 0);

        // A range lowered under the points held (visibleRange is shared and re-read on resume):
        // the newest point still goes last.
        MagnetFragment.visibleRange = 10;
        // With 20 points held, exactly one old point leaves the front, so 25 moves to index 18, 99
        // takes 19, and the set does not shrink to 10.
        magnet.addChartEntry(99);
        assertEquals(99f, set.getEntryForIndex(19).getY(), 0);
        assertEquals(25f, set.getEntryForIndex(18).getY(), 0);
        assertEquals(19f, magnet.chart.getHighestVisibleX(), 0);

        // Pause ends the refresh thread; the resumed screen's fragment runs its own.
        Thread refresh = magnet.refreshThread;
        // The thread must notice the pause within the two-second join.
        controller.pause();
        refresh.join(2000);
        assertFalse(refresh.isAlive());
        controller.resume();
        shadowOf(getMainLooper()).idle();
        // The fragment is read from the container again after resume and must have its own running
        // refresh thread.
        assertTrue(((MagnetFragment) shown(controller.get())).refreshThread.isAlive());
    }

    @Test
    public void rfIsTheMagnetScreenUnderTheRfTitle() {
        Device.addAll();
        SensorsActivity activity = open(102);
        // Field 50 shows "50.0" exactly as on the magnet screen.
        assertEquals("50.0", field(activity, 50).messageView.getText().toString());
        assertEquals(activity.getString(R.string.rf_title), activity.toolbar.getTitle().toString());
    }

    @Test
    public void lightShowsLux() {
        Device.addAll();
        LuxFragment lux = (LuxFragment) shown(open(100));
        Device.send(Sensor.TYPE_LIGHT, 1234.5f);
        // The lux value is shown with one decimal, a thousands separator and the " lx" suffix.
        assertEquals("1,234.5 lx", lux.luxView.getText().toString());
    }

    @Test
    public void accelerationShowsXyzAndDrawsTheVectorFromTheCentre() {
        Device.addAll();
        for (int type : new int[]{103, 105}) {
            AccelerationFragment acceleration = (AccelerationFragment) shown(open(type));
            // Both acceleration screens get the same reading; a positive x puts the line's end
            // right of centre, and its end lies above centre because screen y grows downward.
            Device.send(type == 103 ? Sensor.TYPE_ACCELEROMETER : Sensor.TYPE_LINEAR_ACCELERATION, 4.9f, 2f, 9.8f);
            assertEquals("X: 4.90", acceleration.xView.getText().toString());
            assertEquals("Z: 9.80", acceleration.zView.getText().toString());
            assertTrue(acceleration.axisLineView.centerX > 0);
            assertTrue(acceleration.axisLineView.toX > acceleration.axisLineView.centerX);
            assertTrue(acceleration.axisLineView.toY < acceleration.axisLineView.centerY);
        }
    }

    @Test
    public void withoutTheSensorEachScreenSaysSo() {
        // No sensors are added in this test, so none of these types has a default sensor; type 102
        // is not checked here.
        for (int type : new int[]{100, 101, 103, 105}) {
            SensorsActivity activity = open(type);
            assertTrue(Device.shows(activity.getWindow().getDecorView(), activity.getString(R.string.sensor_not_found)));
        }
        // Without its sensor the magnet screen never creates its chart, so the field stays null.
        assertNull(((MagnetFragment) shown(open(101))).chart);
    }
}
