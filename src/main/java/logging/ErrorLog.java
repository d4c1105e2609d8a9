/*
 * Logs errors with their stack traces, and names the code that called it.
 */
package logging;

import android.util.Log;

public final class ErrorLog {

    public static void log(String tag, Throwable t) {
        Log.e(tag, t.toString(), t);
    }

    /**
     * "class.method:line" of the code that called this.
     */
    public static String callerInfo() {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        return caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber();
    }
}
