/*
 * Converts dp to pixels with rounding; for example, 10dp at density 1.5 gives 15px.
 */
package jp.co.evbelio.android.lib.common.util;

import android.content.Context;

public final class DisplayUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
