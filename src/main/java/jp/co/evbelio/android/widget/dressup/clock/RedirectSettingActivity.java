/*
 * Trampoline started by the widget's settings tap: it reads the widget id from the intent,
 * defaulting to INVALID_APPWIDGET_ID, passes it to SettingActivity and finishes.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import jp.co.evbelio.android.lib.common.util.AppLog;
import jp.co.evbelio.android.widget.dressup.clock.setting.SettingActivity;
import jp.co.evbelio.android.widget.kawaii2.clock.R;

public class RedirectSettingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLog.debug("RedirectSettingActivity", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redirect);

        Intent intent = getIntent();
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        AppLog.debug("RedirectSettingActivity", "appWidgetId:" + appWidgetId);
        Intent redirectIntent = new Intent(getApplicationContext(), SettingActivity.class);
        redirectIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // CLEAR_TOP removes activities above an existing SettingActivity in the task, so repeated
        // taps do not stack settings screens.
        redirectIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(redirectIntent);
        finish();
    }
}
