/*
 * Reacts to three keys of the settings screen's shared preferences and mirrors each new value into
 * the app's Prefs store. Turning notifications on or off registers or unregisters push
 * notifications. The search-icon and time-format keys also set the activity's exitWarningEnabled
 * flag. Any other key is ignored.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.evbelio.android.lib.common.util.AppLog;
import jp.co.evbelio.android.lib.common.util.Prefs;
import jp.co.evbelio.android.widget.dressup.clock.PushNotificationService;

class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    final SettingMenuActivity activity;

    PreferenceChangeListener(final SettingMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        Context appContext = activity.getApplicationContext();
        if ("notify_on".equals(key)) {
            // The default of true applies only when the key is absent after the change.
            if (sharedPreferences.getBoolean(key, true)) {
                AppLog.debug("SettingMenuActivity", "gcm register");
                // Registration and storage use the application context rather than the activity.
                PushNotificationService.register(appContext, "YOUR_GCM_SENDER_ID", true);
                Prefs.put(appContext, "notify_on", true);
            } else {
                AppLog.debug("SettingMenuActivity", "gcm unregister");
                PushNotificationService.unregister(appContext);
                Prefs.put(appContext, "notify_on", false);
            }
        } else if ("toggle_display_search_icon".equals(key)) {
            if (sharedPreferences.getBoolean(key, true)) {
                AppLog.debug("SettingMenuActivity", "searchIcon valid");
                Prefs.put(appContext, key, true);
            } else {
                AppLog.debug("SettingMenuActivity", "searchIcon invalid");
                Prefs.put(appContext, key, false);
            }
            // Set after any change to this key, whichever value was chosen.
            activity.exitWarningEnabled = true;
        } else if ("switch_display_time".equals(key)) {
            // The list value is a string but is stored as an int. "12" gives 12, "121" gives 121,
            // and anything else, such as "24", gives 24. A missing value reads as "12".
            String display = sharedPreferences.getString(key, "12");
            if (display.equals("12")) {
                AppLog.debug("SettingMenuActivity", "display 12hours 0");
                Prefs.put(appContext, key, 12);
            } else if (display.equals("121")) {
                AppLog.debug("SettingMenuActivity", "display 12hours 12");
                Prefs.put(appContext, key, 121);
            } else {
                AppLog.debug("SettingMenuActivity", "display 24hours");
                Prefs.put(appContext, key, 24);
            }
            activity.exitWarningEnabled = true;
        }
    }
}
