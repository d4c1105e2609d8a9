/*
 * Opens SettingMenuActivity when the settings view is tapped. The intent is built from the tapped
 * view's context and started from the held activity.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {

    final Activity activity;

    SettingsClickListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(v.getContext(), SettingMenuActivity.class);
        activity.startActivity(intent);
    }
}
