/*
 * Starts voice search on the activity when the view this listener is attached to is clicked.
 */
package jp.co.evbelio.android.widget.search.lib;

import android.view.View;

/**
 * 検索ボタンクリック時のリスナ.
 */
class SearchButtonListener implements View.OnClickListener {
    final WSLSearchActivity activity;

    SearchButtonListener(WSLSearchActivity activity) {this.activity = activity;}

    @Override
    public void onClick(final View v) {
        activity.startVoiceSearch();
    }
}
