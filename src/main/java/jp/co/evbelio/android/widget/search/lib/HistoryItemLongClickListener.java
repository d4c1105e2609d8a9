/*
 * Handles a long press on a history row by opening a dialog titled with the row's text. The dialog
 * offers to remove all entries, remove only this one, or cancel, and the press then gives
 * long-press haptic feedback.
 */
package jp.co.evbelio.android.widget.search.lib;

import android.app.AlertDialog;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * 履歴の長押し時のリスナ.
 */
class HistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final WSLSearchActivity activity;

    HistoryItemLongClickListener(WSLSearchActivity activity) {this.activity = activity;}

    @Override
    public boolean onItemLongClick(
            final AdapterView<?> adapterView, final View view, final int position,
            final long id) {
        final TextView textView = (TextView)view.findViewById(android.R.id.text1);
        // The positive button clears everything, and the neutral OK button removes only this row's
        // entry; cancel has no listener, so it just dismisses the dialog.
        final AlertDialog.Builder builder =
                new AlertDialog.Builder(activity).setMessage(StringRes.wsl_history_remove_message)
                                     .setTitle(textView.getText()).setPositiveButton(StringRes.wsl_history_remove_all,
                                new RemoveAllClickListener(this))
                                     .setNegativeButton(android.R.string.cancel, null).setNeutralButton(
                                android.R.string.ok, new HistoryEditDialogListener(this, textView));

        builder.create().show();

        // バイブレータを動作させる
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);

        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
