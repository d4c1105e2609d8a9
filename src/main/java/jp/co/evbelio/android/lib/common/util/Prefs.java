/*
 * Static getters and setters over one private preferences file. Every call opens the file by the
 * same name, so all callers share the stored values, as ThemeSettings and WidgetImage do for
 * widget themes.
 */
package jp.co.evbelio.android.lib.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings, kept in a preferences file apart from the default one that the
 * preference screens write.
 */
public final class Prefs {

    private static final String FILE_NAME = "prefs";

    private static SharedPreferences get(Context context) {
        // The platform caches SharedPreferences by name, so these repeated lookups reuse one
        // instance.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return get(context).getString(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return get(context).getInt(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return get(context).getBoolean(key, defaultValue);
    }

    /**
     * commit writes synchronously before returning, so a read made right after sees the new value.
     * The same holds for the two overloads below.
     */
    public static void put(Context context, String key, String value) {
        get(context).edit().putString(key, value).commit();
    }

    public static void put(Context context, String key, int value) {
        get(context).edit().putInt(key, value).commit();
    }

    public static void put(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).commit();
    }
}
