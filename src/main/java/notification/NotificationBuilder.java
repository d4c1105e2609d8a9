/*
 * Collects a notification's parts in fields, some of them public and set directly. build turns
 * them into a Notification through Notification.Builder and adds the channel only on Android 8 and
 * later. The small icon is read from the public notification object's icon field, so callers set
 * notification.icon before calling build. limitText is a separate helper that callers apply to
 * texts.
 */
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

/**
 * Collects a notification's parts; the status bar icon goes in notification.icon.
 */
public class NotificationBuilder {

    /** The platform cuts notification texts at this many characters. */
    private static final int MAX_TEXT_LENGTH = 1024;

    private final Context context;
    private final String channelId;
    public PendingIntent contentIntent;
    /**
     * build reads only the icon field of this object; nothing else set on it is copied.
     */
    public Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    private boolean autoCancel;
    private Bitmap largeIcon;

    /**
     * channelId may be null before Android 8, which has no channels.
     */
    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence limitText(CharSequence text) {
        // Example: a 1500-character text is cut to its first 1024 characters. Null and shorter
        // texts come back unchanged.
        if (text != null && text.length() > MAX_TEXT_LENGTH) {
            return text.subSequence(0, MAX_TEXT_LENGTH);
        }
        return text;
    }

    public void setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    public Notification build() {
        // The constructor that takes a channel exists only from API 26 (O); older versions use the
        // plain one.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId)
                : new Notification.Builder(context);
        return builder.setSmallIcon(notification.icon)
                .setContentIntent(contentIntent)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setAutoCancel(autoCancel)
                .setLargeIcon(largeIcon)
                .build();
    }
}
