/*
 * Main screen: it inflates the scrollable content and hands a new AdView to SettingScreenBinder,
 * which builds the settings UI around it. It then registers for push notifications, using the
 * notify_on preference (default on). The remaining callbacks forward the activity lifecycle to the
 * ad view.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.google.android.gms.ads.AdView;

import jp.co.evbelio.android.lib.common.util.AppLog;
import jp.co.evbelio.android.lib.common.util.Prefs;
import jp.co.evbelio.android.widget.dressup.clock.setting.SettingScreenBinder;
import jp.co.evbelio.android.widget.kawaii2.clock.R;

public class MainActivity extends Activity {

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLog.debug("MainActivity");
        super.onCreate(savedInstanceState);

        // タイトル非表示
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_main);
        // スクロール可能であることを示す
        this.findViewById(R.id.content).setVerticalFadingEdgeEnabled(true);

        adView = new AdView(this);
        SettingScreenBinder.setupViews(this, adView);

        // 通知を開始する
        Context context = getApplicationContext();
        PushNotificationService.register(
                context, "YOUR_GCM_SENDER_ID", Prefs.getBoolean(context, "notify_on", true));
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume, so it runs only
        // while the activity is in the foreground.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

    }

    @Override
    protected void onDestroy() {
        // The ad is destroyed before super.onDestroy, while the activity still exists.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
