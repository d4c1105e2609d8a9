/*
 * Handles a tap on a history row by putting the row's text into the activity's search field and
 * searching for it.
 */
package jp.co.evbelio.android.widget.search.lib;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 履歴クリック時のリスナ.
 */
class HistoryListItemClickListener implements AdapterView.OnItemClickListener {
    final WSLSearchActivity activity;

    HistoryListItemClickListener(WSLSearchActivity activity) {this.activity = activity;}

    @Override
    public void onItemClick(
            final AdapterView<?> adapterView, final View view, final int position,
            final long id) {
        // IdRes.wsl_text_search must be an EditText in the activity's current layout, or this cast
        // fails.
        final EditText editText = (EditText)activity.findViewById(IdRes.wsl_text_search);
        // Rows must contain a TextView with the id text1.
        final TextView textView = (TextView)view.findViewById(android.R.id.text1);
        // The row text is copied into the search field first, so the search reads the field
        // through getTrimmedText and not the raw row text.
        editText.setText(textView.getText());
        activity.search(activity.getTrimmedText(editText));
    }
}
