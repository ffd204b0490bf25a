/*
 * Shows the strength of the magnetic field from the device's magnetometer as a number, a
 * three-step level label, a scrolling line chart, and an optional tone whose pitch rises with the
 * field. onCreateView builds the views, and only when a sensor exists does it set up the ad, the
 * chart and the refresh thread. onResume registers the sensor listener, re-reads visibleRange and
 * creates a new TonePlayer. onPause and onDestroy stop the tone, the thread and the listener. Each
 * onSensorChanged reading updates the text, level and tone, but adds a chart point only while
 * firstReading is true. The refresh thread sets firstReading back to true every 10 ms, which
 * limits how often the chart can grow.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.TransitionDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import asav.magnet.R;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

public class MagnetFragment extends Fragment implements SensorEventListener {
    //  values used to display correct radiation level
    public final int levelHigh = 1, levelMedium = 2, levelLow = 3;
    /**
     * Created only when a sensor is found; otherwise it stays null.
     */
    public AdView adView;

    public SensorManager sensorManager;
    public TextView messageView;
    public TextView radLevelView;
    public ImageView toneToggleButton;
    public LineChart chart;

    public ImageView toneSettingsButton;

    /**
     * Null when the device has no magnetic field sensor. onCreateView and onResume check it to
     * skip the ad, chart, thread and listener work.
     */
    public Sensor sensor;
    /**
     * Holds the latest refresh loop; startRefreshThread interrupts the previous one before
     * replacing it.
     */
    public Thread refreshThread;

    /**
     * Static, so every instance shares it. It is read from the visible_range preference with a
     * default of "50", which must be an integer string or parseInt throws.
     */
    public static float visibleRange = 50f;
    /**
     * Created in onResume; the click handlers, setToneEnabled and onSensorChanged rely on onResume
     * having run first.
     */
    public TonePlayer tonePlayer;
    /**
     * Starts at levelHigh, so a first reading of 100 or less plays the transition used for leaving
     * the high level.
     */
    public double lastLevel = levelHigh;
    /**
     * Base pitch; the played frequency is this value plus the field strength, and only the
     * settings dialog's Save changes it.
     */
    public double frequency = 700;
    public boolean toneOn = false;

    /**
     * Set to true by the refresh thread and cleared by onSensorChanged after it adds a chart
     * point.
     */
    public boolean firstReading = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/Iceland-Regular.ttf");

        final View v = inflater.inflate(R.layout.activity_magnet, container, false);
        messageView = v.findViewById(R.id.message);
        radLevelView = v.findViewById(R.id.radLevel);
        toneToggleButton = v.findViewById(R.id.toneToggleBtn);
        toneSettingsButton = v.findViewById(R.id.toneSettings);
        messageView.setTypeface(font);
        // The icon follows toneOn, which keeps its value as a field when the view is recreated.
        toneToggleButton.setImageResource(toneOn? R.drawable.ic_volume : R.drawable.ic_volume_off);

        //  sensor init
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // Without a sensor, only a persistent snackbar appears, and chart, adView and
        // refreshThread stay null.
        if (sensor == null) {
            Snackbar.make(radLevelView, getString(R.string.sensor_not_found), Snackbar.LENGTH_INDEFINITE).show();
        } else {
            //  Ad init
            FrameLayout adViewContainer = v.findViewById(R.id.ad_view_container);
            adView = new AdView(getContext());
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            // The size is computed first and set once, which the AdView needs before it loads an
            // ad.
            AdSize adSize = AdSizeHelper.getAdSize(getActivity());
            adViewContainer.addView(adView);
            adView.setAdSize(adSize);

            //  graph init
            chart = v.findViewById(R.id.chart1);
            chart.getDescription().setEnabled(false);
            chart.setTouchEnabled(false);
            chart.setDragEnabled(false);
            chart.setScaleEnabled(false);
            chart.setDrawGridBackground(false);
            chart.setPinchZoom(false);
            chart.setBackgroundColor(getResources().getColor(R.color.dn_white_back));
            ILineDataSet set;
            LineData data = new LineData();
            set = data.getDataSetByIndex(0);

            // A new LineData starts with no data sets, so this branch creates the single data set
            // at index 0.
            if (set == null) {
                set = createDataSet();
                data.addDataSet(set);
            }

            // A changed preference sets how many zero points the padding loop below adds.
            visibleRange = Integer.parseInt(PrefsHelper.getPreferences(getContext()).getString("visible_range", "50"));

            // Pads the data set with zero values, x taken from the entry count, until the count reaches
            // visibleRange; the loop relies on each added entry raising that value.
            while (set.getEntryCount() < visibleRange)
                data.addEntry(new Entry(set.getEntryCount(), 0), 0);

            data.setValueTextColor(Color.GRAY);
            chart.setData(data);
            Legend legend = chart.getLegend();
            legend.setForm(Legend.LegendForm.LINE);
            legend.setTextColor(getResources().getColor(R.color.dn_white_back));

            XAxis xAxis = chart.getXAxis();
            xAxis.setTextColor(getResources().getColor(R.color.dn_white_back));
            xAxis.setDrawGridLines(false);
            xAxis.setAvoidFirstLastClipping(true);
            xAxis.setEnabled(true);

            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.setTextColor(getResources().getColor(R.color.dn_dark));
            leftAxis.setDrawGridLines(false);
            // With the y range fixed at 0 to 230, plotted values above 230 lie outside the axis
            // while the text view still shows them.
            leftAxis.setAxisMaximum(230f);
            leftAxis.setAxisMinimum(0f);
            leftAxis.setDrawGridLines(true);

            YAxis rightAxis = chart.getAxisRight();
            rightAxis.setEnabled(false);
            // These later calls turn grid lines off again, overriding the setDrawGridLines(true)
            // call above.
            chart.getAxisLeft().setDrawGridLines(false);
            chart.getXAxis().setDrawGridLines(false);
            chart.setDrawBorders(false);

            //  start chart refresh thread
            startRefreshThread();
        }

        toneToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the current state, starting or stopping the tone.
                setToneEnabled(!toneOn);
            }
        });

        toneSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tone is switched off before the settings dialog opens; the user turns it
                // back on with the toggle.
                setToneEnabled(false);
                showToneSettingsDialog(getContext(), tonePlayer);
            }
        });

        return v;
    }

    /**
     * Seeds the seek bar and label from frequency. Only Save writes a value back, by parsing the
     * label text, so Close leaves frequency unchanged.
     */
    public void showToneSettingsDialog(Context context, TonePlayer tonePlayer) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_tone_settings, null);
        dialogBuilder.setView(view);

        final AlertDialog dialog = dialogBuilder.create();
        Button btnSave = view.findViewById(R.id.save);
        Button btnClose = view.findViewById(R.id.close);
        final TextView frequencyView = view.findViewById(R.id.frequency);
        SeekBar freqView = view.findViewById(R.id.frequencyBar);
        // The cast truncates, e.g. 700.0 becomes progress 700, while the label shows "700.0" until
        // the bar moves.
        freqView.setProgress((int) frequency);
        frequencyView.setText(frequency + "");

        freqView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // After the first move, the label holds the integer progress as text, e.g. "850".
                frequencyView.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses whichever text the label holds, e.g. "850" becomes 850.0 or "700.0" stays
                // 700.0.
                frequency = Double.parseDouble(frequencyView.getText().toString());
                dialog.dismiss();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //  adds entry to the chart
    public final void addChartEntry(float y) {
        // chart exists only when a sensor exists. This method's only caller is onSensorChanged,
        // which runs only after onResume registered that sensor.
        LineData data = chart.getData();

        if (data != null) {
            ILineDataSet set = data.getDataSetByIndex(0);
            if (set == null) {
                set = createDataSet();
                data.addDataSet(set);
            }

            // Once visibleRange is reached, the point count stays fixed and y goes into the last
            // index, e.g. 49 for the default 50, or 49 still after the range is lowered to 20.
            if (data.getEntryCount() < visibleRange)
                data.addEntry(new Entry(set.getEntryCount(), y), 0);
            else{
                // Shifts each y value one slot left, dropping the oldest value at index 0; the x
                // values stay 0 to n-1.
                for (int i = 1; i < set.getEntryCount(); i++) {
                    float val = set.getEntryForIndex(i).getY();
                    set.getEntryForIndex(i-1).setY(val);
                }
                set.getEntryForIndex(set.getEntryCount() - 1).setY(y);
            }
            // Both notifications are needed: the data recomputes its bounds and the chart
            // recomputes its axes before the viewport moves.
            data.notifyDataChanged();
            chart.notifyDataSetChanged();
            // Shows at most visibleRange x units and scrolls so the newest point stays in view.
            chart.setVisibleXRangeMaximum(visibleRange);
            chart.moveViewToX(data.getEntryCount());
            // Keeps the left offset for the axis labels and removes the top, right and bottom
            // padding.
            chart.setViewPortOffsets(chart.getViewPortHandler().offsetLeft(), 0, 0, 0);
        }
    }

    /**
     * The line is green with horizontal bezier smoothing; on API 18 and later the gradient
     * drawable is set as fill, and older versions fill with black instead.
     */
    public final LineDataSet createDataSet() {
        LineDataSet set = new LineDataSet(null, "");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setLineWidth(1f);
        set.setColor(getResources().getColor(R.color.green));
        set.setDrawValues(false);
        set.setHighlightEnabled(false);
        set.setDrawCircles(false);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setCubicIntensity(0.2f);
        set.setDrawFilled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

            set.setFillDrawable(DrawableLoader.getDrawable(getContext(), R.drawable.mag_gradiant));
        } else {
            set.setFillColor(Color.BLACK);
        }
        return set;
    }

    //  starts thread that controls chart entries update speed
    public final void startRefreshThread() {
        // The old loop is interrupted before the new one starts, so only one loop sets
        // firstReading at a time.
        if (refreshThread != null)
            refreshThread.interrupt();

        refreshThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs until it is interrupted. The 10 ms sleep sets the spacing of chart samples,
                // so raising it thins the plotted points.
                while (true) {
                    firstReading = true;
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        // onPause and onDestroy interrupt it; onResume starts a new one.
                        return;
                    }
                }
            }
        });
        refreshThread.start();
    }

    /**
     * Called from onResume only when a sensor exists, which is also the only case where adView was
     * created.
     */
    public final void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // load ad to ad view
        adView.loadAd(adRequest);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // This guard keeps only magnetic field events.
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            float magx = event.values[0];
            float magy = event.values[1];
            float magz = event.values[2];

            // Gives the vector magnitude in microtesla, e.g. the values (30, 40, 0) give 50.
            double field = Math.sqrt(magx * magx + magy * magy + magz * magz);

            //  cap very high readings
            if (field > 1732)
                field = 1733;

            // With the default base of 700 and a field of 50, the tone plays at 750.
            tonePlayer.setFrequency(frequency + field);

            // Groups thousands and keeps one decimal, e.g. 1234.56 shows as "1,234.6" with locale
            // separators.
            messageView.setText(String.format("%1$,.1f", field));


            // Readings above 200 are high, above 100 medium, and the rest low. The transition
            // drawable depends on the previous level so the colour change starts from the old
            // state.
            if (field > 200) {
                if (lastLevel == levelLow) {
                    // setBackground exists only from API 16 (JELLY_BEAN), so older versions use
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        radLevelView.setBackgroundDrawable(DrawableLoader.getDrawable(getContext(), R.drawable.transition_drawable_gr));
                    } else {
                        radLevelView.setBackground(DrawableLoader.getDrawable(getContext(), R.drawable.transition_drawable_gr));
                    }
                    // The cast requires the loaded resource to be a TransitionDrawable; 300 is the
                    // animation length in ms.
                    TransitionDrawable transition = (TransitionDrawable) radLevelView.getBackground();
                    transition.startTransition(300);
                } else if (lastLevel == levelMedium) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        radLevelView.setBackgroundDrawable(DrawableLoader.getDrawable(getContext(), R.drawable.transition_drawable_yr));
                    } else {
                        radLevelView.setBackground(DrawableLoader.getDrawable(getContext(), R.drawable.transition_drawable_yr));
                    }
                    TransitionDrawable transition = (TransitionDrawable) radLevelView.getBackground();
                    transition.startTransition(300);
                }

                // No transition starts when the level is unchanged. This only fills an empty
                // background, e.g. on the first reading above 200, when lastLevel is still
                // levelHigh.
                if (radLevelView.getBackground() == null) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        radLevelView.setBackgroundDrawable(DrawableLoader.getDrawable(getContext(), R.drawable.transition_drawable_ry));
                    } else {
                        radLevelView.setBackground(DrawableLoader.getDrawable(getContext(), R.drawable.transition_drawable_ry));
                    }
                }
                radLevelView.setText(getString(R.string.high));
                lastLevel = levelHigh;
            } else if (field > 100) {
                if (lastLevel == levelLow) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        radLevelView.setBackground(DrawableLoader.getDrawable(getContext(), R.drawable.transition_drawable_gy));
                    } else {
                        radLevelView.setBackgroundDrawable(DrawableLoader.getDrawable(getContext(), R.drawable.transition_drawable_gy));
                    }
                    TransitionDrawable transition = (TransitionDrawable) radLevelView.getBackground();
                    transition.startTransition(300);
                } else if (lastLevel == levelHigh) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

                        radLevelView.setBackgroundDrawable(DrawableLoader.getDrawable(getContext(), R.drawable.transition_drawable_ry));
                    } else {
                        radLevelView.setBackground(DrawableLoader.getDrawable(getContext(), R.drawable.transition_drawable_ry));
                    }
                    TransitionDrawable transition = (TransitionDrawable) radLevelView.getBackground();
                    transition.startTransition(300);
                }

                // This applies only when the view still has no background and neither branch above
                // set one.
                if (radLevelView.getBackground() == null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        radLevelView.setBackground(DrawableLoader.getDrawable(getContext(), R.drawable.transition_drawable_yg));
                    } else {
                        radLevelView.setBackgroundDrawable(DrawableLoader.getDrawable(getContext(), R.drawable.transition_drawable_yg));
                    }
                }
                radLevelView.setText(getString(R.string.medium));
                //  set a new level
                lastLevel = levelMedium;
            } else {
                if (lastLevel == levelHigh) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        radLevelView.setBackgroundDrawable(DrawableLoader.getDrawable(getContext(), R.drawable.transition_drawable_rg));
                    } else {
                        radLevelView.setBackground(DrawableLoader.getDrawable(getContext(), R.drawable.transition_drawable_rg));
                    }
                    TransitionDrawable transition = (TransitionDrawable) radLevelView.getBackground();
                    transition.startTransition(300);
                } else if (lastLevel == levelMedium) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        radLevelView.setBackgroundDrawable(DrawableLoader.getDrawable(getContext(), R.drawable.transition_drawable_yg));
                    } else {
                        radLevelView.setBackground(DrawableLoader.getDrawable(getContext(), R.drawable.transition_drawable_yg));
                    }
                    TransitionDrawable transition = (TransitionDrawable) radLevelView.getBackground();
                    transition.startTransition(300);
                }

                // This applies only when the view still has no background, as in the high and
                // medium branches.
                if (radLevelView.getBackground() == null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        radLevelView.setBackground(DrawableLoader.getDrawable(getContext(), R.drawable.transition_drawable_gy));
                    } else {
                        radLevelView.setBackgroundDrawable(DrawableLoader.getDrawable(getContext(), R.drawable.transition_drawable_gy));
                    }
                }
                radLevelView.setText(getString(R.string.low));
                lastLevel = levelLow;
            }
            // Clearing the flag means later readings update only the text, level and tone until
            // the refresh thread sets it again.
            if (firstReading) {
                addChartEntry((float) field);
                firstReading = false;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        // refreshThread and adView are null when no sensor was found, so the resulting exception
        // is caught.
        try {
            // When no sensor was found, the first call fails and adView.destroy is skipped, which
            // is harmless because adView was never created.
            refreshThread.interrupt();
            adView.destroy();
        } catch (Exception e) {
        }
        try {
            // It has its own try so a failure in the block above does not skip unregistering.
            sensorManager.unregisterListener(this);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The tone stops whenever the fragment leaves the foreground, and the toggle icon resets
        // to off with it.
        setToneEnabled(false);
        try {
            // onResume starts a new thread, so this one only needs to stop; it ends when its sleep
            // sees the interrupt.
            refreshThread.interrupt();
        } catch (Exception e) {
        }
        try {
            sensorManager.unregisterListener(this);
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener, ad and refresh thread restart only when a sensor exists, matching
        // onCreateView.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            loadAd();
            startRefreshThread();
        }
        // Re-read on each resume so a changed preference takes effect; the chart's existing points
        // are not trimmed or padded here.
        visibleRange = Integer.parseInt(PrefsHelper.getPreferences(getContext()).getString("visible_range", "50"));
        // A new player is made on each resume. The previous one was already stopped in onPause
        // through setToneEnabled(false).
        tonePlayer = new TonePlayer();
        tonePlayer.setFrequency(frequency);
    }

    /**
     * Starts or stops the tone and keeps the toggle icon matched to toneOn; tonePlayer must
     * already exist, which onResume ensures.
     */
    public final void setToneEnabled(boolean enabled) {
        toneOn = enabled;

        if (enabled) {
            tonePlayer.start();
        } else {
            tonePlayer.stop();
        }
        toneToggleButton.setImageResource(toneOn? R.drawable.ic_volume : R.drawable.ic_volume_off);

    }

}
