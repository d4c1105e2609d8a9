/*
 * Opens the activity's options menu whenever the view this listener is attached to is clicked.
 */
package jp.co.evbelio.android.widget.search.lib;

import android.view.View;

/**
 * メニュー表示時のリスナ.
 */
class MenuClickListener implements View.OnClickListener {
    final WSLSearchActivity activity;

    MenuClickListener(WSLSearchActivity activity) {this.activity = activity;}

    @Override
    public void onClick(final View view) {
        activity.openOptionsMenu();
    }
}
