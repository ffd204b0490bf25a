package asav.sensor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.github.mikephil.charting.charts.LineChart;

import unnamed.cu;
import unnamed.d50;
import unnamed.de;
import unnamed.k90;
import unnamed.kh0;
import unnamed.oi;
import unnamed.p50;
import unnamed.rn0;
import unnamed.su;
import unnamed.t30;
import unnamed.t50;
import unnamed.tn0;
import unnamed.uu;
import unnamed.v40;
import unnamed.vq;
import unnamed.z5;

/**
 * Shows one sensor's properties and a live line chart of its readings; the sensor comes from de.e
 * at the "INDEX" extra.
 */
public class SensorDetailActivity extends androidx.appcompat.app.c implements SensorEventListener {
    public CardView chartCard;
    public LineChart chart;
    public Sensor sensor;
    public SensorManager sensorManager;
    public TextView vendorText, resolutionText, maxRangeText, powerText, versionText, nameText;
    public Thread updateThread;
    public boolean collecting = true;
    public Toolbar toolbar;
    /**
     * Both bounds start at Float.MIN_VALUE, the smallest positive float, and only widen as
     * readings pass them; they never shrink.
     */
    public float maxValue = Float.MIN_VALUE;
    public float minValue = Float.MIN_VALUE;

    /**
     * Number of points per line; initChart overwrites it from the "visible_range" preference.
     */
    public static float visibleRange = 50;
    public boolean chartInitialized = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(p50.g);
        toolbar = (Toolbar) findViewById(d50.J0);
        toolbar.setTitle(t50.d);
        b0(toolbar);
        T().x(t50.d);
        T().s(true);
        T().t(true);
        chartCard = findViewById(d50.s);
        vendorText = findViewById(d50.P);
        resolutionText = findViewById(d50.s0);
        maxRangeText = findViewById(d50.R);
        powerText = findViewById(d50.l0);
        versionText = findViewById(d50.R0);
        nameText = findViewById(d50.U);
    }

    /**
     * One data set per value in the event. The axis gets 30% padding on each side, e.g. max 10 and
     * min -2 give 3.6 padding, so the axis runs from -5.6 to 13.6.
     */
    public final void addEntries(float[] newValues) {
        su lineData = (su) chart.getData();
        if (lineData != null) {
            for (int i = 0; i < newValues.length; i++) {
                vq set = (vq) lineData.g(i);
                maxValue = newValues[i] > maxValue ? newValues[i] : maxValue;
                minValue = newValues[i] < minValue ? newValues[i] : minValue;
                float change = Math.abs(maxValue - minValue) * 0.3f;
                z5 leftAxis = chart.getAxisLeft();
                leftAxis.C(maxValue + change);
                leftAxis.D(minValue - change);
                if (set == null) {
                    set = createDataSet(i + 1);
                    lineData.a(set);
                }
                // Shift every entry one slot to the left, then write the newest value at the end
                for (int j = 1; j < set.L(); j++) {
                    float readJ = set.T(j).c();
                    set.T(j - 1).e(readJ);
                }
                // Index visibleRange - 1 exists because initChart pre-fills each set to
                // visibleRange entries.
                set.T((int) visibleRange - 1).e(newValues[i]);
            }
            lineData.t();
            chart.n();
            // Reapplied after every update so the window stays visibleRange points wide.
            chart.setVisibleXRangeMaximum(visibleRange);
            chart.I(lineData.j());
            chart.L(chart.getViewPortHandler().F(), 0, 0, 0);

        } else Log.d("TAG", "addEntry: else");
    }

    /**
     * Sets use the left axis and draw as a horizontal-bezier curve with 0.2 intensity.
     */
    public final uu createDataSet(int index) {
        uu set = new uu(null, "");
        set.e0(tn0.a.LEFT);
        set.r0(2f);
        set.f0(kh0.b());
        set.h0(false);
        set.g0(false);
        set.t0(false);
        set.u0(uu.a.HORIZONTAL_BEZIER);
        set.s0(0.2f);
        set.p0(true);
        return set;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // updateThread is still null if onResume returned early for a null sensor; the catch
        // absorbs that.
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
        if (updateThread != null) updateThread.interrupt();
        updateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    collecting = true;
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        // An interrupt outside sleep stays pending, so the next sleep throws at
                        // once and the loop still ends.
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
        // The chart card stays hidden until the first sensor event has built the chart.
        chartCard.setVisibility(chartInitialized ? View.VISIBLE : View.GONE);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Intent intent = getIntent();
        int index = 0;
        if (intent.hasExtra("INDEX")) {
            index = intent.getIntExtra("INDEX", 0);
        }
        // Falls back to index 0 when the intent carries no "INDEX" extra.
        sensor = ((k90) de.e.get(index)).b();
        // A null sensor leaves the screen with no listener, chart setup or update thread.
        if (sensor == null) return;
        vendorText.setText(sensor.getVendor());
        T().y(sensor.getName());
        resolutionText.setText(String.format("%.5f", sensor.getResolution()));
        maxRangeText.setText(String.format("%.3f", sensor.getMaximumRange()));
        powerText.setText(String.format("%.3f", sensor.getPower()));
        versionText.setText(String.format("%d", sensor.getVersion()));
        nameText.setText(sensor.getName());
        Log.d("TAG", "onResume: " + sensor.toString());
        // Events arrive on the main thread, so chart is assigned below before the first
        // onSensorChanged call.
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);

        chart = findViewById(d50.r);
        chart.getDescription().g(false);
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setPinchZoom(false);
        chart.setBackgroundColor(getResources().getColor(v40.d));

        cu l = chart.getLegend();
        l.G(cu.c.LINE);
        l.h(getResources().getColor(v40.d));

        // modify the x-axis
        rn0 xl = chart.getXAxis();
        xl.h(getResources().getColor(v40.d));
        xl.E(false);
        xl.K(true);
        xl.g(true);

        // modify the y-axis
        tn0 leftAxis = chart.getAxisLeft();
        leftAxis.h(getResources().getColor(v40.c));
        leftAxis.E(false);
        // Starting bounds only; addEntries replaces them after the first reading.
        leftAxis.C(15f);
        leftAxis.D(-15f);
        leftAxis.E(true);
        leftAxis.G(true);
        leftAxis.F(0.001f);
        chart.getAxisRight().g(false);
        chart.getAxisLeft().E(false);
        chart.getXAxis().E(false);
        chart.setDrawBorders(false);
        startUpdateThread();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (collecting) {
            // The line count is fixed by the value count of the first event.
            if (!chartInitialized) initChart(chart, event.values.length);
            addEntries(event.values);
            collecting = false;
        }
    }

    public final void initChart(LineChart chart, int len) {
        chartInitialized = true;
        SharedPreferences sp = t30.a(this);
        String str = sp.getString("visible_range", "50");
        // Throws NumberFormatException if the stored preference is not an integer string.
        visibleRange = Integer.parseInt(str);
        su data = new su();
        for (int i = 0; i < len; i++) {
            vq set = (vq) data.g(i);
            if (set == null) {
                set = createDataSet(i + 1);
                data.a(set);
            }
            // Pre-fill the data set with zero entries up to the visible range
            while (set.L() < visibleRange) {
                // Entries get x values 0 to visibleRange - 1, e.g. 0 to 49 for the default 50.
                data.b(new oi(set.L(), 0f), i);
            }
        }
        chart.setData(data);
        chartCard.setVisibility(chartInitialized ? View.VISIBLE : View.GONE);
    }
}
