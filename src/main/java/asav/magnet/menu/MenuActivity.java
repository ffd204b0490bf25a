/*
 * Hosts the main screen: a three-page ViewPager2 kept in step with a bottom navigation bar, plus a
 * timed interstitial ad. onCreate wires the bar so a tap moves the pager. onResume rebuilds the
 * shared MenuRegistry list, sets a fresh adapter and registers a page callback that moves the
 * bar's selection back, so each side follows the other. onPause unregisters that callback and
 * drops any pending ad load, which is why both are set up again on every resume. When the stored
 * next-ad time has passed, an ad is loaded three seconds after resume and shown as soon as it
 * loads.
 */
package asav.magnet.menu;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import asav.magnet.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import unnamed.AppPreferences;
import unnamed.MenuEntry;
import unnamed.MenuPagerAdapter;
import unnamed.MenuRegistry;

public class MenuActivity extends AppCompatActivity {

    /**
     * Set in onResume; the navigation listener and onPause both use it, so they depend on onResume
     * having run first.
     */
    public ViewPager2 pager;
    public MenuPagerAdapter pagerAdapter;
    public BottomNavigationView navigation;
    /**
     * Kept as a field so onPause can unregister the exact instance that onResume registered.
     */
    public ViewPager2.OnPageChangeCallback pageChangeCallback;
    public InterstitialAd interstitialAd;
    /**
     * Main-thread handler used only to delay the ad load; onPause clears every callback it holds.
     */
    public final Handler adHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_menu);

        navigation = findViewById(R.id.navigation);
        navigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Item ids map to pager pages as home 0, menu 1 and setting 2, the same mapping
                // the page callback in onResume uses in reverse.
                if (item.getItemId() == R.id.menu) {
                    pager.setCurrentItem(1, true);
                    return true;
                } else if (item.getItemId() == R.id.setting) {
                    pager.setCurrentItem(2, true);
                    return true;
                } else if (item.getItemId() == R.id.home) {
                    pager.setCurrentItem(0, true);
                    return true;
                }
                // Unknown ids are still reported as handled, so the bar shows them as selected
                // without moving the pager.
                return true;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        pager.unregisterOnPageChangeCallback(pageChangeCallback);
        // A load still waiting is dropped; onResume posts a new one while an ad is due.
        adHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            // Releases the last ad created in onResume, if one was ever created.
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refills the shared entry list before a new adapter is created on each resume.
        loadMenuItems();

        pagerAdapter = new MenuPagerAdapter(this);
        pager = findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);

        // Selecting the menu item goes through the navigation listener, which moves the pager to
        // page 1, so each resume opens on the menu page.
        navigation.setSelectedItemId(R.id.menu);

        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Setting the bar's item re-enters the navigation listener, which calls
                // setCurrentItem for the page already shown.
                if (position == 1) {
                    navigation.setSelectedItemId(R.id.menu);
                } else if (position == 2) {
                    navigation.setSelectedItemId(R.id.setting);
                } else if (position == 0) {
                    navigation.setSelectedItemId(R.id.home);
                }
            }
        };

        // Registered again on each resume because onPause removes it.
        pager.registerOnPageChangeCallback(pageChangeCallback);

        // interstitial ad
        if (AppPreferences.getNextAdTime(this) < System.currentTimeMillis()) {
            try {
                // The ad of an earlier resume is released before it is replaced.
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                }
                // A new ad object is made on each resume that passes the time check; the listener
                // and the delayed load below both read this field.
                interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
                InterstitialAdListener adListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                        AppPreferences.scheduleNextAd(MenuActivity.this);
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        AppPreferences.scheduleNextAd(MenuActivity.this);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        try {
                            // The ad is shown from the load callback itself, with no delay beyond
                            // the three seconds before loading.
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            }
                        } catch (Exception e) {
                            // the ad is optional, so failures are ignored
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        AppPreferences.scheduleNextAd(MenuActivity.this);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };
                // waiting for 3 seconds
                adHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread after 3000 ms; if onPause runs first, the
                        // handler drops this load. CacheFlag.ALL asks the SDK to cache all ad
                        // assets.
                        interstitialAd.loadAd(
                                interstitialAd.buildLoadAdConfig()
                                        .withAdListener(adListener)
                                        .withCacheFlags(CacheFlag.ALL)
                                        .build());
                    }
                }, 3000);
            } catch (Exception e) {
                // the ad is optional, so failures are ignored
            }
        }
    }

    /**
     * Clears the shared static list before adding six entries, so repeated resumes never duplicate
     * them. The ids 100 to 103 and 105 are the same values SensorsActivity accepts as its TYPE
     * extra; the last entry uses the adapter's SUGGESTION constant.
     */
    public final void loadMenuItems() {
        MenuRegistry.items.clear();
        // add items into the screen
        MenuRegistry.items.add(new MenuEntry(getString(R.string.lux_title), R.drawable.ic_tungsten, 100));
        MenuRegistry.items.add(new MenuEntry(getString(R.string.magnet_title), R.drawable.ic_waves, 101));
        MenuRegistry.items.add(new MenuEntry(getString(R.string.rf_title), R.drawable.ic_rf, 102));
        MenuRegistry.items.add(new MenuEntry(getString(R.string.acceleration_title), R.drawable.ic_speed, 103));
        MenuRegistry.items.add(new MenuEntry(getString(R.string.li_acceleration_title), R.drawable.ic_speed, 105));
        MenuRegistry.items.add(new MenuEntry(getString(R.string.suggestion), R.drawable.ic_baseline_message, MenuPagerAdapter.SUGGESTION));
    }

}
