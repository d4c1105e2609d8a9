/*
 * Exercises three preference-based settings screens. SettingActionActivity binds a shortcut to an
 * app picked from a list. SettingFirstActivity asks for the app on first use and then opens it.
 * SettingMenuActivity's preferences write through to Prefs and open further screens. Before each
 * test, two launcher apps are installed in the shadow package manager; because the pickers are
 * filled by a background loader, the tests poll for each dialog while idling the main looper.
 * Choices are saved as flattened component names under clockwidget_action keys.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import static jp.co.evbelio.android.widget.dressup.clock.Widgets.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.widget.Adapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import jp.co.evbelio.android.lib.common.util.Prefs;
import jp.co.evbelio.android.widget.dressup.clock.HelpActivity;
import jp.co.evbelio.android.widget.dressup.clock.util.AppItem;
import jp.co.evbelio.android.widget.dressup.clock.util.ApplicationIntentFactory;
import jp.co.evbelio.android.widget.kawaii2.clock.R;

@RunWith(RobolectricTestRunner.class)
public class SettingMenuTest {

    /**
     * The only installed app that the alarm shortcut offers before its All apps row.
     */
    private static final ComponentName ALARM = new ComponentName("com.example.tools", "com.example.tools.AlarmActivity");

    @Before
    public void installApps() {
        // The factory keeps the application of the test that first used it.
        ReflectionHelpers.setStaticField(ApplicationIntentFactory.class, "instance", null);
        install(ALARM, "Wake Up");
        install(new ComponentName("com.example.notes", "com.example.notes.Main"), "Notes");
    }

    private static void install(ComponentName component, String label) {
        // installPackage registers the package, addActivityIfNotPresent adds the labelled
        // activity, and the MAIN/LAUNCHER filter makes it show up in launcher queries, which is
        // what the app lists count.
        PackageInfo info = new PackageInfo();
        info.packageName = component.getPackageName();
        shadowOf(app().getPackageManager()).installPackage(info);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(component).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private static void click(PreferenceActivity activity, String key) {
        // performClick with the owning screen follows the same path as a user tap, including the
        // preference's listener or intent.
        PreferenceScreen screen = activity.getPreferenceScreen();
        screen.findPreference(key).performClick(screen);
    }

    /** Waits for the app list that a loader builds in the background. */
    private static AlertDialog awaitDialog(AlertDialog previous) throws InterruptedException {
        // Up to 100 rounds of 50 ms, five seconds in all; each round idles first so a result the
        // loader posted to the main thread is shown.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Requiring a dialog other than previous lets a caller wait for the next list while
            // one is already showing.
            if (dialog != null && dialog != previous) {
                return dialog;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no app list");
    }

    private static String label(AlertDialog dialog, int position) {
        // Items are AppItem instances whose label is a CharSequence, so it is turned into a String
        // for comparison.
        return ((AppItem) shadowOf(dialog).getAdapter().getItem(position)).label.toString();
    }

    @Test
    public void shortcutActionListsMatchingAppsThenAllAndSavesTheChoice() throws InterruptedException {
        SettingActionActivity activity = Robolectric.buildActivity(SettingActionActivity.class).setup().get();
        Preference alarm = activity.getPreferenceScreen().findPreference("shortcut_action_alarm");
        // With nothing stored, the summary reads None.
        assertEquals("None", alarm.getSummary());

        click(activity, "shortcut_action_alarm");
        AlertDialog dialog = awaitDialog(null);
        Adapter items = shadowOf(dialog).getAdapter();
        // The first list holds the matching app followed by an All apps row, two rows here.
        assertEquals(2, items.getCount());
        assertEquals("Wake Up", label(dialog, 0));
        assertEquals("All apps", label(dialog, 1));

        // The last row opens a second list with every launcher app.
        shadowOf(dialog).clickOnItem(1);
        AlertDialog all = awaitDialog(dialog);
        // Every launcher app, this one too, by name.
        assertEquals(3, shadowOf(all).getAdapter().getCount());
        // Rows are in name order, so Wake Up comes third.
        assertEquals("Dress-up Clock", label(all, 0));
        assertEquals("Notes", label(all, 1));

        // The pick is made in the first dialog: row 0's component is stored, and the summary and a
        // toast confirm it.
        shadowOf(dialog).clickOnItem(0);
        // Stored as a flattened component name, which ComponentName.unflattenFromString can turn
        // back into a component.
        assertEquals(ALARM.flattenToString(), Prefs.getString(app(), "clockwidget_action_alarm", null));
        assertEquals("Opens Wake Up", alarm.getSummary());
        assertEquals("Setting changed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstTapPickerOpensTheChosenAppOrFinishesOnCancel() throws InterruptedException {
        // The calendar app is installed only here, so the calendar picker lists it first.
        ComponentName calendar = new ComponentName("com.example.cal", "com.example.cal.CalendarHome");
        install(calendar, "My Calendar");
        // The action extra is the preference key that receives the choice.
        Intent intent = new Intent().putExtra("action", "clockwidget_action_calender");
        SettingFirstActivity activity = Robolectric.buildActivity(SettingFirstActivity.class, intent).setup().get();
        AlertDialog dialog = awaitDialog(null);
        assertEquals("My Calendar", label(dialog, 0));
        // Choosing saves the component, starts that app and finishes, so the first tap leads
        // straight to the app.
        shadowOf(dialog).clickOnItem(0);

        assertEquals(calendar.flattenToString(), Prefs.getString(app(), "clockwidget_action_calender", null));
        assertEquals(calendar, shadowOf(activity).getNextStartedActivity().getComponent());
        assertTrue(activity.isFinishing());

        // A second launch with the same intent shows the picker again; passing the handled dialog
        // makes the wait skip it, and cancelling must finish the activity.
        Activity other = Robolectric.buildActivity(SettingFirstActivity.class, intent).setup().get();
        awaitDialog(dialog).cancel();
        // Idling runs the cancel handling that finishes the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
    }

    @Test
    public void menuChangesReachPrefsAndOpenTheirScreens() {
        SettingMenuActivity activity = Robolectric.buildActivity(SettingMenuActivity.class).setup().get();
        PreferenceScreen screen = activity.getPreferenceScreen();
        ((ListPreference) screen.findPreference("switch_display_time")).setValue("24");
        assertEquals(24, Prefs.getInt(app(), "switch_display_time", 0));
        ((ListPreference) screen.findPreference("switch_display_time")).setValue("121");
        assertEquals(121, Prefs.getInt(app(), "switch_display_time", 0));

        ((android.preference.CheckBoxPreference) screen.findPreference("notify_on")).setChecked(false);
        // Turning notify_on off also unregisters from push, which shows up as a started UNREGISTER
        // service.
        assertFalse(Prefs.getBoolean(app(), "notify_on", true));
        assertEquals("com.google.android.c2dm.intent.UNREGISTER",
                shadowOf(app()).getNextStartedService().getAction());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back on the menu shows the warning message as a toast.
        assertEquals(app().getString(R.string.setting_warning_dialog_message), ShadowToast.getTextOfLatestToast());

        // These preferences open their screens by starting activities, which are checked by class
        // name.
        click(activity, "shortcut_action");
        assertEquals(SettingActionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, "help");
        assertEquals(HelpActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
