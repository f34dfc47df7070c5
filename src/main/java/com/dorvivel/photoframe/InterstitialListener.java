/*
 * Completes a save that was put off while an interstitial ad was showing.
 */
package com.dorvivel.photoframe;

import com.google.android.gms.ads.AdListener;

/**
 * Opens the save screen that an interstitial put off, once the ad is closed.
 */
class InterstitialListener extends AdListener {
    private final EditFrameActivity activity;

    InterstitialListener(EditFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        if (this.activity.pendingSave) {
            // The flag is cleared before opening, so a later ad close does not open the save
            // screen twice.
            this.activity.pendingSave = false;
            this.activity.openSaveActivity();
        }
    }
}
