/*
 * Push handler built on BaseGcmIntentService. Incoming payloads trigger no extra work.
 * isNotifyEnabled reports the notify_on preference, default on. showNotification builds a
 * status-bar notification from the payload's "timing", "title" and "text" fields, and from
 * "linkUrl" for any timing other than 1.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import jp.co.evbelio.android.lib.common.util.AppLog;
import jp.co.evbelio.android.lib.common.util.BaseGcmIntentService;
import jp.co.evbelio.android.lib.common.util.ImageUtils;
import jp.co.evbelio.android.lib.common.util.MailIntents;
import jp.co.evbelio.android.lib.common.util.Prefs;
import jp.co.evbelio.android.widget.kawaii2.clock.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationService extends BaseGcmIntentService {
    public PushNotificationService() {
        super("YOUR_GCM_SENDER_ID");
    }

    /**
     * 受信時の追加処理は行わない。
     */
    @Override
    protected void onPushReceived(Context context, JSONObject data) {
    }

    /**
     * ステータスバーに通知を表示するか否かの判断処理を行う。<br>
     * 設定の「通知有効/無効」の値を返す。
     *
     * @return 通知する場合にはtrue
     */
    @Override
    protected boolean isNotifyEnabled() {
        // Uses the same key and default as the value MainActivity passes to register.
        return Prefs.getBoolean(
                this.getApplicationContext(), "notify_on", true);
    }

    /**
     * ステータスバーに通知を表示する。
     */
    @Override
    protected void showNotification(Context context, JSONObject data) throws JSONException {
        // ステータスバーに表示 ----
        AppLog.info("GCMIntentService", "notify in status bar");
        PendingIntent contentIntent;

        // A missing payload field makes getInt or getString throw JSONException, which propagates
        // to the caller.
        switch (data.getInt("timing")) {
            // Timing 1 opens this app through a launch intent built from the package name; every
            // other value opens the payload's linkUrl.
            case 1:
                contentIntent = PendingIntent.getActivity(context, 0,
                        MailIntents.createLaunchIntent(context.getPackageName()),
                        PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            default:
                contentIntent = PendingIntent.getActivity(context, 0,
                        MailIntents.createViewIntent(data.getString("linkUrl")),
                        PendingIntent.FLAG_UPDATE_CURRENT);
                break;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentIntent(contentIntent);
        builder.setTicker(data.getString("title"));
        builder.setSmallIcon(R.drawable.ic_notify_in_statusbar);
        builder.setContentTitle(data.getString("title"));
        builder.setContentText(data.getString("text"));
        // The same status-bar icon is loaded and converted into the large icon.
        builder.setLargeIcon(ImageUtils.toLargeIcon(ImageUtils.load(context.getResources(),
                R.drawable.ic_notify_in_statusbar)));
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);

        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is always R.string.app_name, so each new notification replaces the previous one.
        manager.notify(R.string.app_name, builder.getNotification());
    }
}
