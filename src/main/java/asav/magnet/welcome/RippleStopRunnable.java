/*
 * Ends the scanning ripple once the scan wait is over: it stops the ripple effect, clears any
 * running view animation and starts the shared fade, whose callbacks in ConfigActivity show the
 * scan result.
 */
package asav.magnet.welcome;

public class RippleStopRunnable implements Runnable{

    public final SensorSearchAnimationListener sensorSearchAnimationListener;
    public RippleStopRunnable(SensorSearchAnimationListener sensorSearchAnimationListener) {
        this.sensorSearchAnimationListener = sensorSearchAnimationListener;
    }

    @Override
    public void run() {
        this.sensorSearchAnimationListener.scanClickListener.rippleBackground.stopRippleAnimation();
        this.sensorSearchAnimationListener.scanClickListener.rippleBackground.clearAnimation();
        this.sensorSearchAnimationListener.scanClickListener.rippleBackground.startAnimation(this.sensorSearchAnimationListener.scanClickListener.fadeAnimation);
    }
}
