/*
 * Runs as a JUnit test so that Robolectric supplies the Android runtime. It adds the sample
 * sensors, starts the activity named by the activity system property with at most one int extra
 * taken from extra, and drains the main looper. It then prints the activity's class and finishing
 * flag, any activity it started, and an indented tree of the visible views.
 */
package asav.magnet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, as the README's start command:
 * -Dactivity=class (default the launcher), -Dextra=NAME=int; prints the screen's visible views.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Device.addAll();
        // Must be a fully qualified class name; Class.forName throws if it is not found, and
        // asSubclass throws if it is not an Activity.
        String name = System.getProperty("activity", "asav.magnet.welcome.WelcomeActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        String extra = System.getProperty("extra", "");
        // "TYPE=101" gives the key "TYPE" and the value 101; a value that is not an integer throws
        // NumberFormatException, and any text after a second "=" is ignored.
        if (extra.contains("=")) {
            intent.putExtra(extra.split("=")[0], Integer.parseInt(extra.split("=")[1]));
        }
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        // Runs posted work such as fragment transactions, so the printed tree includes their
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        // Only the first activity the screen started is reported.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("Started: " + next.getComponent().getClassName());
        }
        print(activity.getWindow().getDecorView(), "");
    }

    public static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids from View.generateViewId stay below 0x01000000 and have no resource name, so only
        // resource ids are looked up; NO_ID (-1) gets no name either.
        String id = view.getId() >= 0x01000000 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of depth adds two spaces.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
