/*
 * Displays a three-axis motion sensor's readings as text and as a line on an AxisLineView.
 * onCreateView inflates the layout, looks up the sensor type that getSensorType returns, and shows
 * an indefinite Snackbar when the device lacks one. onResume registers this fragment as listener
 * only if the sensor exists, and onPause unregisters it. Each reading updates the three labels and
 * moves the line's end point.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import asav.magnet.R;
import asav.magnet.customView.AxisLineView;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows the accelerometer's x, y and z, and draws the x/y vector from the centre of an AxisLineView.
 */
public class AccelerationFragment extends Fragment implements SensorEventListener {

    public SensorManager sensorManager;
    public Sensor sensor;
    public TextView xView, yView, zView;
    public AxisLineView axisLineView;

    /**
     * Subclasses override this to reuse the whole screen for another sensor; it is read only in
     * onCreateView.
     */
    public int getSensorType() {
        return Sensor.TYPE_ACCELEROMETER;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_acceleration, container, false);
        xView = v.findViewById(R.id.xValue);
        yView = v.findViewById(R.id.yValue);
        zView = v.findViewById(R.id.zValue);
        axisLineView = v.findViewById(R.id.axisLine);
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // Null when the device has no sensor of this type; the view is still returned so the
        // Snackbar has something to attach to.
        sensor = sensorManager.getDefaultSensor(getSensorType());
        if (sensor == null) {
            Snackbar.make(xView, getString(R.string.sensor_not_found), Snackbar.LENGTH_INDEFINITE).show();
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onPause() {
        // Pairs with onResume so no readings arrive while the fragment is paused.
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For these sensors values 0, 1 and 2 are the x, y and z axes in m/s²; the labels use the
        // default locale, so the decimal separator may differ.
        float x = event.values[0], y = event.values[1], z = event.values[2];
        xView.setText(String.format("X: %1$.2f", x));
        yView.setText(String.format("Y: %1$.2f", y));
        zView.setText(String.format("Z: %1$.2f", z));
        // One g reaches the nearer edge of the view; screen y grows downwards.
        float scale = Math.min(axisLineView.centerX, axisLineView.centerY) / SensorManager.GRAVITY_EARTH;
        // Worked example: with centre (200, 300), scale is 200 / 9.80665, about 20.39, so x = 9.81
        // and y = 0 give the end point (400, 300); the int casts truncate toward zero.
        axisLineView.setEndPoint(axisLineView.centerX + (int) (x * scale), axisLineView.centerY - (int) (y * scale));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
