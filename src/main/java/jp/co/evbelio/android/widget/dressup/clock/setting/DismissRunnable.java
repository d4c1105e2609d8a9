/*
 * Runs on the UI thread when DismissTask fires. It closes the progress dialog if it is still
 * showing. It then shows the interstitial ad if one has loaded, and otherwise finishes the setting
 * activity with its result.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import jp.co.evbelio.android.lib.common.util.AppLog;

class DismissRunnable implements Runnable {
    final DismissTask task;

    DismissRunnable(final DismissTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Any failure while dismissing is logged and ignored, so the ad-or-finish step below still
        // runs.
        try {
            if (task.dialog.isShowing()) {
                task.dialog.dismiss();
            }
        } catch (Throwable t) {
            AppLog.error("SettingActivity", t.toString());
        }
        if ((task.activity.interstitialAd != null) && task.activity.interstitialAd.isLoaded()) {
            task.activity.interstitialAd.show();
        } else {
            task.activity.finishWithResult();
        }
    }
}
