/*
 * Handles a dialog button by calling confirmClearHistory, which asks for a second confirmation
 * before the history is cleared; the pressed button index is ignored.
 */
package jp.co.evbelio.android.widget.search.lib;

import android.content.DialogInterface;

/**
 * 
 * リムーブAllクリックリスナ
 *
 */
class RemoveAllClickListener implements DialogInterface.OnClickListener {

    final HistoryItemLongClickListener listener;

    /**
     * コンストラクタ
     * @param listener リスナ
     */
    RemoveAllClickListener(HistoryItemLongClickListener listener) {
        this.listener = listener;
    }

    /**
     * クリック
     */
    public void onClick(DialogInterface dialogInterface, int which) {
        listener.activity.confirmClearHistory();
    }

}
