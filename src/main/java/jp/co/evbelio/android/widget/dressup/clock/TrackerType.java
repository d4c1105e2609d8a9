/*
 * Keys for App.getTracker; each selects one cached analytics tracker.
 */
package jp.co.evbelio.android.widget.dressup.clock;

public enum TrackerType {
    APP_TRACKER,

    GLOBAL_TRACKER,

    ECOMMERCE_TRACKER,
}
