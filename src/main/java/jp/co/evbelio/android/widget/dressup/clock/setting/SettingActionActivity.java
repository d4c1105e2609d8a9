/*
 * Shows a preference screen for the widget's two shortcut actions, calendar and alarm, where each
 * entry's summary names the app currently stored for it. On creation the layout and preference XML
 * are loaded. initializePreferences then fills each summary: it resolves the stored component
 * through ApplicationIntentFactory and labels it with getActivityLabel. Tapping an entry opens
 * SettingMenuDialog for the matching action name, the same names that ApplicationIntentFactory and
 * ActivityResolver key on.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import jp.co.evbelio.android.widget.dressup.clock.util.ActivityResolver;
import jp.co.evbelio.android.widget.dressup.clock.util.ApplicationIntentFactory;
import jp.co.evbelio.android.lib.common.util.AppLog;
import jp.co.evbelio.android.widget.kawaii2.clock.R;

public class SettingActionActivity extends PreferenceActivity {

    /**
     * Returns the visible label of the activity named by componentName. It returns null when
     * either name part is null or the package manager does not know the activity, because info
     * then stays null and ActivityResolver.getAppLabel returns null for it.
     */
    public static String getActivityLabel(Context context, ComponentName componentName) {
        String packageName = componentName.getPackageName();
        String className = componentName.getClassName();
        if (packageName == null || className == null) {
            return null;
        }

        PackageManager pm = context.getPackageManager();
        ActivityInfo info = null;
        try {
            info = pm.getActivityInfo(componentName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        return ActivityResolver.getAppLabel(pm, info);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettingActionActivity.class);
        // NO_HISTORY keeps this screen off the back stack once the user navigates away from it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        activity.startActivity(intent);
    }

    /**
     * Sets the summary of the preference under key. A resolvable stored component for action gives
     * setting_action_item_summary formatted with its label. A missing component or one without a
     * label falls back to setting_action_item_none.
     */
    private void updateSummary(String key, String action) {
        Preference preference = getPreferenceScreen().findPreference(key);
        Context context = getApplicationContext();
        String summary = null;
        ComponentName component = ApplicationIntentFactory.getInstance(context).resolveComponent(action);
        if (component != null) {
            summary = getActivityLabel(context, component);
        }
        preference.setSummary(summary == null ? getString(R.string.setting_action_item_none) : getString(R.string.setting_action_item_summary, summary));
    }

    public void initializePreferences() {
        AppLog.debug("SettingActionActivity", "initializePreference");
        updateSummary("shortcut_action_calendar", "clockwidget_action_calender");
        updateSummary("shortcut_action_alarm", "clockwidget_action_alarm");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLog.debug("SettingActionActivity", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_preference);
        addPreferencesFromResource(R.xml.setting_action);
        initializePreferences();
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        if (preference != null && preference.getKey() != null) {
            String key = preference.getKey();
            // Each key maps to the action name whose stored component updateSummary reads for that
            // same entry.
            if (key.equals("shortcut_action_calendar")) {
                SettingMenuDialog.showSettingActionMenu(this, "clockwidget_action_calender");
            } else if (key.equals("shortcut_action_alarm")) {
                SettingMenuDialog.showSettingActionMenu(this, "clockwidget_action_alarm");
            }
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
}
