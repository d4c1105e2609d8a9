/*
 * Keeps the theme choice for each widget id in Prefs under prefKey. apply reads the choice again
 * on every call and resolves the drawable by name at run time, so a newly saved theme shows at the
 * widget's next redraw.
 */
package jp.co.evbelio.android.lib.common.util;

import android.content.Context;
import android.widget.RemoteViews;

/**
 * Draws a widget's parts with the images of the theme chosen for that widget.
 */
public final class WidgetImage {

    /**
     * The key under which a widget's two-digit theme number ("01") is kept in Prefs.
     */
    public static String prefKey(int appWidgetId) {
        return "widget_image_" + appWidgetId;
    }

    /**
     * Sets the view's image to the drawable named prefix + theme + "_" + element, e.g.
     * clock_01_time_5 for theme 01.
     */
    public static void apply(Context context, RemoteViews views, int viewId, String prefix, String element,
            int appWidgetId) {
        // A widget with no saved theme is drawn with theme "00".
        String theme = Prefs.getString(context, prefKey(appWidgetId), "00");
        int drawableId = context.getResources().getIdentifier(prefix + theme + "_" + element, "drawable",
                context.getPackageName());
        views.setImageViewResource(viewId, drawableId);
    }
}
