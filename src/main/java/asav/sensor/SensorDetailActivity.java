/*
 * Charts live sensor readings for one sensor. onResume fills the property texts, registers for
 * sensor events, styles the chart and starts a background thread. onSensorChanged handles an event
 * only while the shared collecting flag is set. The first handled event builds one data set per
 * value component, and each later one scrolls the values. The thread sets the flag every 10 ms and
 * each handled event clears it, so events that arrive in between are skipped. onPause and
 * onDestroy stop the thread and unregister the listener.
 */
package asav.sensor;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import unnamed.PrefsHelper;
import unnamed.SensorRegistry;

/**
 * Shows one sensor's properties and a live line chart of its readings; the sensor comes from
 * SensorRegistry.items at the "INDEX" extra.
 */
public class SensorDetailActivity extends AppCompatActivity implements SensorEventListener {
    public CardView chartCard;
    public LineChart chart;
    public Sensor sensor;
    public SensorManager sensorManager;
    public TextView vendorText, resolutionText, maxRangeText, powerText, versionText, nameText;
    public Thread updateThread;
    /**
     * Starts true so the first event after registration is handled before the update thread has
     * run at all.
     */
    public boolean collecting = true;
    public Toolbar toolbar;
    /**
     * Both bounds start past every reading, so the first reading sets them, and only widen as
     * readings pass them; they never shrink.
     */
    public float maxValue = -Float.MAX_VALUE;
    public float minValue = Float.MAX_VALUE;

