/*
 * Supplies the three pages of a ViewPager2: position 0 builds a centred text page, 1 a list of
 * MenuRegistry.items, and any other position a preference screen inflated from R.xml.preferences.
 * The menu list reads MenuRegistry.items both to draw its rows and to resolve a tap by position,
 * so the registry must be filled before the page is created and must keep its order while the page
 * is shown. A tap starts either SensorsActivity with the entry's code as the int extra "TYPE" or,
 * for the SUGGESTION code, an ACTION_SENDTO mailto intent whose subject is the entry's title.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import asav.magnet.R;
import asav.magnet.sensors.SensorsActivity;

/**
 * MenuActivity's three pages: 0 home, 1 menu, 2 settings.
 */
public class MenuPagerAdapter extends FragmentStateAdapter {

    /**
     * Marks the suggestion entry; onItemClick compares each tapped entry's code with it to send an
     * e-mail instead of opening a sensor screen.
     */
    public static final int SUGGESTION = 10001;

    public MenuPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public Fragment createFragment(int position) {
        // Any position other than 0 or 1 falls through to the settings page, and getItemCount
        // keeps positions within 0 to 2.
        if (position == 0) {
            return new HomePage();
        } else if (position == 1) {
            return new MenuPage();
        }
        return new SettingsPage();
    }

    @Override
    public int getItemCount() {
        // Must match the branches in createFragment; a larger count would only add more settings
        // pages.
        return 3;
    }

    /**
     * A plain page with the app's name.
     */
    public static class HomePage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(getContext());
            view.setText(R.string.app_name);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(28);
            return view;
        }
    }

    /**
     * Lists MenuRegistry.items; a tap opens the entry's sensor screen, or an e-mail for the
     * suggestion entry.
     */
    public static class MenuPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ListView list = new ListView(getContext());
            // Without the getView override the row would show MenuEntry.toString(), so the title
            // is set explicitly.
            list.setAdapter(new ArrayAdapter<MenuEntry>(getContext(), android.R.layout.simple_list_item_1, MenuRegistry.items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // The root of simple_list_item_1 is a TextView, so the cast holds; super also
                    // handles reuse of convertView.
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    view.setText(getItem(position).title);
                    // Puts the icon left of the text; 0 for the other sides means no drawable
                    // there.
                    view.setCompoundDrawablesWithIntrinsicBounds(getItem(position).icon, 0, 0, 0);
                    view.setCompoundDrawablePadding(24);
                    return view;
                }
            });
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The entry is looked up by row position in the registry, so rows and registry
                    // must be in the same order.
                    MenuEntry entry = MenuRegistry.items.get(position);
                    if (entry.code == SUGGESTION) {
                        // A bare "mailto:" sets no recipient, and only the subject is filled in.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                        intent.putExtra(Intent.EXTRA_SUBJECT, entry.title);
                        startActivity(intent);
                    } else {
                        // SensorsActivity picks its screen from this code; the tests expect the
                        // entry at position 2 to carry 102, the RF screen.
                        startActivity(new Intent(getContext(), SensorsActivity.class).putExtra("TYPE", entry.code));
                    }
                }
            });
            return list;
        }
    }

    /**
     * Edits visible_range, the number of points that the charts keep.
     */
    public static class SettingsPage extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // With a null rootKey the whole preferences file is shown.
            setPreferencesFromResource(R.xml.preferences, rootKey);
        }
    }
}
