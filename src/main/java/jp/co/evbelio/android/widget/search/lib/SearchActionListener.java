/*
 * Runs a search with the trimmed field text when the editor reports the search action or IME_NULL.
 */
package jp.co.evbelio.android.widget.search.lib;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 
 * アクションを検知するリスナ
 *
 */
class SearchActionListener implements TextView.OnEditorActionListener {

    final WSLSearchActivity activity;

    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    SearchActionListener(WSLSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * エディタアクション
     */
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            activity.search(activity.getTrimmedText(textView));
        }
        // Returns true for every action, so the editor's default handling never runs, even for
        // actions not handled here.
        return true;
    }

}