    /**
     * This is the number of points in each data set, and it is also the index bound for the newest
     * slot. Being static, a value loaded by one instance stays in place for later instances.
     */
    public static float visibleRange = 50;
    /**
     * Stays false until the first sensor event builds the chart, and onResume uses it to keep the
     * chart card hidden until then.
     */
    public boolean chartInitialized = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor_detail);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        chartCard = findViewById(R.id.chartCard);
        vendorText = findViewById(R.id.vendor);
        resolutionText = findViewById(R.id.resolution);
        maxRangeText = findViewById(R.id.maxRange);
        powerText = findViewById(R.id.power);
        versionText = findViewById(R.id.version);
        nameText = findViewById(R.id.name);
    }

    /**
     * Component i of the reading goes to data set i. Each value widens the running bounds, and the
     * Y axis is reset to those bounds padded on both sides by 30% of their spread.
     */
    public final void addEntries(float[] newValues) {
        LineData lineData = chart.getData();
        if (lineData != null) {
            for (int i = 0; i < newValues.length; i++) {
                ILineDataSet set = lineData.getDataSetByIndex(i);
                maxValue = newValues[i] > maxValue ? newValues[i] : maxValue;
                minValue = newValues[i] < minValue ? newValues[i] : minValue;
                // For example, with min -2 and max 8 the spread is 10 and the pad is 3, so the
                // axis runs from -5 to 11. With equal bounds the pad is 0 and the axis collapses
                // to that single value.
                float change = Math.abs(maxValue - minValue) * 0.3f;
                YAxis leftAxis = chart.getAxisLeft();
                leftAxis.setAxisMaximum(maxValue + change);
                leftAxis.setAxisMinimum(minValue - change);
                if (set == null) {
                    set = createDataSet(i + 1);
                    lineData.addDataSet(set);
                }
                // Shift every entry one slot to the left, then write the newest value at the end
                for (int j = 1; j < set.getEntryCount(); j++) {
                    float readJ = set.getEntryForIndex(j).getY();
                    set.getEntryForIndex(j - 1).setY(readJ);
                }
                // With the default range of 50 this writes index 49. The x values set in initChart
                // never change; only the y values move, so the line scrolls without adding
                // entries.
                set.getEntryForIndex((int) visibleRange - 1).setY(newValues[i]);
            }
            // The data is notified first and then the chart, so the next draw recomputes from the
            // shifted values.
            lineData.notifyDataChanged();
            chart.notifyDataSetChanged();
            chart.setVisibleXRangeMaximum(visibleRange);
            // Moving to the entry count keeps the view pinned to the right end of the data.
            chart.moveViewToX(lineData.getEntryCount());
            // The current left offset is kept so the axis labels still fit, while the top, right
            // and bottom margins are dropped to zero.
            chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), 0, 0, 0);

        } else Log.d("TAG", "addEntry: else");
    }

    /**
     * Every set is built the same way: a filled holo-blue bezier line on the left axis with an
     * empty label, and no value labels, circles or highlight.
     */
    public final LineDataSet createDataSet(int index) {
        LineDataSet set = new LineDataSet(null, "");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setLineWidth(2f);
        set.setColor(ColorTemplate.getHoloBlue());
        set.setDrawValues(false);
        set.setHighlightEnabled(false);
        set.setDrawCircles(false);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setCubicIntensity(0.2f);
        set.setDrawFilled(true);
        return set;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow is handled like the back key, and the item is still passed on to
        // the superclass.
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // updateThread and sensorManager stay null if onResume has not run, and updateThread also
        // stays null when onResume returns early for a null sensor; the catches absorb the
        // resulting exceptions.
        try {
            updateThread.interrupt();
        } catch (Exception ignore) {
        }
        try {
            sensorManager.unregisterListener(this);
        } catch (Exception ignore) {
        }
        super.onDestroy();
    }

    // Periodically re-enables handling of the next sensor event
    public final void startUpdateThread() {
        // Interrupting any earlier thread leaves a single thread resetting the flag after repeated
        // resumes.
        if (updateThread != null) updateThread.interrupt();
        updateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    collecting = true;
                    try {
                        // The 10 ms sleep sets the throttle period. An interrupt during the sleep
                        // ends the thread through the return. An interrupt that arrives outside
                        // the sleep leaves the interrupt flag set, so the next sleep throws at
                        // once.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        updateThread.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            updateThread.interrupt();
        } catch (Exception ignore) {
        }
        try {
            sensorManager.unregisterListener(this);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The card is hidden on the first resume and shown on later resumes once the chart has
        // data.
        chartCard.setVisibility(chartInitialized ? View.VISIBLE : View.GONE);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Intent intent = getIntent();
        // Without an INDEX extra, the first registry item is used.
        int index = 0;
        if (intent.hasExtra("INDEX")) {
            index = intent.getIntExtra("INDEX", 0);
        }
        sensor = SensorRegistry.items.get(index).getSensor();
        // Returning here skips both the listener and the thread, so nothing gets charted.
        if (sensor == null) return;
        vendorText.setText(sensor.getVendor());
        getSupportActionBar().setSubtitle(sensor.getName());
        // The value is rounded to five decimals, so 0.0012 shows as 0.00120. The separator follows
        // the default locale.
        resolutionText.setText(String.format("%.5f", sensor.getResolution()));
        maxRangeText.setText(String.format("%.3f", sensor.getMaximumRange()));
        powerText.setText(String.format("%.3f", sensor.getPower()));
        versionText.setText(String.format("%d", sensor.getVersion()));
        nameText.setText(sensor.getName());
        Log.d("TAG", "onResume: " + sensor.toString());
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);

        chart = findViewById(R.id.chart);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setPinchZoom(false);
        chart.setBackgroundColor(getResources().getColor(R.color.dn_white_back));

        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextColor(getResources().getColor(R.color.dn_white_back));

        // modify the x-axis
        XAxis xl = chart.getXAxis();
        xl.setTextColor(getResources().getColor(R.color.dn_white_back));
        xl.setDrawGridLines(false);
        xl.setAvoidFirstLastClipping(true);
        xl.setEnabled(true);

        // modify the y-axis
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(getResources().getColor(R.color.dn_dark));
        leftAxis.setDrawGridLines(false);
        // These starting bounds hold only until the first addEntries call replaces them.
        leftAxis.setAxisMaximum(15f);
        leftAxis.setAxisMinimum(-15f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);
        // A granularity of 0.001 lets the axis labels step as finely as one thousandth.
        leftAxis.setGranularity(0.001f);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getXAxis().setDrawGridLines(false);
        chart.setDrawBorders(false);
        // The thread is started last, after the chart it feeds has been configured.
        startUpdateThread();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (collecting) {
            // The length of the first event decides how many data sets there are, for example
            // three for a reading with x, y and z values.
            if (!chartInitialized) initChart(chart, event.values.length);
            addEntries(event.values);
            // Clearing the flag drops the following events until the update thread sets it again.
            collecting = false;
        }
    }

    public final void initChart(LineChart chart, int len) {
        chartInitialized = true;
        // The preference is stored as a string and parsed to an int, with a default of 50.
        visibleRange = Integer.parseInt(PrefsHelper.getPreferences(this).getString("visible_range", "50"));
        LineData data = new LineData();
        for (int i = 0; i < len; i++) {
            // A new LineData holds no sets, so each index gets a fresh set from createDataSet.
            ILineDataSet set = data.getDataSetByIndex(i);
            if (set == null) {
                set = createDataSet(i + 1);
                data.addDataSet(set);
            }
            // Pre-fill the data set with zero entries up to the visible range
            while (set.getEntryCount() < visibleRange) {
                // Each entry's x is the set's current count, so with a range of 50 the set holds
                // zeros at x values 0 through 49.
                data.addEntry(new Entry(set.getEntryCount(), 0f), i);
            }
        }
        chart.setData(data);
        // The flag was set true above, so this always shows the card.
        chartCard.setVisibility(chartInitialized ? View.VISIBLE : View.GONE);
    }
}
