// Stand-in for the Google Mobile Ads SDK (an ad service, not served here): no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
        // nothing to set up: this stand-in serves no ads
    }
}
