/*
 * Ends the setting screen with its result by calling finishWithResult once the interstitial ad is
 * closed.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import com.google.android.gms.ads.AdListener;

class AdListenerImpl extends AdListener {

    final SettingActivity activity;

    AdListenerImpl(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.finishWithResult();
    }

}
