/*
 * Handles the confirming button of the initial dressup dialog. It stores false under
 * "setting.initial.dressup" and then asks the setting activity to apply the dressup at the
 * position given at construction.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import android.content.Context;
import android.content.DialogInterface;

import jp.co.evbelio.android.lib.common.util.Prefs;

class InitialDressupClickListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;
    final Context context;
    final int position;

    InitialDressupClickListener(final SettingActivity activity, final Context context, final int position) {
        this.activity = activity;
        this.context = context;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        Prefs.put(context, "setting.initial.dressup", false);
        // The position comes from the list row that opened the dialog, not from which, the button
        // index of the dialog.
        activity.applyDressup(position, false);
    }

}
