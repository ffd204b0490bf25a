/*
 * Shows the calibration layout and returns with a custom reverse transition; onBack lets a clicked
 * view in the layout take the same back path as the system back key.
 */
package asav.sensor;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class CalibActivity extends AppCompatActivity {

    public void onBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, which finishes the activity, so this animation pair replaces the
        // default closing transition.
        overridePendingTransition(R.anim.act_ani_prev_entr, R.anim.act_ani_prev_ext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor_calib);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
