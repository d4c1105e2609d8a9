/*
 * Makes the heads-up notification channel that notifications posted with a channel id need.
 * prepareChannel has no work to do and may be called first.
 */
package channel;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class ChannelFactory {

    /**
     * A channel needs nothing prepared before createChannel on this platform.
     */
    public static void prepareChannel() {
    }

    /**
     * A heads-up (high importance) channel with the given id, also used as its name.
     */
    public static NotificationChannel createChannel(String id) {
        // The id is also the name users see for the channel, so a new name means a new id.
        return new NotificationChannel(id, id, NotificationManager.IMPORTANCE_HIGH);
    }
}
