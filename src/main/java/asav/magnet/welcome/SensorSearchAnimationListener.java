/*
 * Follows the image fade started by a scan. On start it shows the searching text and schedules
 * RippleStopRunnable five seconds later; on end it hides the image and stores setup as done from
 * sensorFound.
 */
package asav.magnet.welcome;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import asav.magnet.R;

import unnamed.AppPreferences;

public class SensorSearchAnimationListener implements Animation.AnimationListener {

    public final ScanClickListener scanClickListener;
    public SensorSearchAnimationListener(ScanClickListener scanClickListener) {
        this.scanClickListener = scanClickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        scanClickListener.activity.textAnimator.animateText(scanClickListener.activity.getResources().getString(R.string.finding_sensor), scanClickListener.activity.header);

        // waiting for 5 seconds
        new Handler().postDelayed(new RippleStopRunnable(this), 5000);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.scanClickListener.imageView.setVisibility(View.GONE);

        // sensorFound is already true here, because the click sets it before starting this
        // animation.
        AppPreferences.setSetupDone(scanClickListener.activity, scanClickListener.activity.sensorFound);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
