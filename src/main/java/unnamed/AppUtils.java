/*
 * Small UI helpers: the system status bar height, the theme choice taken from AppSetup's
 * night-mode flag, and the rate dialog, which records the prompt day and can turn further prompts
 * off.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;

import androidx.appcompat.app.AlertDialog;

import asav.magnet.R;

public class AppUtils {

    public static int getStatusBarHeight(Context context) {
        // Looks the framework dimen up by name; a missing one yields 0 rather than an exception.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Light unless AppSetup found the device in night mode.
     */
    public static boolean isLightTheme() {
        return !AppSetup.nightMode;
    }

    /**
     * Asks the user to rate the app and records today as the last prompt day.
     */
    public static void showPrompt(final Activity activity) {
        // Integer division gives whole days since the epoch, e.g. 172800000 ms gives 2; it is
        // stored before the dialog shows, so choosing Later still counts as a prompt.
        AppPreferences.setLastPromptDay(System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS, activity);
        new AlertDialog.Builder(activity)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The market URI opens the store listing for this package; startActivity
                        // throws ActivityNotFoundException if no app handles it.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNeutralButton(R.string.later, null)
                .setNegativeButton(R.string.never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the flag that isPromptEnabled reads; Later has a null listener
                        // and only dismisses.
                        AppPreferences.setPromptEnabled(false, activity);
                    }
                })
                .show();
    }
}
