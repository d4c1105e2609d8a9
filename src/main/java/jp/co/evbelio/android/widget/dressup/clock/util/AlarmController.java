/*
 * Keeps placed clock widgets ticking by broadcasting "ACTION_UPDATE_CLOCK" to their provider class
 * and scheduling a repeating alarm that sends the same broadcast once a minute. updateAllClocks
 * walks the class names in widget_class_names and skips any class that cannot be loaded or has no
 * placed widgets. It calls scheduleAlarm for each remaining class; cancelAlarm stops that class's
 * alarm.
 */
package jp.co.evbelio.android.widget.dressup.clock.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import jp.co.evbelio.android.lib.common.util.AppLog;
import jp.co.evbelio.android.widget.kawaii2.clock.R;

public final class AlarmController {

    private static final long INTERVAL = DateUtils.MINUTE_IN_MILLIS;

    /**
     * 時計のアップデート
     * @param context コンテキスト
     */
    public static void updateAllClocks(Context context) {
        String[] widgetClassNames = context.getResources().getStringArray(R.array.widget_class_names);
        for (String widgetClassName : widgetClassNames) {
            Class widgetClass;
            try {
                widgetClass = Class.forName(widgetClassName);
            } catch (ClassNotFoundException e) {
                continue;
            }
            if (countWidgets(context, widgetClass) > 0) {

                Intent update = new Intent(context, widgetClass);
                update.setAction("ACTION_UPDATE_CLOCK");
                context.sendBroadcast(update);


                // アラームを登録
                scheduleAlarm(context, widgetClass);
            }
        }
    }


    /**
     * アラームを設定して時計のアップデートを開始する。
     *
     * @param context コンテキスト
     */
    public static void scheduleAlarm(Context context,Class widgetClass) {
        AppLog.debug("AlarmController", "setAlarmManager");

        PendingIntent pi = createAlarmIntent(context,widgetClass);

        // 次の分の境目に合わせる
        long alarm = System.currentTimeMillis() + 1;
        // Moves to the first whole minute strictly after now. At now = 150000 ms, alarm = 150001,
        // 150001 % 60000 = 30001, and adding 29999 gives 180000. At now = 179999 the +1 makes
        // 180000, the remainder is 0, and the alarm lands at 240000.
        alarm += INTERVAL - alarm % INTERVAL;

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // RTC alarms do not wake the device, so ticks are delivered once it is awake.
        am.setRepeating(AlarmManager.RTC, alarm, INTERVAL, pi);
    }


    /**
     * アラームを解除して時計のアップデートを停止する。
     *
     * @param context コンテキスト
     */
    public static void cancelAlarm(Context context, Class widgetClass) {
        AppLog.debug("AlarmController", "cancelAlarmManager");

        PendingIntent pi = createAlarmIntent(context,widgetClass);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        am.cancel(pi);
      }

      /**
    * 配置されているウィジェットの数を取得する。
    *
    * @param context コンテキスト
    * @return ウィジェットの数
    */
    private static int countWidgets(Context context, Class widgetClass) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);

        ComponentName com = new ComponentName(context, widgetClass);

        int[] ids = widgetManager.getAppWidgetIds(com);
        return ids.length;

    }

    /**
     * タイマーイベント向けのインテントを生成する。
     *
     * @param context コンテキスト
     * @return 生成したインテント
     */
    private static PendingIntent createAlarmIntent(Context context, Class widgetClass) {
        // Built the same way for scheduleAlarm and cancelAlarm (same component, action and request
        // code 0), so the PendingIntents match. Cancelling therefore removes the scheduled alarm,
        // and rescheduling replaces the earlier one.
        Intent intent = new Intent(context, widgetClass);
        intent.setAction("ACTION_UPDATE_CLOCK");
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
