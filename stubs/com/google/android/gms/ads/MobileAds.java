// Stand-in for Google Mobile Ads (play-services-ads), which the registry does not serve: no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public interface OnInitializationCompleteListener {
        void onInitializationComplete(Object initializationStatus);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // This calls back at once with null; the SDK passes a status later.
        listener.onInitializationComplete(null);
    }
}
