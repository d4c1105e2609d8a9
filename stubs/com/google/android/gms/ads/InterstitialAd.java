/*
 * Stand-in for the ad service's interstitial: it is never loaded, so it is never shown and
 * callers go on without it.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Always false; the SDK's turns true once an ad loads.
        return false;
    }

    public void show() {
    }
}
