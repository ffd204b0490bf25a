/*
 * Runs the home screen: it inflates its own layout, inserts it into the drawer supplied by
 * DrawerActivity and wires the toolbar toggle. onCreate picks a light or dark transition
 * background from the stored flag and handles the launch counter and rating prompt. Each onResume
 * colours the app name, animates the background to match the current theme, may set up an
 * interstitial ad and replaces the container fragment according to the static fragmentType.
 * adHandler holds the delayed ad load, which onPause clears; onDestroy releases the ad.
 */
package asav.magnet.home;

import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import asav.magnet.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.DrawableLoader;
import unnamed.DrawerActivity;
import unnamed.LuxFragment;
import unnamed.MagnetFragment;
import unnamed.RfFragment;

public class HomeActivity extends DrawerActivity {

    public View rootView;
    public LinearLayout mainView;
    public Toolbar toolbar;
    public TextView appNameView;

    public int whiteColor;
    public int primaryColor;

    /**
     * Static, so the choice is shared by all instances; onResume maps 1 to the magnet fragment, 2
     * to the RF fragment and any other value, including the default 0, to the lux fragment.
     */
    public static int fragmentType;

    public FragmentManager fragmentManager;

    public InterstitialAd interstitialAd;
    public final Handler adHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_home, null, false);
        mainView = rootView.findViewById(R.id.main_view);

        toolbar = rootView.findViewById(R.id.toolbar);
        LinearLayout.LayoutParams toolbarParams = ((LinearLayout.LayoutParams) toolbar.getLayoutParams());
        // Only the top margin changes: it becomes the status bar height so the toolbar sits below
        // the status bar.
        toolbarParams.setMargins(
                toolbarParams.leftMargin,
                AppUtils.getStatusBarHeight(HomeActivity.this),
                toolbarParams.rightMargin,
                toolbarParams.bottomMargin
        );
        rootView.findViewById(R.id.marginView).setVisibility((DrawerActivity.hideMarginView)? View.GONE : View.VISIBLE);
        toolbar.setLayoutParams(toolbarParams);
        super.setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.app_name);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        appNameView = rootView.findViewById(R.id.appName);

        // The stored flag picks which transition drawable starts as background, and onResume later
        // animates it if the theme differs. Below Jelly Bean setBackgroundDrawable is used because
        // setBackground does not exist there.
        if(AppPreferences.isLightBackground(this)){
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                mainView.setBackgroundDrawable(DrawableLoader.getDrawable(this, R.drawable.transition_drawable_lt));
            } else {
                mainView.setBackground(DrawableLoader.getDrawable(this, R.drawable.transition_drawable_lt));
            }

        } else {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                mainView.setBackgroundDrawable(DrawableLoader.getDrawable(this, R.drawable.transition_drawable_drk));
            } else {
                mainView.setBackground(DrawableLoader.getDrawable(this, R.drawable.transition_drawable_drk));
            }

        }

        // Count launches; after enough of them, prompt at most once a day.
        if(AppPreferences.getLaunchCount(this) > 4 &&
                AppPreferences.isPromptEnabled(this)){
            // Days are counted since the epoch, so with a last prompt day of 100 the prompt shows
            // from day 102 on. The count rises by one per onCreate only while it is 4 or less or
            // prompts are disabled.
            if(System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS > AppPreferences.getLastPromptDay(this) + 1L) {
                AppUtils.showPrompt(this);
            }
        } else {
            AppPreferences.setLaunchCount(AppPreferences.getLaunchCount(this) + 1, this);
        }

        whiteColor = getResources().getColor(R.color.white);
        // Index 2 places the inflated layout at that position among the drawer's children.
        drawer.addView(rootView, 2);
    }

    @Override
    public void onPause(){
        super.onPause();
        releaseOnPause();
        // A load still waiting is dropped; onResume posts a new one while an ad is due.
        adHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy(){
        if(interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume(){
        super.onResume();

        primaryColor = (AppUtils.isLightTheme())?
                getResources().getColor(R.color.colorPrimary) :
                getResources().getColor(R.color.colorPrimaryDark);
        appNameView.setTextColor(primaryColor);

        // Posted on its own Handler rather than adHandler, so onPause does not cancel it; after
        // 1.5 s it compares the theme with the stored flag.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int duration = 1000;
                TransitionDrawable drawable = (TransitionDrawable) mainView.getBackground();
                // Only a mismatch starts the 1 s transition, reversed when switching to light and
                // forward when switching to dark, and the flag is saved so the next onCreate
                // starts from the matching drawable. The cast relies on the TransitionDrawable set
                // in onCreate.
                if(AppUtils.isLightTheme()) {
                    if (!AppPreferences.isLightBackground(HomeActivity.this)) {
                        drawable.reverseTransition(duration);
                        AppPreferences.setLightBackground(true, HomeActivity.this);
                    }
                } else {
                    if (AppPreferences.isLightBackground(HomeActivity.this)) {
                        drawable.startTransition(duration);
                        AppPreferences.setLightBackground(false, HomeActivity.this);
                    }
                }
            }
        }, 1500);

        // An ad is set up only once the stored next-ad time is in the past.
        if(AppPreferences.getNextAdTime(this) < (System.currentTimeMillis())) {
            try {
                // The ad of an earlier resume is released before it is replaced.
                if(interstitialAd != null) {
                    interstitialAd.destroy();
                }
                interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    // Display, dismissal and click all report through AppPreferences.scheduleNextAd.
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        AppPreferences.scheduleNextAd(HomeActivity.this);
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        AppPreferences.scheduleNextAd(HomeActivity.this);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The ad is shown as soon as it loads; exceptions from show and errors
                        // reported to onError are ignored, so a failure just means no ad this
                        // time.
                        try {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            }
                        } catch (Exception e){

                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        AppPreferences.scheduleNextAd(HomeActivity.this);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };

                // Loading starts 3 s after resume; pausing sooner removes this runnable, so a
                // short visit loads no ad.
                adHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        interstitialAd.loadAd(
                                interstitialAd.buildLoadAdConfig()
                                        .withAdListener(interstitialAdListener)
                                        .withCacheFlags(CacheFlag.ALL)
                                        .build());
                    }
                }, 3000);
            } catch (Exception e){

            }
        }

        fragmentManager = getSupportFragmentManager();
        // The fragment is replaced on every resume, so a change to fragmentType made while away
        // takes effect when the activity returns.
        switch (fragmentType) {
            case 1: {
                fragmentManager.beginTransaction().replace(R.id.container, new MagnetFragment()).commit();
                toolbar.setTitle(R.string.magnet_title);
                break;
            }
            case 2: {
                fragmentManager.beginTransaction().replace(R.id.container, new RfFragment()).commit();
                toolbar.setTitle(R.string.rf_title);
                break;
            }
            default: {
                fragmentManager.beginTransaction().replace(R.id.container, new LuxFragment()).commit();
                toolbar.setTitle(R.string.lux_title);
                break;
            }
        }
    }
}
