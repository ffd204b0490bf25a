package asav.sensor;

import android.os.Bundle;
import android.view.View;

import unnamed.j40;
import unnamed.p50;

public class CalibActivity extends androidx.appcompat.app.c {

    public void onBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed() so these animations replace the default transition for
        // this activity's exit.
        overridePendingTransition(j40.a, j40.b);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(p50.b);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
