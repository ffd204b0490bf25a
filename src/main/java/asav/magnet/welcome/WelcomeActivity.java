/*
 * Shows a four-slide intro on first launch, with dot indicators, a skip button and a next button
 * that becomes start on the last slide; once the intro flag is cleared, later launches go straight
 * to MenuActivity. The page listener redraws the dots and updates the next button on each page
 * change. SlidePagerAdapter inflates each slide from slideLayouts, whose length also sets the page
 * count.
 */
package asav.magnet.welcome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import asav.magnet.R;
import asav.magnet.menu.MenuActivity;

import com.google.firebase.FirebaseApp;

import unnamed.AppSetup;
import unnamed.IntroPreferences;

public class WelcomeActivity extends AppCompatActivity {

    public ViewPager pager;
    public SlidePagerAdapter adapter;
    public LinearLayout dotsLayout;
    public TextView[] dots;
    /**
     * The order of these layouts is the slide order; the array's length sets the page count, the
     * dot count and which page is last.
     */
    public int[] slideLayouts;
    public Button skipButton, nextButton;
    public IntroPreferences introPrefs;

    // making notification bar transparent
    public final void makeStatusBarTransparent() {
        // The status bar colour can only be set from API 21, so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Rebuilds all dots on each page change: every dot first gets the inactive colour picked by
     * the current page, then the current dot gets that page's active colour. On page 2,
     * colorsInactive[2] goes on all four dots, then dots[2] takes colorsActive[2]. Both colour
     * arrays need at least as many entries as there are slides.
     */
    public final void createDots(int currentPage) {
        dots = new TextView[slideLayouts.length];

        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        // Guards the index in case slideLayouts is empty.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    /**
     * With offset 1 on page 3 of pages 0 to 3 this gives 4, which the next button treats as past
     * the end.
     */
    public final int computeOffsetItem(int offset) {
        return pager.getCurrentItem() + offset;
    }

    /**
     * Clearing the first-launch flag here makes onCreate skip the intro on later launches.
     */
    public final void finishIntro() {
        introPrefs.setFirstLaunch(false);
        startActivity(new Intent(this, MenuActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the first-launch check, so it also runs when the intro is skipped.
        AppSetup.init(this);
        FirebaseApp.initializeApp(this);

        introPrefs = new IntroPreferences(this);

        // A returning user goes straight to the menu, though the rest of onCreate still runs
        // before the activity closes.
        if (!introPrefs.isFirstLaunch()) {
            this.finishIntro();
            finish();
        }

        // These flags let the layout extend under the status bar, which makeStatusBarTransparent
        // then makes see-through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // lay out the content behind the system bars
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        setContentView(R.layout.activity_welcome);

        pager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        skipButton = findViewById(R.id.btn_skip);
        nextButton = findViewById(R.id.btn_next);

        // layout pages
        slideLayouts = new int[]{
                R.layout.welcome_slide1,
                R.layout.welcome_slide2,
                R.layout.welcome_slide3,
                R.layout.welcome_slide4};

        // Dots are drawn for page 0 up front, because the page listener fires only on later page
        // changes.
        createDots(0);
        makeStatusBarTransparent();

        adapter = new SlidePagerAdapter();
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(pageChangeListener);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishIntro();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check user swipe on last page
                int nextOfOffset = computeOffsetItem(1);
                // Example: on the last slide, index 3, the next index 4 is not below 4, so the
                // intro ends instead of moving on.
                if (nextOfOffset < slideLayouts.length) {
                    pager.setCurrentItem(nextOfOffset);
                } else {
                    finishIntro();
                }
            }
        });
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // set what the dots give until swiped in
            createDots(position);

            // check user swipe on last page
            if (position == slideLayouts.length - 1) {
                nextButton.setText(getString(R.string.start));
                nextButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                nextButton.setText(getString(R.string.next));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    public class SlidePagerAdapter extends PagerAdapter {

        public LayoutInflater inflater;

        @Override
        public int getCount() {
            return slideLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Each page's key object is the view instantiateItem returned, so an identity check
            // matches them.
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching and then added by hand, so destroyItem can remove that
            // same view.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(slideLayouts[position], container, false);
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
