/*
 * Copies the text of a clicked history row into the search field and puts the cursor after it;
 * nothing happens once the activity reference is cleared.
 */
package jp.co.evbelio.android.widget.search.lib;

import android.view.View;
import android.widget.EditText;

/**
 * 
 * サジェストのクリックリスナ
 *
 */
class HistoryItemClickListener implements View.OnClickListener {

    final HistoryAdapter adapter;
    final HistoryViewHolder holder;

    /**
     * コンストラクタ
     * @param adapter アダプタ
     * @param holder つかまれる情報
     */
    HistoryItemClickListener(HistoryAdapter adapter, HistoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * クリック
     */
    public void onClick(View v) {
        if (adapter.activityRef != null && adapter.activityRef.get() != null) {
            final EditText searchEditText =
                (EditText)((WSLSearchActivity)adapter.activityRef.get()).findViewById(IdRes.wsl_text_search);
            searchEditText.setText(holder.text.getText());
            // Selecting at the length places the caret at the end, for example after the third
            // character of "cat".
            searchEditText.setSelection(searchEditText.length());
        }
    }

}
