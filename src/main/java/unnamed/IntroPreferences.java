/*
 * Keeps one flag in its own private preferences file named intro; isFirstLaunch reports true until
 * setFirstLaunch(false) is stored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the intro slides have been seen.
 */
public class IntroPreferences {

    public final SharedPreferences preferences;

    public IntroPreferences(Context context) {
        preferences = context.getSharedPreferences("intro", Context.MODE_PRIVATE);
    }

    public boolean isFirstLaunch() {
        return preferences.getBoolean("first_launch", true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        preferences.edit().putBoolean("first_launch", firstLaunch).apply();
    }
}
