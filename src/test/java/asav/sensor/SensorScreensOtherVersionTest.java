/*
 * Robolectric tests for the sensor list and detail screens. The home screen lists the registered
 * sensors, and a tap opens the detail screen with an INDEX extra, which is the position in
 * SensorRegistry.items. The detail screen shows sensor specifications as fixed-decimal text. It
 * also keeps a chart hidden until a reading arrives while collecting is set. The chart keeps the
 * latest readings, limited by the "visible_range" preference, and its y bounds only grow. Device's
 * static calls register the sensors and send the readings.
 */
package asav.sensor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import asav.magnet.Device;
import unnamed.PrefsHelper;
import unnamed.SensorRegistry;

@RunWith(RobolectricTestRunner.class)
public class SensorScreensOtherVersionTest {

    static String text(SensorDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * Idling the main looper lets work posted during creation finish before the list is read.
     */
    static SensorInfoHome home() {
        Device.addAll();
        SensorInfoHome home = Robolectric.buildActivity(SensorInfoHome.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return home;
    }

    /**
     * The index must be a valid position in SensorRegistry.items.
     */
    static SensorDetailActivity detail(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SensorDetailActivity.class).putExtra("INDEX", index);
        return Robolectric.buildActivity(SensorDetailActivity.class, intent).setup().get();
    }

    @Test
    public void homeListsTheSensorsAndATapOpensTheDetail() {
        SensorInfoHome home = home();
        assertEquals(home.getString(R.string.app_name), home.toolbar.getTitle().toString());
        assertNotNull(home.toolbar.getNavigationIcon());
        assertEquals(View.VISIBLE, home.findViewById(R.id.viewPagerTab).getVisibility());
        ListView list = home.findViewById(R.id.sensorList);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Magnetometer", list.getAdapter().getItem(1));
        // Clicking position 1 sends that same number as INDEX.
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SensorDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("INDEX", -1));

        SensorDetailActivity detail = Robolectric.buildActivity(SensorDetailActivity.class, opened).setup().get();
        assertEquals("AKM", text(detail, R.id.vendor));
        // Resolution is shown with five decimals, while range and power use three.
        assertEquals("0.01500", text(detail, R.id.resolution));
        assertEquals("2000.000", text(detail, R.id.maxRange));
        assertEquals("0.500", text(detail, R.id.power));
        assertEquals("3", text(detail, R.id.version));
        assertEquals("Magnetometer", text(detail, R.id.name));
        assertEquals("Magnetometer", detail.getSupportActionBar().getSubtitle().toString());
    }

    @Test
    public void detailShowsTheChartAfterTheFirstEventAndScrollsItsLines() {
        home();
        // The preference is stored as a string and committed before the detail screen is built, so
        // the window of 25 entries applies to this chart.
        PrefsHelper.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("visible_range", "25").commit();
        int index = 0;
        // The accelerometer's position is searched for rather than assumed, since the registry
        // order is not fixed here.
        while (SensorRegistry.items.get(index).getSensor().getType() != Sensor.TYPE_ACCELEROMETER) {
            index++;
        }
        SensorDetailActivity detail = detail(index);
        assertEquals(View.GONE, detail.chartCard.getVisibility());
        // collecting is set directly so that the sent reading is taken in; until then the chart
        // card stays hidden.
        detail.collecting = true;
        Device.send(Sensor.TYPE_ACCELEROMETER, 1, 2, 3);
        assertEquals(View.VISIBLE, detail.chartCard.getVisibility());
        // There is one data set per value of the reading.
        assertEquals(3, detail.chart.getData().dataSets.size());
        // readings 1 to 3, all above zero: the axis spans them, with 30 % of 2 on each side
        assertEquals(0.4f, detail.chart.getAxisLeft().axisMinimum, 0.01f);
        assertEquals(3.6f, detail.chart.getAxisLeft().axisMaximum, 0.01f);
        // One reading plus 30 rows gives 31 entries. The window of 25 drops the first six (the 1,
        // then 1 to 5), so index 0 holds 6 and index 24 holds 30.
        for (int i = 1; i <= 30; i++) {
            detail.addEntries(new float[]{i, -i, 0});
        }
        ILineDataSet x = detail.chart.getData().getDataSetByIndex(0);
        assertEquals(25, x.getEntryCount());
        assertEquals(30f, x.getEntryForIndex(24).getY(), 0);
        assertEquals(6f, x.getEntryForIndex(0).getY(), 0);
        assertEquals(-30f, detail.chart.getData().getDataSetByIndex(1).getEntryForIndex(24).getY(), 0);
        // the bounds only widen: 30 and -30, with 30 % of their distance on each side
        assertEquals(48f, detail.chart.getAxisLeft().axisMaximum, 0.01f);
        assertEquals(-48f, detail.chart.getAxisLeft().axisMinimum, 0.01f);
        assertEquals(24f, detail.chart.getHighestVisibleX(), 0);
    }
}
