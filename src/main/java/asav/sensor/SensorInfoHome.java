/*
 * Builds the main screen inside the navigation drawer that DrawerActivity provides. It inflates
 * the layout, installs its toolbar as the action bar, and attaches a drawer toggle to that
 * toolbar. It then wires the tab strip and the pager to one shared adapter and adds the finished
 * view to the drawer. The inherited drawer must already exist when onCreate reaches the toggle.
 */
package asav.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import unnamed.DrawerActivity;
import unnamed.SensorPagerAdapter;

public class SensorInfoHome extends DrawerActivity {
    public ViewPager viewPager;
    public View rootView;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_sensor_home, null, false);
        toolbar = rootView.findViewById(R.id.toolbar);
        // The toolbar becomes the action bar before the toggle is built, because the toggle draws
        // its icon on it.
        super.setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.app_name);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the toggle icon match the drawer's current open or closed state.
        toggle.syncState();
        viewPager = rootView.findViewById(R.id.viewPager);
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        SmartTabLayout viewPagerTab = rootView.findViewById(R.id.viewPagerTab);
        // One adapter provides both the tab views and the pages, so tabs and pages stay in step.
        SensorPagerAdapter pagerAdapter = new SensorPagerAdapter(getSupportFragmentManager(), this);
        viewPagerTab.setCustomTabView(pagerAdapter);
        viewPager.setAdapter(pagerAdapter);
        // This call comes after the pager has its adapter, because the tab strip builds its tabs
        // from that adapter.
        viewPagerTab.setViewPager(viewPager);

        // Inserted as child index 2 of drawer.
        drawer.addView(rootView, 2);
    }
}
