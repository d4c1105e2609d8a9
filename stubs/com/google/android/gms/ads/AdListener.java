/*
 * Stand-in for the ad service's listener: the callback a closed interstitial would give.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
