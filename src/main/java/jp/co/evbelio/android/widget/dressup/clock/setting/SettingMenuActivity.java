/*
 * Top-level settings screen built from the setting_menu preference XML. While it is in the
 * foreground, a shared-preference change listener is registered in onResume and removed in
 * onPause. Tapping "shortcut_action" opens the shortcut settings screen, and tapping "help" opens
 * HelpActivity.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.widget.Toast;

import jp.co.evbelio.android.lib.common.util.AppLog;
import jp.co.evbelio.android.widget.dressup.clock.HelpActivity;
import jp.co.evbelio.android.widget.kawaii2.clock.R;

public class SettingMenuActivity extends PreferenceActivity {


    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;

    /**
     * When true, Back shows a warning toast; the key event is still passed to the superclass, so
     * Back keeps its usual effect.
     */
    boolean exitWarningEnabled = false;

    /**
     * Creates the listener on first use and returns the cached instance afterwards. Unregistering
     * works only with the object that was registered, so onResume and onPause must receive this
     * same instance.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener getPreferenceListener() {
        if (preferenceChangeListener != null) {
            return preferenceChangeListener;
        }
        preferenceChangeListener = new PreferenceChangeListener(this);
        return preferenceChangeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLog.debug("SettingMenuActivity", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_preference);
        addPreferencesFromResource(R.xml.setting_menu);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            if (exitWarningEnabled) {
                Toast toast = Toast.makeText(getApplicationContext(), R.string.setting_warning_dialog_message, Toast.LENGTH_LONG);
                toast.show();

            }

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(getPreferenceListener());
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        if (preference != null && preference.getKey() != null) {

            if (preference.getKey().equals("shortcut_action")) {
                SettingActionActivity.start(SettingMenuActivity.this);
            } else if (preference.getKey().equals("help")) {
                Intent help = new Intent(getApplicationContext(), HelpActivity.class);
                startActivity(help);
            }
        }
        // The superclass result is returned after any launch, so all entries also get the default
        // handling.
        return super.onPreferenceTreeClick(preferenceScreen, preference);

    }

    @Override
    protected void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(getPreferenceListener());
    }

}
