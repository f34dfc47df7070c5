// Stand-in for the ads SDK's AdListener (the SDK is not rebuilt here): the stand-in never calls it.
package com.google.android.gms.ads;

/**
 * Only onAdClosed exists here; the SDK's AdListener also has load, failure and open callbacks.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
