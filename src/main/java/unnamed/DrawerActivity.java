package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import asav.magnet.R;

/**
 * Base of the screens with a navigation drawer. The drawer holds a background view and the
 * navigation view; each screen adds its own root view at index 2.
 */
public class DrawerActivity extends AppCompatActivity {

    public static boolean hideMarginView = false;

    public DrawerLayout drawer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        drawer = findViewById(R.id.drawer_layout);
    }

    public void releaseOnPause() {
        drawer.closeDrawer(GravityCompat.START, false);
    }
}
