/*
 * Decodes bitmaps from resources and fits a bitmap to the platform size for large notification
 * icons.
 */
package jp.co.evbelio.android.lib.common.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class ImageUtils {

    public static Bitmap load(Resources resources, int id) {
        return BitmapFactory.decodeResource(resources, id);
    }

    /**
     * The bitmap scaled to the platform's large notification icon size; null for null.
     */
    public static Bitmap toLargeIcon(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // System resources hold the platform dimensions, so this needs no Context.
        Resources system = Resources.getSystem();
        // Width and height come from separate dimensions, so the aspect ratio is not kept.
        // Filtering is on.
        return Bitmap.createScaledBitmap(bitmap,
                system.getDimensionPixelSize(android.R.dimen.notification_large_icon_width),
                system.getDimensionPixelSize(android.R.dimen.notification_large_icon_height), true);
    }
}
