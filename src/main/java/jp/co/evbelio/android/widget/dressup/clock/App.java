/*
 * Application subclass that creates one Google Analytics tracker per TrackerType on first request
 * and hands the cached tracker to later callers, such as the widget providers and the referrer
 * receiver.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import jp.co.evbelio.android.lib.common.util.AppLog;
import jp.co.evbelio.android.widget.kawaii2.clock.R;

public class App extends Application {

    /**
     * Written by getTracker while it holds its lock, so two concurrent first calls for one type
     * create a single tracker.
     */
    HashMap<TrackerType, Tracker> trackers;

    public App() {
        trackers = new HashMap<TrackerType, Tracker>();
    }

    /**
     * Gets the {@link Tracker} for the given type, creating it on first use.
     * @return tracker, or null on failure
     */
    synchronized public Tracker getTracker(TrackerType trackerId) {
        try {
            if (!trackers.containsKey(trackerId)) {
                GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
                analytics.getLogger().setLogLevel(0);
                Tracker t;

                // Analyticsトラッカーを設定
                if (trackerId == TrackerType.APP_TRACKER) {
                    // The app tracker is created from an id string; the other two load their
                    // settings from XML resources, with ECOMMERCE_TRACKER reaching the else
                    // branch.
                    t = analytics.newTracker("UA-XXXXXXXX-X");

                } else if (trackerId == TrackerType.GLOBAL_TRACKER) {
                    t = analytics.newTracker(R.xml.global_tracker);

                } else {
                    t = analytics.newTracker(R.xml.ecommerce_tracker);
                }
                t.enableExceptionReporting(true);
                trackers.put(trackerId, t);
            }
            return trackers.get(trackerId);
        } catch (Throwable e) {
            AppLog.error("App", e.toString());
        }
        return null;
    }

}
