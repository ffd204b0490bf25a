/*
 * Reads the default light sensor and shows each value in lux with one decimal and grouping
 * separators. onCreateView looks the sensor up and posts an indefinite Snackbar if there is none.
 * onResume registers this listener only when the sensor exists, at UI rate, and onPause
 * unregisters it.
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

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows the light sensor's reading in lux.
 */
public class LuxFragment extends Fragment implements SensorEventListener {

    public SensorManager sensorManager;
    public Sensor sensor;
    public TextView luxView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lux, container, false);
        luxView = v.findViewById(R.id.luxValue);
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // Null on devices without a light sensor, which keeps onResume from registering.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (sensor == null) {
            Snackbar.make(luxView, getString(R.string.sensor_not_found), Snackbar.LENGTH_INDEFINITE).show();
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
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] is the illuminance; e.g. 12345.67 shows as 12,345.7 lx in an English locale.
        luxView.setText(String.format("%1$,.1f lx", event.values[0]));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
