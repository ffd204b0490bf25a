/*
 * Robolectric tests for two calibration screens, one from each app package. Each screen has an
 * animation view that moves a small device image along a path. Every onDraw call advances the
 * view's distance by its speed, so the tests step the animation by drawing into a bitmap
 * themselves. Both screens finish through the same back button with slide transitions. A further
 * test checks that the axis line view draws from its centre to a set end point.
 */
package asav.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import asav.sensor.customView.AnimationView;
import asav.sensor.customView.AxisLineView;

@RunWith(RobolectricTestRunner.class)
public class CalibrationTest {

    /**
     * Depth-first search: returns the view itself when it has the type, otherwise the first match
     * among its children in child order, or null when nothing matches.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Both screens use the back id from asav.magnet.R, while the expected transition animations
     * come from this package's R.
     */
    static void backFinishesWithTheSlideAnimations(Activity activity) {
        activity.findViewById(asav.magnet.R.id.back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.act_ani_prev_entr, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.act_ani_prev_ext, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    /**
     * Each call runs the view's draw once into a fresh 400 x 400 bitmap, which is how the tests
     * advance a frame.
     */
    static Canvas draw(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return canvas;
    }

    @Test
    public void magnetCalibrationMovesTheDeviceAlongTheFigureEightAndHoldsTheBanner() {
        asav.magnet.CalibActivity calib = Robolectric.buildActivity(asav.magnet.CalibActivity.class).setup().get();
        asav.magnet.Utility.AnimationView animation = find(calib.getWindow().getDecorView(), asav.magnet.Utility.AnimationView.class);
        assertTrue(animation.pathLength > 0);
        // The device image is scaled to 40 px wide.
        assertEquals(40, animation.bitmap.getWidth());
        // Two draws starting from distance 0 give exactly twice the speed, so each frame adds the
        // speed once and no more.
        draw(animation);
        draw(animation);
        assertEquals(2 * animation.speed, animation.distance, 0);
        FrameLayout ads = calib.findViewById(asav.magnet.R.id.ad_view_container);
        // The banner is added as the container's first child while the screen is set up.
        assertTrue(ads.getChildAt(0) instanceof AdView);
        backFinishesWithTheSlideAnimations(calib);
    }

    @Test
    public void sensorCalibrationMovesTheDeviceAlongTheFigureEight() {
        CalibActivity calib = Robolectric.buildActivity(CalibActivity.class).setup().get();
        AnimationView animation = find(calib.getWindow().getDecorView(), AnimationView.class);
        assertTrue(animation.pathLength > 0);
        // One draw both records a path on the canvas and moves the distance by exactly one speed
        // step.
        ShadowCanvas canvas = shadowOf(draw(animation));
        assertTrue(canvas.hasDrawnPath());
        assertEquals(animation.speed, animation.distance, 0);
        backFinishesWithTheSlideAnimations(calib);
    }

    @Test
    public void axisLineRunsFromTheViewsCentreToTheEndPoint() {
        AxisLineView line = new AxisLineView(RuntimeEnvironment.getApplication(), null);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The parent is measured and laid out at 200 x 100, and the global-layout callback is
        // fired by hand. The expected start (100, 50) is half of each size.
        parent.addView(line, new FrameLayout.LayoutParams(200, 100));
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(parent);
        parent.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 200, 100);
        line.getViewTreeObserver().dispatchOnGlobalLayout();
        line.setEndPoint(150, 20);
        ShadowCanvas.LinePaintHistoryEvent drawn = shadowOf(draw(line)).getDrawnLine(0);
        assertEquals(100, drawn.startX, 0);
        assertEquals(50, drawn.startY, 0);
        assertEquals(150, drawn.stopX, 0);
        assertEquals(20, drawn.stopY, 0);
    }
}
