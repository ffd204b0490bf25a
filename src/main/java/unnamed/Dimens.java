package unnamed;

import android.content.res.Resources;

public class Dimens {

    /**
     * Converts dp to px by system density, so 16 dp at 2.0 is 32 px.
     */
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
