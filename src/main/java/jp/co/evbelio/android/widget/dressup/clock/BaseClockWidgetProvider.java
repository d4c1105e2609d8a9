/*
 * Shared logic for the three clock widget sizes. onUpdate redraws each listed widget through
 * ClockWidgetUpdater and then schedules an alarm through AlarmController for the concrete
 * subclass. onReceive treats an "ACTION_UPDATE_CLOCK" broadcast as a request to redraw every
 * widget of that same subclass. onDisabled cancels the alarm, and onEnabled sends a "/clockWidget"
 * screen view to the app tracker. Because getClass() returns the subclass, each size keeps its own
 * widget list and alarm.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import jp.co.evbelio.android.lib.common.util.AppLog;
import jp.co.evbelio.android.widget.dressup.clock.util.AlarmController;

public abstract class BaseClockWidgetProvider extends AppWidgetProvider {

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        AppLog.debug("BaseClockWidgetProvider", "onDeleted");
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        AppLog.debug("BaseClockWidgetProvider", "onDisabled");
        super.onDisabled(context);
        // The super call runs first; then the alarm that onUpdate scheduled for this same subclass
        // is cancelled.
        AlarmController.cancelAlarm(context, getClass());
    }

    @Override
    public void onEnabled(Context context) {
        AppLog.debug("BaseClockWidgetProvider", "onEnabled");
        super.onEnabled(context);

        // getTracker returns null on failure, so the hit is sent only when a tracker exists.
        final Tracker tracker = ((App) context.getApplicationContext()).getTracker(TrackerType.APP_TRACKER);
        if (tracker != null) {
            tracker.setScreenName("/clockWidget");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.debug("BaseClockWidgetProvider","onReceive");
        // super.onReceive still dispatches the standard widget broadcasts to onUpdate, onDeleted,
        // onEnabled and onDisabled.
        super.onReceive(context, intent);

        final String action = intent.getAction();

        if ("ACTION_UPDATE_CLOCK".equals(action)) {
            AppLog.debug("BaseClockWidgetProvider","ACTION_UPDATE_CLOCK");

            AppLog.debug("BaseClockWidgetProvider","class: " + getClass().getName());

            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // The component is built from this subclass's name, so only widgets of the same size
            // are redrawn; an empty array makes the loop do nothing.
            int[] appWidgetIds = manager.getAppWidgetIds(new ComponentName(context.getPackageName(), getClass().getName()));

            // WidgetIDの配列からから一件ずつ取り出す
            for (int appWidgetId : appWidgetIds) {
                AppLog.debug("BaseClockWidgetProvider", "appWidgetId: " + appWidgetId);
                ClockWidgetUpdater.updateAppWidget(context, manager, appWidgetId);
            }
        }

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        AppLog.debug("BaseClockWidgetProvider","onUpdate");
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // WidgetIDの配列からから一件ずつ取り出す
        for (int appWidgetId : appWidgetIds) {
            AppLog.debug("BaseClockWidgetProvider", "appWidgetId: " + appWidgetId);
            ClockWidgetUpdater.updateAppWidget(context, appWidgetManager, appWidgetId);
        }

        // アラームスケジュール設定
        AlarmController.scheduleAlarm(context, getClass());

    }

}
