/*
 * Shows one sensor screen chosen by the integer TYPE extra of the launching intent, with a toolbar
 * up arrow that acts as back. onResume reads the extra, picks the matching fragment and title, and
 * swaps that fragment into the container in place of any fragments already there.
 */
package asav.magnet.sensors;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import asav.magnet.R;

import unnamed.AccelerationFragment;
import unnamed.LinearAccelerationFragment;
import unnamed.LuxFragment;
import unnamed.MagnetFragment;
import unnamed.RfFragment;

public class SensorsActivity extends AppCompatActivity {

    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensors);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // onResume always sets the title again before the screen is shown.
        toolbar.setTitle(R.string.lux_title);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Removes every fragment the manager holds, then adds the new one to R.id.container, so
     * repeated resumes leave one fragment instead of stacking them.
     */
    public final void replaceFragment(FragmentManager fragmentManager, Fragment fragment) {
        for (Fragment fr : fragmentManager.getFragments()) {
            getSupportFragmentManager().beginTransaction().remove(fr).commit();
        }
        fragmentManager.beginTransaction().add(R.id.container, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();

        // TYPE defaults to 103, so a missing extra and any value outside 100 to 103 and 105, such
        // as 104, both keep the acceleration fragment set here.
        Intent intent = getIntent();
        Fragment selectedFragment = new AccelerationFragment();
        toolbar.setTitle(R.string.acceleration_title);

        // Example: TYPE 101 fails the 100 test, matches 101, and shows MagnetFragment with the
        // magnet title.
        if (intent.getIntExtra("TYPE", 103) == 100) {
            selectedFragment = new LuxFragment();
            toolbar.setTitle(R.string.lux_title);
        } else if (intent.getIntExtra("TYPE", 103) == 101) {
            selectedFragment = new MagnetFragment();
            toolbar.setTitle(R.string.magnet_title);
        } else if (intent.getIntExtra("TYPE", 103) == 102) {
            selectedFragment = new RfFragment();
            toolbar.setTitle(R.string.rf_title);
        } else if (intent.getIntExtra("TYPE", 103) == 103) {
            selectedFragment = new AccelerationFragment();
            toolbar.setTitle(R.string.acceleration_title);
        } else if (intent.getIntExtra("TYPE", 103) == 105) {
            selectedFragment = new LinearAccelerationFragment();
            toolbar.setTitle(R.string.li_acceleration_title);
        }

        replaceFragment(getSupportFragmentManager(), selectedFragment);
    }

}
