/*
 * Reads and writes the app's settings through the SharedPreferences that PrefsHelper returns, one
 * key per value, with each getter supplying the default used before anything is stored. Every
 * setter uses apply, so the value is visible at once in memory and reaches disk asynchronously.
 * scheduleNextAd and getNextAdTime work as a pair: the first stores a timestamp AD_INTERVAL ahead,
 * and the second reads it back, returning 0 when none was ever scheduled.
 */
package unnamed;

import android.content.Context;

/**
 * The app's stored state: ad timing, the sensor scan's results, the home screen's launch count,
 * rate prompt and background.
 */
public class AppPreferences {

    /** Time between two interstitial ads. */
    public static final long AD_INTERVAL = 5 * 60 * 1000L;

    public static long getNextAdTime(Context context) {
        return PrefsHelper.getPreferences(context).getLong("next_ad_time", 0);
    }

    public static void scheduleNextAd(Context context) {
        // Called at time t ms, this stores t + 300000, five minutes later.
        PrefsHelper.getPreferences(context).edit().putLong("next_ad_time", System.currentTimeMillis() + AD_INTERVAL).apply();
    }

    public static boolean isSetupDone(Context context) {
        return PrefsHelper.getPreferences(context).getBoolean("setup_done", false);
    }

    public static void setSetupDone(Context context, boolean done) {
        PrefsHelper.getPreferences(context).edit().putBoolean("setup_done", done).apply();
    }

    /**
     * Only ever set to true; nothing in this class clears this flag or the light one.
     */
    public static void markMagnetSensorFound(Context context) {
        PrefsHelper.getPreferences(context).edit().putBoolean("magnet_sensor", true).apply();
    }

    public static void markLightSensorFound(Context context) {
        PrefsHelper.getPreferences(context).edit().putBoolean("light_sensor", true).apply();
    }

    public static boolean hasMagnetSensor(Context context) {
        return PrefsHelper.getPreferences(context).getBoolean("magnet_sensor", false);
    }

    public static boolean hasLightSensor(Context context) {
        return PrefsHelper.getPreferences(context).getBoolean("light_sensor", false);
    }

    public static boolean isLightBackground(Context context) {
        // Defaults to true, so the background is light until a choice is stored.
        return PrefsHelper.getPreferences(context).getBoolean("light_background", true);
    }

    public static void setLightBackground(boolean light, Context context) {
        PrefsHelper.getPreferences(context).edit().putBoolean("light_background", light).apply();
    }

    public static int getLaunchCount(Context context) {
        return PrefsHelper.getPreferences(context).getInt("launch_count", 0);
    }

    public static void setLaunchCount(int count, Context context) {
        // Overwrites the stored count; any incrementing is left to the caller.
        PrefsHelper.getPreferences(context).edit().putInt("launch_count", count).apply();
    }

    /** True until the user declines the rate prompt for good. */
    public static boolean isPromptEnabled(Context context) {
        return PrefsHelper.getPreferences(context).getBoolean("prompt_enabled", true);
    }

    public static void setPromptEnabled(boolean enabled, Context context) {
        PrefsHelper.getPreferences(context).edit().putBoolean("prompt_enabled", enabled).apply();
    }

    /** Whole UTC days since the epoch. */
    public static long getLastPromptDay(Context context) {
        // Returns 0 when no prompt has been recorded yet.
        return PrefsHelper.getPreferences(context).getLong("last_prompt_day", 0);
    }

    public static void setLastPromptDay(long day, Context context) {
        // Expects the same unit showPrompt writes, milliseconds divided by DAY_IN_MILLIS.
        PrefsHelper.getPreferences(context).edit().putLong("last_prompt_day", day).apply();
    }
}
