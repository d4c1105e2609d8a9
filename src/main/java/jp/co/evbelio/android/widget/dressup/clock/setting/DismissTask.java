/*
 * A timer task holding a setting activity and its progress dialog. When the timer fires, it posts
 * a DismissRunnable to the UI thread, because Timer runs tasks on its own background thread.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import android.app.ProgressDialog;

import java.util.TimerTask;

class DismissTask extends TimerTask {
    final SettingActivity activity;
    final ProgressDialog dialog;

    DismissTask(final SettingActivity activity, final ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new DismissRunnable(this));
    }
}
