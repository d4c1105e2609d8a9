/*
 * Receives a broadcast carrying a "referrer" extra, URL-decodes it as UTF-8 and sends it to the
 * app tracker as a screen view named "/referrer=" followed by the decoded value.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import jp.co.evbelio.android.url.UrlDecoder;
import jp.co.evbelio.android.lib.common.util.AppLog;

public class InstallReferrerReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.info("LauncherInstallReferrerReceiver", "onReceive");
        String referrer = intent.getStringExtra("referrer");
        // Broadcasts without the extra are ignored, and nothing is sent when getTracker returns
        // null.
        if (referrer != null) {
            referrer = UrlDecoder.decode(intent.getStringExtra("referrer"));
            Tracker tracker = ((App)context.getApplicationContext()).getTracker(TrackerType.APP_TRACKER);
            if (tracker != null) {
                tracker.setScreenName("/referrer=" + referrer);
                tracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        }
    }
}
