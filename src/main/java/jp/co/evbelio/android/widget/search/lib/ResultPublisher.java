/*
 * Delivers fetched suggestions on the UI thread. SuggestionTask posts it through runOnUiThread,
 * and run sets the activity's returnBySearch flag before passing the items to showSuggestions.
 */
package jp.co.evbelio.android.widget.search.lib;

import java.util.ArrayList;

/**
 * 結果を表示するクラス.
 */
class ResultPublisher implements Runnable {
    final SuggestionTask task;
    final ArrayList items;

    /**
     * コンストラクタ.
     * @param task 親スレッド
     * @param items 各リストアイテム
     */
    ResultPublisher(final SuggestionTask task, final ArrayList items) {
        this.task = task;
        this.items = items;
    }

    @Override
    public void run() {
        task.host.activity.returnBySearch = true;
        task.host.activity.showSuggestions(items);
    }
}
