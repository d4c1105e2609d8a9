/*
 * Stores the theme a widget's user picked, for WidgetImage to read when it draws.
 */
package jp.co.evbelio.android.lib.common.util;

import android.content.Context;

import java.text.DecimalFormat;

public final class ThemeSettings {

    /**
     * Keeps the widget's theme as the two-digit text that the widget's images are named by.
     */
    public static void saveTheme(Context context, int widgetId, int index) {
        // The "00" pattern pads to two digits: index 1 becomes "01" and 12 stays "12", which
        // matches the drawable names.
        Prefs.put(context, WidgetImage.prefKey(widgetId), new DecimalFormat("00").format(index));
    }
}
