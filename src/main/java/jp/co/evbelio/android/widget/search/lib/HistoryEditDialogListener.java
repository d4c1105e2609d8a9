/*
 * Removes one history entry from a dialog. When the button is clicked, the entry's text is read
 * from the row's TextView and trimmed, then removed through the long-click listener's activity,
 * and the list is reloaded.
 */
package jp.co.evbelio.android.widget.search.lib;

import android.content.DialogInterface;
import android.widget.TextView;

/**
 * 履歴1件削除ボタンクリック時のリスナ.
 */
class HistoryEditDialogListener implements DialogInterface.OnClickListener {
    final HistoryItemLongClickListener parent;
    final TextView textView;

    HistoryEditDialogListener(HistoryItemLongClickListener parent, TextView textView) {
        this.parent = parent;
        this.textView = textView;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        parent.activity.removeHistory(textView.getText().toString().trim());
        parent.activity.reloadHistory();
    }
}
