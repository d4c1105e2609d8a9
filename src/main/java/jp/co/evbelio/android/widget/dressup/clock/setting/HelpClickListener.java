/*
 * Opens HelpActivity when the help view is tapped. The intent is built from the application
 * context and started from the held activity.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import jp.co.evbelio.android.widget.dressup.clock.HelpActivity;

final class HelpClickListener implements View.OnClickListener {

    final Activity activity;

    HelpClickListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(activity.getApplicationContext(), HelpActivity.class);
        activity.startActivity(intent);
    }
}
