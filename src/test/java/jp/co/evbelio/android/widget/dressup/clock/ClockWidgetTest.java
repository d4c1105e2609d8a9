/*
 * Robolectric tests of the three clock widget providers. They place widgets, drive updates and
 * alarm broadcasts through the Widgets helper, and compare each ImageView's drawable with the one
 * named after the theme, the kind and the digit. A widget's theme comes from ThemeSettings, so a
 * widget with no saved theme is expected to show theme 00. The tests change the default time zone
 * and a static factory field, and the @Before and @After methods reset both so no test depends on
 * the order tests run in.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import static jp.co.evbelio.android.widget.dressup.clock.Widgets.app;
import static jp.co.evbelio.android.widget.dressup.clock.Widgets.drawable;
import static jp.co.evbelio.android.widget.dressup.clock.Widgets.image;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlarmManager;

import jp.co.evbelio.android.lib.common.util.Prefs;
import jp.co.evbelio.android.lib.common.util.ThemeSettings;
import jp.co.evbelio.android.widget.dressup.clock.setting.SettingFirstActivity;
import jp.co.evbelio.android.widget.dressup.clock.util.ApplicationIntentFactory;
import jp.co.evbelio.android.widget.kawaii2.clock.R;

@RunWith(RobolectricTestRunner.class)
public class ClockWidgetTest {

    /**
     * JUnit makes a new instance for each test, so this is the zone in effect before that test
     * changes it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /**
     * Runs before each test, so the first use of ApplicationIntentFactory in each test creates it
     * again with the current test's application.
     */
    @Before
    public void forgetFactory() {
        // The factory keeps the application of the test that first used it.
        ReflectionHelpers.setStaticField(ApplicationIntentFactory.class, "instance", null);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Writes a two-digit value as the digit pair assertDigits reads: 7 gives "0_7" and 12 gives
     * "1_2".
     */
    private static String two(int value) {
        return (value / 10) + "_" + (value % 10);
    }

    /**
     * value comes from two, so charAt(0) is the tens digit for view first and charAt(2) the ones
     * digit for view second. Each digit is matched against drawable clock_<theme>_<kind>_<digit>,
     * and value is the failure message.
     */
    private static void assertDigits(int id, String theme, String kind, int first, int second, String value) {
        assertEquals(value, drawable("clock_" + theme + "_" + kind + "_" + value.charAt(0)), image(id, first));
        assertEquals(value, drawable("clock_" + theme + "_" + kind + "_" + value.charAt(2)), image(id, second));
    }

    @Test
    public void eachSizeShowsTimeAndDateWithItsTheme() {
        int small = Widgets.place(ClockWidget2x1Provider.class, R.layout.widget2x1, 11);
        int wide = Widgets.place(ClockWidget4x1Provider.class, R.layout.widget4x1, 12);
        int large = Widgets.place(ClockWidget4x2Provider.class, R.layout.widget4x2, 13);
        // Only the 4x2 widget gets theme 01, so the other two must still draw with the default 00.
        ThemeSettings.saveTheme(app(), large, 1);
        Calendar now;
        // The updates repeat until the minute read before them is still the minute after them.
        // This keeps now equal to what every widget drew, even when a minute boundary falls in the
        // middle.
        do {
            now = Calendar.getInstance();
            Widgets.update(ClockWidget2x1Provider.class, small);
            Widgets.update(ClockWidget4x1Provider.class, wide);
            Widgets.update(ClockWidget4x2Provider.class, large);
        } while (now.get(Calendar.MINUTE) != Calendar.getInstance().get(Calendar.MINUTE));

        // Index 0 is empty because Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
        String[] weekdays = {"", "sun", "mon", "tue", "wed", "thu", "fri", "sat"};
        for (int id : new int[] {small, wide, large}) {
            String theme = id == large ? "01" : "00";
            assertDigits(id, theme, "time", R.id.clock_min1, R.id.clock_min2, two(now.get(Calendar.MINUTE)));
            // Calendar.HOUR is the 12-hour field, 0 to 11, so at 12:30 the expected digits are
            // 0_0.
            assertDigits(id, theme, "time", R.id.clock_hour1, R.id.clock_hour2, two(now.get(Calendar.HOUR)));
            assertEquals(drawable("clock_" + theme + "_setting"), image(id, R.id.clock_settingImage));
            // The 2x1 layout has no date views, as the last assertion checks.
            if (id != small) {
                // MONTH counts from 0, hence the +1: March is 2 and is expected as 0_3.
                assertDigits(id, theme, "day", R.id.clock_month1, R.id.clock_month2, two(now.get(Calendar.MONTH) + 1));
                assertDigits(id, theme, "day", R.id.clock_day1, R.id.clock_day2, two(now.get(Calendar.DAY_OF_MONTH)));
                assertEquals(drawable("clock_" + theme + "_" + weekdays[now.get(Calendar.DAY_OF_WEEK)]),
                        image(id, R.id.clock_wday));
            }
        }
        // Background names carry the layout size as well as the theme.
        assertEquals(drawable("clock_00_2x1_back"), image(small, R.id.clock_back));
        assertEquals(drawable("clock_01_4x2_back"), image(large, R.id.clock_back));
        int year = now.get(Calendar.YEAR);
        // The year is drawn as four digits in two pairs: year / 100 gives the first two and year %
        // 100 the last two.
        assertDigits(large, "01", "day", R.id.clock_year1, R.id.clock_year2, two(year / 100));
        assertDigits(large, "01", "day", R.id.clock_year3, R.id.clock_year4, two(year % 100));
        // getViewFor returns the widget's inflated view; a null lookup shows that the 2x1 layout
        // has no month view.
        assertNull(shadowOf(Widgets.manager()).getViewFor(small).findViewById(R.id.clock_month1));
    }

    @Test
    public void hourFollowsTheTimeDisplaySetting() {
        // A zone where it is now between 12:00 and 12:59, where the three modes differ.
        int offset = 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Example: at 03:xx UTC the offset is 9, giving GMT+09:00; at 20:xx UTC it is -8, giving
        // GMT-08:00. %+03d keeps the sign and pads the number to two digits, and offsets stay
        // between -11 and +12.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        int id = Widgets.place(ClockWidget2x1Provider.class, R.layout.widget2x1, 21);
        // Each pair is a stored switch_display_time value and the hour digits expected at 12:xx:
        // mode 12 shows twelve o'clock as 0, while 121 and 24 show 12.
        String[][] modes = {{"12", "0_0"}, {"121", "1_2"}, {"24", "1_2"}};
        for (String[] mode : modes) {
            // The mode is stored as an int, and each update is expected to read it again.
            Prefs.put(app(), "switch_display_time", Integer.parseInt(mode[0]));
            Widgets.update(ClockWidget2x1Provider.class, id);
            assertDigits(id, "00", "time", R.id.clock_hour1, R.id.clock_hour2, mode[1]);
            View ampm = shadowOf(Widgets.manager()).getViewFor(id).findViewById(R.id.clock_ampm);
            if (mode[0].equals("24")) {
                // In 24-hour mode the AM/PM image is hidden rather than removed, so the view still
                // exists.
                assertEquals(View.INVISIBLE, ampm.getVisibility());
            } else {
                assertEquals(View.VISIBLE, ampm.getVisibility());
                // 12:xx is afternoon, so both 12-hour modes must show the pm image.
                assertEquals(drawable("clock_00_pm"), image(id, R.id.clock_ampm));
            }
        }
    }

    @Test
    public void updateArmsTheMinuteAlarmWhichRedrawsAndDisablingStopsIt() {
        int id = Widgets.place(ClockWidget4x1Provider.class, R.layout.widget4x1, 31);
        // Taken before the update so the alarm time can be bounded from below.
        long before = System.currentTimeMillis();
        Widgets.update(ClockWidget4x1Provider.class, id);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.type);
        assertEquals(60000, alarm.interval);
        // A zero remainder means the repeating tick is set exactly on a minute boundary.
        assertEquals(0, alarm.triggerAtTime % 60000);
        // The boundary must come after the start and at most a minute, plus a second of slack,
        // later, so the alarm aims at the next minute and not one further on.
        assertTrue(alarm.triggerAtTime > before && alarm.triggerAtTime <= before + 60001 + 1000);

        // The theme changes before the tick, so a redraw caused by the tick shows up as the 01
        // background.
        ThemeSettings.saveTheme(app(), id, 1);
        // The alarm's PendingIntent holds the broadcast that is delivered to the provider on each
        // tick.
        Intent tick = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ClockWidget4x1Provider.class.getName(), tick.getComponent().getClassName());
        Widgets.broadcast(ClockWidget4x1Provider.class, tick);
        assertEquals(drawable("clock_01_4x1_back"), image(id, R.id.clock_back));

        // Disabling the widget must cancel the repeating alarm.
        Widgets.broadcast(ClockWidget4x1Provider.class, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void tapsOpenSettingsSearchAndTheShortcutPicker() {
        int id = Widgets.place(ClockWidget4x2Provider.class, R.layout.widget4x2, 41);
        Widgets.update(ClockWidget4x2Provider.class, id);
        // Clicks on this inflated view fire the PendingIntents set on the widget's RemoteViews.
        View widget = shadowOf(Widgets.manager()).getViewFor(id);

        widget.findViewById(R.id.clock_setting).performClick();
        // getNextStartedActivity removes the intent it returns, so each click is checked against
        // its own start.
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(RedirectSettingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));

        widget.findViewById(R.id.clock_link).performClick();
        assertEquals(RedirectLinkActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        String[][] taps = {{"clock_time", "clockwidget_action_alarm"}, {"clock_date", "clockwidget_action_calender"}};
        for (String[] tap : taps) {
            // Each view id is found by its resource name in the app package.
            widget.findViewById(app().getResources().getIdentifier(tap[0], "id", app().getPackageName())).performClick();
            started = shadowOf(app()).getNextStartedActivity();
            assertEquals(SettingFirstActivity.class.getName(), started.getComponent().getClassName());
            // Both taps open SettingFirstActivity and differ only in the action extra.
            assertEquals(tap[1], started.getStringExtra("action"));
        }
    }
}
