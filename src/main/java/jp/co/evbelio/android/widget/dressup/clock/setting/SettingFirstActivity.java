/*
 * Shows the settings-first layout and immediately opens the home menu dialog. It passes along the
 * "action" string extra from the launching intent, which is null when the extra is absent. onStart
 * and onStop only call through to the superclass.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import android.app.Activity;
import android.os.Bundle;

import jp.co.evbelio.android.lib.common.util.AppLog;
import jp.co.evbelio.android.widget.kawaii2.clock.R;

public class SettingFirstActivity extends Activity {

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLog.debug("SettingFirstActivity", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingfirst);

        // 渡された情報を取得
        String action = getIntent().getStringExtra("action");
        AppLog.debug("SettingFirstActivity", "action:" + action);

        // メニュー画面を開く
        SettingMenuDialog.showHomeMenu(this, action);
    }

    /*
     * (非 Javadoc)
     *
     * @see android.app.Activity#onStart()
     */
    @Override
    protected void onStart() {
        super.onStart();

    }

    /*
     * (非 Javadoc)
     *
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();

    }
}
