/*
 * Loads an activity's icon through the package manager, turns it into a bitmap through
 * BitmapHelper, and scales it to the platform app icon size.
 */
package jp.co.evbelio.android.lib.common.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import imaging.BitmapHelper;

/**
 * App icons for the shortcut picker.
 */
public final class IconUtils {

    public static Drawable loadIcon(Context context, ActivityInfo activityInfo) {
        return activityInfo.loadIcon(context.getPackageManager());
    }

    public static Bitmap toBitmap(Drawable drawable) {
        return BitmapHelper.toBitmap(drawable);
    }

    /**
     * The bitmap scaled to the platform's app icon size; null for null.
     */
    public static Bitmap createIconThumbnail(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        // Both sides get the same size, so a non-square bitmap is stretched. true turns on
        // filtering while scaling.
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }
}
