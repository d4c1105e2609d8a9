/*
 * Stand-in for the analytics service's tracker: it logs each screen name and hit it is given
 * (tag "Tracker"), so a run can see what was tracked; nothing is sent.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public final class Tracker {

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Exception reporting; nothing is reported here. */
    public void enableExceptionReporting(boolean enabled) {
    }

    /** Sets the screen name that the following hits carry. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
        Log.i("Tracker", trackingId + " screen: " + screenName);
    }

    /** Sends a hit. */
    public void send(Map<String, String> hit) {
        // Only logs; the library's send queues the hit for dispatch.
        Log.i("Tracker", trackingId + " hit: " + hit + " screen: " + screenName);
    }
}
