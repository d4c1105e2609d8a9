package jp.co.evbelio.android.widget.dressup.clock;

import android.app.Application;

import com.google.android.gms.analytics.c;
import com.google.android.gms.analytics.l;

import java.util.HashMap;

import jp.co.evbelio.android.lib.common.util.AppLog;
import jp.co.evbelio.android.widget.kawaii2.clock.R;

public class App extends Application {

    /**
     * Holds at most one tracker per type, created lazily and reused afterwards.
     */
    HashMap<TrackerType, l> trackers;

    public App() {
        trackers = new HashMap<TrackerType, l>();
    }

    /**
     * Gets the {@link l} for the given type, creating it on first use.
     * @return tracker, or null on failure
     */
    synchronized public l getTracker(TrackerType trackerId) {
        try {
            // The method is synchronized, so two callers cannot both create and store a tracker
            // for the same type.
            if (!trackers.containsKey(trackerId)) {
                c analytics = c.a(this);
                analytics.d().a(0);
                l t;

                // Analyticsトラッカーを設定
                if (trackerId == TrackerType.APP_TRACKER) {
                    t = analytics.a("UA-XXXXXXXX-X");

                } else if (trackerId == TrackerType.GLOBAL_TRACKER) {
                    t = analytics.a(R.xml.global_tracker);

                } else {
                    t = analytics.a(R.xml.ecommerce_tracker);
                }
                t.c(true);
                trackers.put(trackerId, t);
            }
            return trackers.get(trackerId);
        } catch (Throwable e) {
            AppLog.error("App", e.toString());
        }
        // On any failure nothing is cached, so the next call tries again; callers must handle
        // null.
        return null;
    }

}
