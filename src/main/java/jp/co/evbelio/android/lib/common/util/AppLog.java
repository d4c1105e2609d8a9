/*
 * Static wrappers over android.util.Log at the verbose, debug, info and error levels. The
 * Throwable overloads log the exception's toString as the message, followed by its stack trace.
 */
package jp.co.evbelio.android.lib.common.util;

import android.util.Log;

/**
 * Logging over android.util.Log.
 */
public final class AppLog {

    /**
     * Marks that the tag's code was reached.
     */
    public static void debug(String tag) {
        Log.d(tag, "called");
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, Throwable t) {
        Log.d(tag, t.toString(), t);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, Throwable t) {
        Log.e(tag, t.toString(), t);
    }

    /**
     * Logs the name of the method that called it.
     */
    public static void trace(String tag) {
        // Element 0 is trace itself, so index 1 is the method that called it.
        Log.v(tag, new Throwable().getStackTrace()[1].getMethodName());
    }
}
