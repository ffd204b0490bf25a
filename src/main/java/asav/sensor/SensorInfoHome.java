package asav.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import unnamed.d50;
import unnamed.p50;
import unnamed.pw;
import unnamed.rw;
import unnamed.t50;

public class SensorInfoHome extends pw {
    public ViewPager viewPager;
    public View rootView;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root's XML layout params are not applied; it is added by
        // hand below.
        rootView = LayoutInflater.from(this).inflate(p50.h, null, false);
        toolbar = (Toolbar) rootView.findViewById(d50.J0);
        super.b0(toolbar);
        toolbar.setTitle(t50.d);
        androidx.appcompat.app.a toggle = new androidx.appcompat.app.a(this, z, toolbar,
                t50.x, t50.w);
        z.a(toggle);
        toggle.i();
        viewPager = (ViewPager) rootView.findViewById(d50.k0);
        // -1 is MATCH_PARENT for both width and height.
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        SmartTabLayout viewPagerTab = (SmartTabLayout) rootView.findViewById(d50.S0);
        // One rw instance provides both the tab views and the pages, so tabs and pages stay in
        // step.
        rw rwAdapter = new rw(I(), this);
        viewPagerTab.setCustomTabView(rwAdapter);
        viewPager.setAdapter(rwAdapter);
        viewPagerTab.setViewPager(viewPager);

        // Inserted as child index 2 of z.
        z.addView(rootView, 2);
    }
}
