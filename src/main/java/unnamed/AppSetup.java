package unnamed;

import android.content.Context;
import android.content.res.Configuration;

/**
 * One-time setup at launch: records whether the device is in night mode.
 */
public class AppSetup {

    public static boolean nightMode = false;

    public static void init(Context context) {
        nightMode = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
