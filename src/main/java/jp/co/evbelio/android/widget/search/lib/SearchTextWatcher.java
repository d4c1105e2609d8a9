/*
 * Watches the search field. Only afterTextChanged acts: it either reloads the history or hands the
 * trimmed query to the SuggestionHost this watcher owns.
 */
package jp.co.evbelio.android.widget.search.lib;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 入力監視: an empty field shows the history again, other text fetches its suggestions.
 */
class SearchTextWatcher implements TextWatcher {
    final WSLSearchActivity activity;
    final SuggestionHost host;

    SearchTextWatcher(WSLSearchActivity activity) {
        this.activity = activity;
        this.host = new SuggestionHost(activity);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Because of the trim, a field holding only spaces counts as empty.
        String query = s.toString().trim();
        if (TextUtils.isEmpty(query)) {
            // A fetch scheduled for earlier text then gets no suggestions and keeps the history.
            host.query = null;
            activity.reloadHistory();
        } else {
            // query is set before schedule so the task that schedule starts reads the newest text.
            // Each keystroke restarts the delay.
            host.query = query;
            host.schedule();
        }
    }
}
