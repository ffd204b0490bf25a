/*
 * Computes an anchored adaptive banner size for the current orientation from the display's width
 * converted from pixels to dp.
 */
package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdSize;

public class AdSizeHelper {

    /**
     * The anchored adaptive banner size for the display's width in dp.
     */
    public static AdSize getAdSize(Activity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Truncated dp width, e.g. 1080 px at density 2.625 gives 411.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }
}
