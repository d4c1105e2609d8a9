/*
 * Turns Firebase Cloud Messaging data messages into status bar notifications. onMessageReceived
 * wraps the message's key-value map in a JSONObject and passes it, with the application context,
 * to showStatusBarNotification. That method picks a tap target from "timing", fills a
 * NotificationBuilder with the title, the text and the launcher icon, registers a notification
 * channel on Android 8 and later, and posts the result. The static method can also be called
 * directly with any context and a JSON object holding those keys.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import channel.ChannelFactory;

import logging.ErrorLog;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import imaging.BitmapHelper;

import org.json.JSONException;
import org.json.JSONObject;

import notification.NotificationBuilder;

import jp.co.evbelio.android.widget.kawaii2.clock.R;

public class FireBaseCustomListenerService extends FirebaseMessagingService
{
    public static void showStatusBarNotification(Context context, JSONObject data)
    throws JSONException
    {
        Log.i("FireBaseCustomListenerService", "notify in status bar");
        PendingIntent pendingIntent;
        Intent intent = null;

        // getInt also parses numeric strings, so a data value of "1" selects the store listing.
        // Any other number opens linkUrl.
        int timing = data.getInt("timing");
        if(timing == 1)
        {
            String url = "market://details?id=" + context.getPackageName();
            try
            {
                Uri uri = Uri.parse(url);
                intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            catch(Throwable t)
            {
                // Any failure while building the store intent is logged, and intent stays null.
                ErrorLog.log("IntentEditor", t);
                intent = null;
            }
        }
        else
        {
            // linkUrl is only read when timing is not 1. If it is absent, the JSONException
            // propagates to the caller.
            String url = data.getString("linkUrl");
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        // With request code 0 and FLAG_UPDATE_CURRENT, a pending intent that matches an existing
        // one reuses it and replaces its extras. Android 12 and later require a mutability flag
        // such as FLAG_IMMUTABLE.
        pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationBuilder builder;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) // Android 8 でヘッドアップ通知するにはNotificationChannelも必要
        {
            builder = new NotificationBuilder(context, "clock_widget");
        }
        else
        {
            builder = new NotificationBuilder(context, null);
        }
        builder.contentIntent = pendingIntent;

        // タスクバーに表示されるアイコン
        builder.notification.icon = R.mipmap.ic_launcher_dark;

        // 通知のリストに表示される名称
        builder.contentTitle = NotificationBuilder.limitText(data.getString("title"));

        // 通知の文章 複数行出来ない
        builder.contentText = NotificationBuilder.limitText(data.getString("text"));

        builder.setAutoCancel(true);

        Resources resources = context.getResources();
        Drawable drawable = null;
        if (resources != null)
        {
            // There are up to three attempts. Only an OutOfMemoryError frees memory and retries. A
            // missing resource or any other error stops at once, leaving drawable null for
            // toBitmap.
            int maxRetryCount = 3;
            // メモリ不足の場合はメモリを解放して再試行する
            for(int i=0; i<maxRetryCount; ++i)
            {
                try
                {
                    drawable = resources.getDrawable(R.mipmap.ic_launcher_dark);
                    break;
                }
                catch(Resources.NotFoundException e)
                {
                    ErrorLog.log("BitmapEditor", e);
                    break;
                }
                catch (OutOfMemoryError e)
                {
                    BitmapHelper.releaseMemory();
                    ErrorLog.log("BitmapEditor", e);
                }
                catch (Throwable t)
                {
                    ErrorLog.log("BitmapEditor", t);
                    break;
                }
            }
        } // if resources != null
        builder.setLargeIcon(BitmapHelper.toBitmap(drawable));


        // ステータスバー通知
        NotificationManager manager =
                (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // Without a NotificationManager the built notification is dropped silently.
        if(manager == null)
        {
            return;
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // The channel must exist before notify, or Android 8 and later will not show the
            // notification.
            ChannelFactory.prepareChannel();
            NotificationChannel channel = ChannelFactory.createChannel(context.getString(R.string.default_notification_channel_id_admob));
            manager.createNotificationChannel(channel);
        }
        // ここで通知を実行します
        int notificationId = R.string.default_notification_channel_id_admob;
        manager.notify(notificationId, builder.build());
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage)
    {
        // The whole payload is written to the log.
        Log.i("FireBaseCustomListenerService", "Message received: " + remoteMessage.getData());

        try
        {
            // FCM data values are all strings, so every field arrives as a string in this
            // JSONObject.
            JSONObject data = new JSONObject(remoteMessage.getData());

            showStatusBarNotification(getApplicationContext(), data);
        }
        catch(JSONException e)
        {
            // A missing title, text, timing or linkUrl, or a timing that is no number, drops the
            // message after logging; no notification is shown.
            Log.e("FireBaseCustomListenerService", ErrorLog.callerInfo() + " " + e.toString() + " Error parsing JSON");
        }
    }
}
