/*
 * Stand-in for the analytics service's entry point: it hands out trackers that log what they
 * are given (see l) and send nothing anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public final class c {

    /** The service's logger; trackers here always log, so its level changes nothing. */
    public static final class Logger {
        public void a(int level) {
        }
    }

    private final Context context;

    private c(Context context) {
        this.context = context;
    }

    public static c a(Context context) {
        return new c(context.getApplicationContext());
    }

    public Logger d() {
        return new Logger();
    }

    /** A tracker for the given tracking id. */
    public l a(String trackingId) {
        return new l(trackingId);
    }

    /** A tracker for the tracking id that an xml config (string ga_trackingId) names. */
    public l a(int configResId) {
        String trackingId = null;
        try {
            XmlResourceParser parser = context.getResources().getXml(configResId);
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    trackingId = parser.nextText();
                }
            }
            parser.close();
        } catch (Exception e) {
            throw new IllegalArgumentException("bad tracker config " + configResId, e);
        }
        return new l(trackingId);
    }
}
