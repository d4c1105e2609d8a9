/*
 * Stand-in for the analytics service's entry point: it hands out trackers that log what they
 * are given (see Tracker) and send nothing anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public final class GoogleAnalytics {

    /** The service's logger; trackers here always log, so its level changes nothing. */
    public static final class Logger {
        public void setLogLevel(int level) {
        }
    }

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static GoogleAnalytics getInstance(Context context) {
        // A new instance each call, unlike the library, which returns one shared instance.
        return new GoogleAnalytics(context.getApplicationContext());
    }

    public Logger getLogger() {
        return new Logger();
    }

    /** A tracker for the given tracking id. */
    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    /** A tracker for the tracking id that an xml config (string ga_trackingId) names. */
    public Tracker newTracker(int configResId) {
        String trackingId = null;
        try {
            XmlResourceParser parser = context.getResources().getXml(configResId);
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only ga_trackingId is read; the library's config also applies settings such as
                // ga_autoActivityTracking.
                if (event == XmlPullParser.START_TAG && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    trackingId = parser.nextText();
                }
            }
            parser.close();
        } catch (Exception e) {
            throw new IllegalArgumentException("bad tracker config " + configResId, e);
        }
        return new Tracker(trackingId);
    }
}
