/*
 * Robolectric tests of WelcomeActivity's slides and of MenuActivity's three pages. The next button
 * walks the pager to slides 1, 2 and 3, the last of which shows "Start", and finishing starts
 * MenuActivity; a second WelcomeActivity built in the same test finishes at once, so completing
 * the intro is remembered. The menu test checks the entry list, the intents a tap starts, the
 * two-way link between the bottom navigation and the pager, and that the settings page writes
 * visible_range to the default preferences.
 */
package asav.magnet.menu;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import asav.magnet.R;
import asav.magnet.sensors.SensorsActivity;
import asav.magnet.welcome.WelcomeActivity;
import unnamed.MenuPagerAdapter;
import unnamed.MenuRegistry;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class IntroAndMenuTest {

    static String started(Activity activity) {
        // Takes the next started activity; if none was started this throws NullPointerException
        // and the test fails.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void nextWalksTheSlidesThenStartOpensTheMenuAndAReturningUserSkipsTheIntro() {
        WelcomeActivity intro = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Three clicks move the pager to 1, 2 and 3, so the intro has four slides.
        for (int i = 1; i < 4; i++) {
            intro.nextButton.performClick();
            assertEquals(i, intro.pager.getCurrentItem());
        }
        assertEquals("Start", intro.nextButton.getText().toString());
        intro.nextButton.performClick();
        assertTrue(intro.isFinishing());
        assertEquals(MenuActivity.class.getName(), started(intro));

        // Built in the same test, so whatever the first run stored still applies.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MenuActivity.class.getName(), started(again));
    }

    @Test
    public void skipOpensTheMenu() {
        WelcomeActivity intro = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        intro.skipButton.performClick();
        assertEquals(MenuActivity.class.getName(), started(intro));
    }

    /**
     * Returns the first attached fragment of the type; a page the pager has not created yet fails
     * with AssertionError.
     */
    static <T extends Fragment> T page(MenuActivity menu, Class<T> type) {
        for (Fragment fragment : menu.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void menuPageListsTheEntriesAndBarAndPagerMoveTogether() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // The menu opens on page 1, the entry list.
        assertEquals(1, menu.pager.getCurrentItem());
        ListView list = (ListView) page(menu, MenuPagerAdapter.MenuPage.class).getView();
        assertEquals(6, list.getAdapter().getCount());
        assertEquals(6, MenuRegistry.items.size());

        // performItemClick calls the click listener with position 2; the listener ignores the null
        // view.
        list.performItemClick(null, 2, 2);
        Intent sensor = shadowOf(menu).getNextStartedActivity();
        assertEquals(SensorsActivity.class.getName(), sensor.getComponent().getClassName());
        // The entry at position 2 carries code 102.
        assertEquals(102, sensor.getIntExtra("TYPE", 0));
        // Position 5, the last of six entries, is the suggestion entry.
        list.performItemClick(null, 5, 5);
        Intent mail = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(menu.getString(R.string.suggestion), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Choosing the home item moves the pager to 0, and moving the pager to 2 selects the
        // settings item, so the two stay in step both ways.
        menu.navigation.setSelectedItemId(R.id.home);
        assertEquals(0, menu.pager.getCurrentItem());
        menu.pager.setCurrentItem(2, false);
        shadowOf(getMainLooper()).idle();
        assertEquals(R.id.setting, menu.navigation.getSelectedItemId());

        ListPreference range = page(menu, MenuPagerAdapter.SettingsPage.class).findPreference("visible_range");
        // setValue stores the value under the preference's key in the default SharedPreferences,
        // which PrefsHelper returns.
        range.setValue("100");
        assertEquals("100", PrefsHelper.getPreferences(RuntimeEnvironment.getApplication()).getString("visible_range", null));
    }
}
