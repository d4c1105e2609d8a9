/*
 * Renders one clock widget into RemoteViews. updateAppWidget reads the widget's provider info and
 * passes its base layout to buildViews. buildViews picks one of thirty theme layouts for that size
 * from the widget's saved theme number, then sets every element image through WidgetImage with the
 * "clock_" prefix. Click targets are added last, and the views go to AppWidgetManager. The base
 * layout also decides the date parts: 4x2 shows year, month, day and weekday, 4x1 drops the year,
 * and 2x1 shows only the time. Each call reads the current time and preferences afresh.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Calendar;

import jp.co.evbelio.android.lib.common.util.AppLog;
import jp.co.evbelio.android.lib.common.util.Prefs;
import jp.co.evbelio.android.lib.common.util.WidgetImage;
import jp.co.evbelio.android.widget.dressup.clock.setting.SettingFirstActivity;
import jp.co.evbelio.android.widget.dressup.clock.util.ApplicationIntentFactory;
import jp.co.evbelio.android.widget.kawaii2.clock.R;

public final class ClockWidgetUpdater {
    /**
     * Indexed directly by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday), so
     * slot 0 is never read.
     */
    private static final String[] weekdayNames = {
            "",
            "sun",
            "mon",
            "tue",
            "wed",
            "thu",
            "fri",
            "sat"
    };
    /**
     * Date digit images, indexed by a single digit 0–9 from tens() or ones(); for example, digit 3
     * selects "day_3".
     */
    private static final String[] dayImageNames = {
            "day_0",
            "day_1",
            "day_2",
            "day_3",
            "day_4",
            "day_5",
            "day_6",
            "day_7",
            "day_8",
            "day_9"
    };
    /**
     * A separate digit set for hours and minutes, indexed the same way.
     */
    private static final String[] timeImageNames = {
            "time_0",
            "time_1",
            "time_2",
            "time_3",
            "time_4",
            "time_5",
            "time_6",
            "time_7",
            "time_8",
            "time_9"
    };
    /**
     * Indexed by Calendar.AM_PM, where 0 is AM and 1 is PM.
     */
    private static final String[] ampmNames = {
            "am",
            "pm"
    };
    /**
     * Thirty theme layouts per size, indexed by the saved theme number, so index 7 is widget_07.
     * The three arrays must keep the same length and order, because one theme number indexes
     * whichever array fits the size.
     */
    private static final int[] widget2x1Layouts = {
            R.layout.widget_00_2x1,
            R.layout.widget_01_2x1,
            R.layout.widget_02_2x1,
            R.layout.widget_03_2x1,
            R.layout.widget_04_2x1,
            R.layout.widget_05_2x1,
            R.layout.widget_06_2x1,
            R.layout.widget_07_2x1,
            R.layout.widget_08_2x1,
            R.layout.widget_09_2x1,
            R.layout.widget_10_2x1,
            R.layout.widget_11_2x1,
            R.layout.widget_12_2x1,
            R.layout.widget_13_2x1,
            R.layout.widget_14_2x1,
            R.layout.widget_15_2x1,
            R.layout.widget_16_2x1,
            R.layout.widget_17_2x1,
            R.layout.widget_18_2x1,
            R.layout.widget_19_2x1,
            R.layout.widget_20_2x1,
            R.layout.widget_21_2x1,
            R.layout.widget_22_2x1,
            R.layout.widget_23_2x1,
            R.layout.widget_24_2x1,
            R.layout.widget_25_2x1,
            R.layout.widget_26_2x1,
            R.layout.widget_27_2x1,
            R.layout.widget_28_2x1,
            R.layout.widget_29_2x1
    };
    private static final int[] widget4x1Layouts = {
            R.layout.widget_00_4x1,
            R.layout.widget_01_4x1,
            R.layout.widget_02_4x1,
            R.layout.widget_03_4x1,
            R.layout.widget_04_4x1,
            R.layout.widget_05_4x1,
            R.layout.widget_06_4x1,
            R.layout.widget_07_4x1,
            R.layout.widget_08_4x1,
            R.layout.widget_09_4x1,
            R.layout.widget_10_4x1,
            R.layout.widget_11_4x1,
            R.layout.widget_12_4x1,
            R.layout.widget_13_4x1,
            R.layout.widget_14_4x1,
            R.layout.widget_15_4x1,
            R.layout.widget_16_4x1,
            R.layout.widget_17_4x1,
            R.layout.widget_18_4x1,
            R.layout.widget_19_4x1,
            R.layout.widget_20_4x1,
            R.layout.widget_21_4x1,
            R.layout.widget_22_4x1,
            R.layout.widget_23_4x1,
            R.layout.widget_24_4x1,
            R.layout.widget_25_4x1,
            R.layout.widget_26_4x1,
            R.layout.widget_27_4x1,
            R.layout.widget_28_4x1,
            R.layout.widget_29_4x1
    };

    private static final int[] widget4x2Layouts = {
            R.layout.widget_00_4x2,
            R.layout.widget_01_4x2,
            R.layout.widget_02_4x2,
            R.layout.widget_03_4x2,
            R.layout.widget_04_4x2,
            R.layout.widget_05_4x2,
            R.layout.widget_06_4x2,
            R.layout.widget_07_4x2,
            R.layout.widget_08_4x2,
            R.layout.widget_09_4x2,
            R.layout.widget_10_4x2,
            R.layout.widget_11_4x2,
            R.layout.widget_12_4x2,
            R.layout.widget_13_4x2,
            R.layout.widget_14_4x2,
            R.layout.widget_15_4x2,
            R.layout.widget_16_4x2,
            R.layout.widget_17_4x2,
            R.layout.widget_18_4x2,
            R.layout.widget_19_4x2,
            R.layout.widget_20_4x2,
            R.layout.widget_21_4x2,
            R.layout.widget_22_4x2,
            R.layout.widget_23_4x2,
            R.layout.widget_24_4x2,
            R.layout.widget_25_4x2,
            R.layout.widget_26_4x2,
            R.layout.widget_27_4x2,
            R.layout.widget_28_4x2,
            R.layout.widget_29_4x2
    };

    /**
     * Turns the widget's saved theme and its base layout id into a filled RemoteViews; for
     * example, theme "07" on a 4x2 widget gives widget4x2Layouts[7].
     */
    private static RemoteViews buildViews(Context context, int appWidgetId, int layoutId) {

        AppLog.debug("ClockWidgetUpdater", "updateClockView");

        // settingの画像情報を取得
        String theme = Prefs.getString(context, WidgetImage.prefKey(appWidgetId), "00") ;
        // Theme 0 is used when the preference is missing (default "00") or does not parse as a
        // number.
        int id = 0;

        try {
            id = Integer.parseInt(theme);
        } catch (Throwable e) {
            AppLog.debug("ClockWidgetUpdater", e);
        }

        // レイアウトサイズに応じたレイアウト一覧を選ぶ
        int[] widgetLayouts = widget4x1Layouts;

        // The size family starts as 4x1, so a base layout matching none of the three checks falls
        // back to the 4x1 themes.
        if (layoutId == R.layout.widget2x1) {
            widgetLayouts = widget2x1Layouts;
        }

        if (layoutId == R.layout.widget4x1) {
            widgetLayouts = widget4x1Layouts;
        } else if (layoutId == R.layout.widget4x2) {
            widgetLayouts = widget4x2Layouts;
        }

        // The saved theme must lie between 0 and 29; any other value makes this lookup throw
        // ArrayIndexOutOfBoundsException.
        int layout = widgetLayouts[id];

        // 画像変更に応じてlayoutを生成してRemoteViewsを返す
        RemoteViews views = new RemoteViews(context.getPackageName(), layout);
        // Both helpers only queue actions on views; nothing reaches the screen until
        // updateAppWidget passes them to the manager.
        applyLayoutElements(context, views, appWidgetId, layoutId);
        updateDateAndTime(context, views, appWidgetId, layoutId);

        return views;
    }

    /**
     * Writes the current date and time as digit images; the base layout decides which date parts
     * are drawn.
     */
    private static void updateDateAndTime(Context context, RemoteViews views, int appWidgetId, int layoutId){

        // 日付の出力
        Calendar now = Calendar.getInstance();
        // The year appears only on 4x2; 2024 splits into 2, 0, 2 and 4 through thousands,
        // hundreds, tens and ones.
        if (layoutId == R.layout.widget4x2) {
            int val = now.get(Calendar.YEAR);
            setElementImage(context, views, appWidgetId, R.id.clock_year1, dayImageNames[thousands(val)]);
            setElementImage(context, views, appWidgetId, R.id.clock_year2, dayImageNames[hundreds(val)]);
            setElementImage(context, views, appWidgetId, R.id.clock_year3, dayImageNames[tens(val)]);
            setElementImage(context, views, appWidgetId, R.id.clock_year4, dayImageNames[ones(val)]);
        }
        // Month and day are drawn on 4x1 and 4x2 only.
        if (layoutId != R.layout.widget2x1) {
            // Calendar.MONTH counts from 0, so one is added; March gives 3, which is drawn as 0
            // and 3.
            int val = now.get(Calendar.MONTH) + 1;
            setElementImage(context, views, appWidgetId, R.id.clock_month1, dayImageNames[tens(val)]);
            setElementImage(context, views, appWidgetId, R.id.clock_month2, dayImageNames[ones(val)]);
            val = now.get(Calendar.DAY_OF_MONTH);
            setElementImage(context, views, appWidgetId, R.id.clock_day1, dayImageNames[tens(val)]);
            setElementImage(context, views, appWidgetId, R.id.clock_day2, dayImageNames[ones(val)]);
        }

        // 12/24時間表示での時間の取得と出力
        int val;
        // A value of 12 or 121 selects 12-hour display; any other value gives 24-hour display. The
        // default is 12.
        int displayMode = Prefs.getInt(context, "switch_display_time", 12);

        if (displayMode == 12 || displayMode == 121) {

            // Calendar.HOUR runs from 0 to 11, so in mode 12 both midnight and noon are drawn as
            // 00.
            val = now.get(Calendar.HOUR);
            AppLog.debug("ClockWidgetUpdater", "valval1:" + val);

            // Mode 121 shows 12 in place of 0, so 0:30 PM is drawn as 12:30.
            if (displayMode == 121 && val == 0) {
                val = 12;
            }
            setElementImage(context, views, appWidgetId, R.id.clock_ampm, ampmNames[now.get(Calendar.AM_PM)]);
            views.setViewVisibility(R.id.clock_ampm, View.VISIBLE);
        } else {
             // HOUR_OF_DAY runs from 0 to 23; 17 is drawn as 1 and 7.
             val = now.get(Calendar.HOUR_OF_DAY);
            AppLog.debug("ClockWidgetUpdater", "valval2:" + val);
            // INVISIBLE, not GONE, keeps the AM/PM slot's space, so the digits stay where they are
            // when the mode changes.
            views.setViewVisibility(R.id.clock_ampm, View.INVISIBLE);
        }

        // The hour always takes two digits with a leading zero; 9 becomes 0 and 9.
        setElementImage(context, views, appWidgetId, R.id.clock_hour1, timeImageNames[tens(val)]);
        setElementImage(context, views, appWidgetId, R.id.clock_hour2, timeImageNames[ones(val)]);

        // 分表示
        val = now.get(Calendar.MINUTE);
        // Minutes split the same way: 5 gives 0 and 5, and 59 gives 5 and 9.
        setElementImage(context, views, appWidgetId, R.id.clock_min1, timeImageNames[tens(val)]);
        setElementImage(context, views, appWidgetId, R.id.clock_min2, timeImageNames[ones(val)]);

        // 曜日表示
        if (layoutId != R.layout.widget2x1) {
            // 2x1では日付部分が無いので何もしない
            val = now.get(Calendar.DAY_OF_WEEK);
            // DAY_OF_WEEK maps straight onto the array; 2 gives "mon".
            setElementImage(context, views, appWidgetId, R.id.clock_wday, weekdayNames[val]);
        }
    }

    /**
     * 4桁の値から千の位を取得
     */
    private static int thousands(int val) {
        // Meant for four-digit years: 2024 / 1000 gives 2.
        return val / 1000;
    }

    /**
     * 百の位を取得
     */
    private static int hundreds(int val) {
        // The thousands are dropped first: 2024 % 1000 is 24, and 24 / 100 gives 0.
        return val % 1000 / 100;
    }

    /**
     * 十の位を取得する
     *
     * @return 十の位
     */
    private static int tens(int val) {
        // 2024 % 100 is 24, and 24 / 10 gives 2; for month 11 the result is 1.
        return val % 100 / 10;
    }

    /**
     * 1の位を取得する
     *
     * @return 1の位
     */
    private static int ones(int val) {
        // 2024 % 10 gives 4.
        return val % 10;
    }

    /**
     * Sets the size-specific background and slashes first, then the images every size shares; a
     * base layout matching no size gets only the shared ones.
     */
    private static void applyLayoutElements(Context context, RemoteViews views, int appWidgetId, int layoutId) {
        if (layoutId == R.layout.widget2x1) {
            // 2x1の背景を上書き
            setElementImage(context, views, appWidgetId, R.id.clock_back, "2x1_back");
        } else if (layoutId == R.layout.widget4x1) {
            // 4x1の背景、スラッシュを上書き
            setElementImage(context, views, appWidgetId, R.id.clock_back, "4x1_back");
            setElementImage(context, views, appWidgetId, R.id.clock_slash, "slash");
        } else if (layoutId == R.layout.widget4x2) {
            // 4x2の背景、スラッシュ（２つ）を上書き
            setElementImage(context, views, appWidgetId, R.id.clock_back, "4x2_back");
            setElementImage(context, views, appWidgetId, R.id.clock_slash1, "slash");
            setElementImage(context, views, appWidgetId, R.id.clock_slash2, "slash");
        }

        // 共通部分を上書き
        // Linkイメージ
        setElementImage(context, views, appWidgetId, R.id.clock_linkImage, "link");
        // linkの表示切替
        int mode = Prefs.getBoolean(context, "toggle_display_search_icon", true) ? View.VISIBLE : View.INVISIBLE;
        // Hiding the link keeps its space.
        views.setViewVisibility(R.id.clock_linkImage, mode);

        // Settingイメージ
        setElementImage(context, views, appWidgetId, R.id.clock_settingImage, "setting");

        // Colon
        setElementImage(context, views, appWidgetId, R.id.clock_colon, "colon");
    }

    /**
     * Every element image goes through WidgetImage with the "clock_" prefix and this widget's id.
     */
    private static void setElementImage(Context context, RemoteViews views, int appWidgetId, int viewId, String elementName) {
        WidgetImage.apply(context, views, viewId, "clock_",  elementName, appWidgetId);
    }

    /**
     * 指定した AppWidgetID の widget をアップデートする.
     */
    static public void updateAppWidget(Context context, AppWidgetManager manager, int appWidgetId) {
        // Entry point the providers use both for platform updates and for the clock broadcast.
        AppLog.debug("ClockWidgetUpdater", "updateAppWidget");
        // widgetの現在のレイアウトを取得する
        AppWidgetProviderInfo info = manager.getAppWidgetInfo(appWidgetId);

        // A deleted widget id returns null info, so the update is skipped.
        if (info == null) {
            // 既に存在しないwidgetが参照された場合にはupdateを行わない
            AppLog.debug("ClockWidgetUpdater", "消されたウィジェットを参照した");
            return;
        }

        // initialLayout is the size's base layout; it decides the theme family, the background and
        // which date digits appear.
        RemoteViews views = buildViews(context, appWidgetId, info.initialLayout);
        // Click targets are added to the same views before they are sent, because updateAppWidget
        // replaces the widget's whole view set.
        addClickIntents(context, views, appWidgetId);

        // Widget のアップデートを発行.
        manager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Attaches four tap targets: settings, search link, time (alarm) and date (calendar).
     */
    private static void addClickIntents(Context context, RemoteViews views, int appWidgetId) {
        AppLog.debug("ClockWidgetUpdater","addOnClickPendingIntent");

        // 設定画面を開くボタンに設定画面のIntent を設定.
        Intent setting = new Intent(context.getApplicationContext(),
                    RedirectSettingActivity.class);
        setting.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The type, like the request code, differs per widget, so each widget gets its own
        // settings PendingIntent carrying its own id.
        setting.setType(String.valueOf(appWidgetId));
        setting.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                appWidgetId,
                setting,
                PendingIntent.FLAG_UPDATE_CURRENT);

        views.setOnClickPendingIntent(R.id.clock_setting, pendingIntent);

        // リンクボタンに検索画面の起動を設定.
        Intent link = new Intent(context.getApplicationContext(),
                    RedirectLinkActivity.class);
        // The request codes 2, 0 and 1 are fixed, so all widgets share the link, alarm and
        // calendar intents.
        views.setOnClickPendingIntent(R.id.clock_link,
				PendingIntent.getActivity(context, 2, link, 0));

        // アラームアプリの起動インテントに設定を設定.
        PendingIntent pi;
        // ApplicationIntentFactory may return null for the action; the fallback opens
        // SettingFirstActivity with the action name as an extra.
        Intent alarmIntent = ApplicationIntentFactory.getInstance(context).createIntent(
                "clockwidget_action_alarm");
        if (alarmIntent == null) {
            AppLog.debug("ClockWidgetUpdater","missing alarmIntent.");
            alarmIntent = new Intent(context, SettingFirstActivity.class);
            alarmIntent.putExtra("action", "clockwidget_action_alarm");
        }
        // setFlags replaces any flags the factory set; NEW_TASK is needed for an activity launched
        // from a PendingIntent.
        alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pi = PendingIntent.getActivity(
                context,
                0,
			alarmIntent,
                0);
        views.setOnClickPendingIntent(R.id.clock_time, pi);


        // カレンダーアプリの起動インテントに設定を設定.
        Intent intent = ApplicationIntentFactory.getInstance(context).createIntent(
                "clockwidget_action_calender");
        // Same fallback as the alarm, but with the calendar action name.
        if (intent == null) {
            AppLog.debug("ClockWidgetUpdater","missing calenderIntent.");
            intent = new Intent(context, SettingFirstActivity.class);
            intent.putExtra("action", "clockwidget_action_calender");
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pi = PendingIntent.getActivity(context,
                1,
                intent,
                0);
        views.setOnClickPendingIntent(R.id.clock_date, pi);
    }
}
