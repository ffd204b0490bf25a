/*
 * Robolectric tests of HomeActivity: the fragment and toolbar title chosen by the static
 * HomeActivity.fragmentType, a toolbar placed under the status bar, a navigation button that opens
 * the drawer, a background that follows AppSetup.nightMode, and a rate prompt governed by the
 * launch count and the last prompt day in AppPreferences. launch drains the main looper after
 * setup so work posted during creation has run before any assertion. fragmentType and nightMode
 * are static and persist across launches, so the order in which the tests set them matters.
 */
package asav.magnet.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import asav.magnet.Device;
import asav.magnet.R;
import unnamed.AppPreferences;
import unnamed.AppSetup;
import unnamed.AppUtils;
import unnamed.LuxFragment;
import unnamed.MagnetFragment;
import unnamed.RfFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * setup drives the activity through create, start and resume until it is visible.
     */
    static HomeActivity launch() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return home;
    }

    @Test
    public void showsTheFragmentOfItsTypeBelowTheStatusBarWithADrawerAndTheThemesBackground() {
        Device.addAll();
        // Each row holds a fragmentType value, the expected fragment class and the expected title
        // string.
        Object[][] cases = {{0, LuxFragment.class, R.string.lux_title}, {1, MagnetFragment.class, R.string.magnet_title},
                {2, RfFragment.class, R.string.rf_title}};
        for (Object[] c : cases) {
            HomeActivity.fragmentType = (Integer) c[0];
            HomeActivity home = launch();
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(c[1], shown.getClass());
            assertEquals(home.getString((Integer) c[2]), home.toolbar.getTitle().toString());
        }
        // Launched with fragmentType left at 2 by the last case.
        HomeActivity home = launch();
        int top = ((LinearLayout.LayoutParams) home.toolbar.getLayoutParams()).topMargin;
        assertTrue(top > 0);
        // The margin must be positive and equal to the status bar height that AppUtils reports.
        assertEquals(AppUtils.getStatusBarHeight(home), top);

        for (int i = 0; i < home.toolbar.getChildCount(); i++) {
            // The toolbar's ImageButton child is its navigation button; clicking it asks the
            // drawer to open.
            if (home.toolbar.getChildAt(i) instanceof ImageButton) {
                home.toolbar.getChildAt(i).performClick();
            }
        }
        // 40 steps of 25 ms make one second of looper time, and computeScroll runs once per step
        // because nothing is drawn here.
        for (int i = 0; i < 40; i++) {
            // the frames that drawing would give the drawer's slide
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
            home.drawer.computeScroll();
        }
        assertTrue(home.drawer.isDrawerOpen(GravityCompat.START));

        AppSetup.nightMode = true;
        home = launch();
        // Just after launch in night mode the background still counts as light; by 1600 ms it has
        // switched.
        assertTrue(AppPreferences.isLightBackground(home));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertFalse(AppPreferences.isLightBackground(home));
        // Restoring false brings back the light background and leaves the static flag clean for
        // later tests.
        AppSetup.nightMode = false;
        home = launch();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(AppPreferences.isLightBackground(home));
    }

    @Test
    public void ratePromptShowsOnTheSixthLaunchOnceADayUntilDeclined() {
        // The first five launches show no prompt.
        for (int i = 1; i <= 5; i++) {
            launch();
            assertNull(ShadowDialog.getLatestDialog());
        }
        HomeActivity home = launch();
        // The test expects the count to read 5 on the launch that prompts, and to stay 5 after the
        // next launch.
        assertEquals(5, AppPreferences.getLaunchCount(home));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The positive button opens the app's store page through a market URI.
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=asav.magnet", store.getDataString());

        ShadowDialog.reset();
        // A second launch on the same day shows no prompt, so it appears at most once a day.
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(5, AppPreferences.getLaunchCount(home));

        // Setting the last prompt day to 0 makes today a new day, so the prompt comes back.
        AppPreferences.setLastPromptDay(0, home);
        launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the negative button prompts are disabled, and even a reset day shows none.
        shadowOf(getMainLooper()).idle();
        assertFalse(AppPreferences.isPromptEnabled(home));
        ShadowDialog.reset();
        AppPreferences.setLastPromptDay(0, home);
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
