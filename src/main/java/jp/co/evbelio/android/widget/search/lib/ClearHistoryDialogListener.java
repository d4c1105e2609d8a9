/*
 * Dialog click handler that clears all search history on the activity and then reloads the history
 * list, so the list on screen matches the now-empty store.
 */
package jp.co.evbelio.android.widget.search.lib;

import android.content.DialogInterface;

/**
 * 履歴をすべてクリアするかのダイアログ表示時のリスナ.
 */
class ClearHistoryDialogListener implements DialogInterface.OnClickListener {
    final WSLSearchActivity activity;

    ClearHistoryDialogListener(WSLSearchActivity activity) {this.activity = activity;}

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.clearHistory();
        activity.reloadHistory();
    }
}
