/*
 * Drives SettingActivity as the configure step for a 4x1 clock widget. Each test places the
 * widget, starts the activity with ACTION_APPWIDGET_CONFIGURE and the widget id, then taps rows of
 * the theme list. A tap stores the theme's code in Prefs under WidgetImage.prefKey for that id,
 * redraws the widget, and finishes with RESULT_OK carrying the id. The first tap asks for
 * confirmation; later taps show progress and finish on their own.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import static jp.co.evbelio.android.widget.dressup.clock.Widgets.app;
import static jp.co.evbelio.android.widget.dressup.clock.Widgets.drawable;
import static jp.co.evbelio.android.widget.dressup.clock.Widgets.image;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import jp.co.evbelio.android.lib.common.list.ItemInfo;
import jp.co.evbelio.android.lib.common.util.Prefs;
import jp.co.evbelio.android.lib.common.util.WidgetImage;
import jp.co.evbelio.android.widget.dressup.clock.ClockWidget4x1Provider;
import jp.co.evbelio.android.widget.dressup.clock.Widgets;
import jp.co.evbelio.android.widget.kawaii2.clock.R;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * setup runs the activity through resume, so the theme list is filled before any tap.
     */
    private static SettingActivity configure(int widgetId) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    private static void tapTheme(SettingActivity activity, int position) {
        ListView list = activity.findViewById(R.id.theme_list);
        // The row is built from the adapter so the click works whether or not the list has laid it
        // out; the position doubles as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void firstTapAsksOnceThenSavesTheThemeAndRedrawsTheWidget() {
        int id = Widgets.place(ClockWidget4x1Provider.class, R.layout.widget4x1, 51);
        SettingActivity activity = configure(id);
        ListView list = activity.findViewById(R.id.theme_list);
        // Row positions map to two-digit codes: row 1, Midnight, stores "01", and row 0 stores
        // "00" in the next test.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Midnight", ((ItemInfo) list.getAdapter().getItem(1)).title);

        tapTheme(activity, 1);
        // The first tap opens a confirmation dialog instead of applying the theme at once.
        AlertDialog check = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(check.isShowing());
        check.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work queued by the button, that is saving, redrawing and finishing,
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("01", Prefs.getString(app(), WidgetImage.prefKey(id), null));
        // The widget's back image becomes the 4x1 drawable named after code "01".
        assertEquals(drawable("clock_01_4x1_back"), image(id, R.id.clock_back));
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(id, shadow.getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
    }

    @Test
    public void laterTapsShowProgressAndFinishAfterIt() throws InterruptedException {
        // With this flag false the confirmation is treated as already seen, so the tap applies at
        // once.
        Prefs.put(app(), "setting.initial.dressup", false);
        int id = Widgets.place(ClockWidget4x1Provider.class, R.layout.widget4x1, 52);
        SettingActivity activity = configure(id);
        tapTheme(activity, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The preference is written at tap time, while the progress dialog is still up.
        assertEquals("00", Prefs.getString(app(), WidgetImage.prefKey(id), null));
        // Finishing comes later from other work, so the loop polls for up to five seconds (50
        // rounds of 100 ms) and idles the main looper each round to run what was posted.
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void titleFollowsTheThemeNearestTheMiddle() {
        SettingActivity activity = configure(Widgets.place(ClockWidget4x1Provider.class, R.layout.widget4x1, 53));
        ListView list = activity.findViewById(R.id.theme_list);
        // Both rows sit in the upper half, so the lower one is nearer the middle and larger.
        assertEquals("Midnight", ((TextView) activity.findViewById(R.id.theme_title)).getText().toString());
        assertTrue(list.getChildAt(1).getScaleX() > list.getChildAt(0).getScaleX());
    }

    @Test
    public void launchWithoutAWidgetOrForAnUnknownSizeIsCanceled() {
        // Binding with a layout that is not a widget layout gives the unknown-size case.
        int unknown = Widgets.place(ClockWidget4x1Provider.class, R.layout.activity_main, 54);
        // An invalid id, an id never bound, and the unknown-size id must each finish at once with
        // RESULT_CANCELED, which tells the launcher not to add the widget.
        for (int id : new int[] {AppWidgetManager.INVALID_APPWIDGET_ID, 99, unknown}) {
            SettingActivity activity = configure(id);
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        }
    }
}
