// Stand-in for the old Google Mobile Ads interstitial (removed from the SDK in 20.0.0): it never fills.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // This fails at once, inside loadAd; the SDK reports the result later.
        if (adListener != null) adListener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill"));
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
