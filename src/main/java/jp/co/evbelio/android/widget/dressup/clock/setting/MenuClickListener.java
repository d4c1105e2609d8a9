/*
 * Forwards a tap on an entry of the home menu dialog to SettingMenuDialog.onMenuItemSelected. It
 * passes along the activity, action name, shown items and resolved apps captured when the dialog
 * was built.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

final class MenuClickListener implements DialogInterface.OnClickListener {

    final Activity activity;
    final String actionName;
    /**
     * This is the same list the dialog's adapter shows, so the tapped index picks the matching
     * entry.
     */
    final ArrayList items;
    final List resolvedApps;

    MenuClickListener(final Activity activity, final String actionName, final ArrayList items,
            final List resolvedApps) {
        this.activity = activity;
        this.actionName = actionName;
        this.items = items;
        this.resolvedApps = resolvedApps;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        SettingMenuDialog.onMenuItemSelected(activity, actionName, items, resolvedApps, which);
    }
}
