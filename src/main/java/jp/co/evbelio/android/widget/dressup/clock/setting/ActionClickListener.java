/*
 * Forwards a tap on an entry of the action dialog to SettingMenuDialog.onActionItemSelected, along
 * with the activity, action name, shown items and resolved apps captured when the dialog was
 * built.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

final class ActionClickListener implements DialogInterface.OnClickListener {

    final SettingActionActivity activity;
    final String actionName;
    /**
     * This is the same list the dialog's adapter shows, so the tapped index picks the matching
     * entry.
     */
    final ArrayList items;
    final List resolvedApps;

    ActionClickListener(final SettingActionActivity activity, final String actionName, final ArrayList items,
            final List resolvedApps) {
        this.activity = activity;
        this.actionName = actionName;
        this.items = items;
        this.resolvedApps = resolvedApps;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        SettingMenuDialog.onActionItemSelected(activity, actionName, items, resolvedApps, which);
    }
}
