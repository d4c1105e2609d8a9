package jp.co.evbelio.android.widget.dressup.clock.setting;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the given activity when the dialog it is attached to is cancelled, for example by the
 * back key or a touch outside where that is enabled.
 */
final class FinishOnCancelListener implements DialogInterface.OnCancelListener {

    final Activity activity;

    FinishOnCancelListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        activity.finish();
    }
}
