// Stand-in for the ads SDK's interstitial (the SDK is not rebuilt here): nothing is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Fixed at false here, while the SDK's InterstitialAd reports true once an ad has finished
     * loading.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
