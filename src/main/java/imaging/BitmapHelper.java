/*
 * Turns any drawable into a bitmap and asks the runtime to collect garbage. A BitmapDrawable gives
 * up its own bitmap; any other drawable is painted onto a new ARGB_8888 bitmap.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class BitmapHelper {

    /**
     * The drawable as a bitmap of its own size; null for null.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // This is the drawable's own bitmap, so changing or recycling it also affects the
            // drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports -1, so each side is at least 1 pixel; a plain
        // color drawable gives a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Frees what memory can be freed before a retry.
     */
    public static void releaseMemory() {
        System.gc();
    }
}
