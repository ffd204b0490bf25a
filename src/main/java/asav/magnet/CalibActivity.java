package asav.magnet;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class CalibActivity extends AppCompatActivity {

    public AdView adView;

    public final AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp, which the adaptive banner expects. For example, 1080 px at
        // density 2.625 gives 411 dp, truncated.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public final void loadAdRequest(){
        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Called after super so that the closing screen uses these animations.
        overridePendingTransition(R.anim.act_ani_prev_entr, R.anim.act_ani_prev_ext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calib);

        FrameLayout adContainerView = findViewById(R.id.ad_view_container);

        // Create an ad view.
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        adContainerView.addView(adView);

        // The size comes from the full display width, not from the container's width.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
    }

    @Override
    public void onResume(){
        super.onResume();
        // A new request is made on every resume, so each return to this screen reloads the banner.
        loadAdRequest();
    }

    @Override
    public void onDestroy(){
        adView.destroy();
        super.onDestroy();
    }

}
