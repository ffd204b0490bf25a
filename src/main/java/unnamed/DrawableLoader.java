package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class DrawableLoader {

    public static Drawable getDrawable(Context context, int id) {
        // Loads a drawable by resource id through ContextCompat, which chooses the right platform
        // call for each API level.
        return ContextCompat.getDrawable(context, id);
    }
}
