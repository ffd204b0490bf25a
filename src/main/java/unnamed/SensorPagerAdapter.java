/*
 * Feeds a ViewPager with a single page that lists every sensor the SensorManager reports, and
 * gives SmartTabLayout a centred white text tab titled from R.string.sensors. Building the page
 * clears SensorRegistry.items and refills it in the same order as the list rows, so a tap passes
 * only its row position as the int extra "INDEX" to SensorDetailActivity, which reads the sensor
 * from the registry. That index only matches while the registry still holds the list from the
 * latest page build.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import asav.magnet.R;
import asav.sensor.SensorDetailActivity;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * SensorInfoHome's pages and tabs: one page, the device's sensors.
 */
public class SensorPagerAdapter extends FragmentPagerAdapter implements SmartTabLayout.TabProvider {

    public final Context context;

    public SensorPagerAdapter(FragmentManager fragmentManager, Context context) {
        // With this behaviour only the page on screen reaches the resumed state.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // A new list page is created for each request; getCount keeps position at 0.
        return new SensorListPage();
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Both the pager and the tab take their title from here.
        return context.getString(R.string.sensors);
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        TextView tab = new TextView(container.getContext());
        // The title comes from the adapter that is passed in, so the tab and the pager show the
        // same string.
        tab.setText(adapter.getPageTitle(position));
        tab.setGravity(Gravity.CENTER);
        // The colour is resolved from the constructor's context, not from the container's.
        tab.setTextColor(context.getResources().getColor(R.color.white));
        return tab;
    }

    /**
     * Lists the device's sensors into SensorRegistry.items; a tap opens SensorDetailActivity with
     * "INDEX".
     */
    public static class SensorListPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ListView list = (ListView) inflater.inflate(R.layout.fragment_sensor_list, container, false);
            SensorManager sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            // Clearing before refilling stops a rebuilt page, such as one recreated after
            // rotation, from appending duplicates and shifting indices.
            SensorRegistry.items.clear();
            List<String> names = new ArrayList<>();
            // TYPE_ALL returns every sensor; with none the list is simply empty.
            for (Sensor sensor : sensorManager.getSensorList(Sensor.TYPE_ALL)) {
                SensorRegistry.items.add(new SensorItem(sensor));
                names.add(sensor.getName());
            }
            list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row position equals the index in SensorRegistry.items because one loop
                    // filled both lists.
                    startActivity(new Intent(getContext(), SensorDetailActivity.class).putExtra("INDEX", position));
                }
            });
            return list;
        }
    }
}
