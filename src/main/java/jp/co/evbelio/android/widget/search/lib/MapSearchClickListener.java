/*
 * Opens a map search for the text in the activity's search box. The text is URL-encoded and
 * appended as the query parameter to a fixed map search URL, which is loaded in the WebView.
 */
package jp.co.evbelio.android.widget.search.lib;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

/**
 * 地図検索クリック時のリスナ.
 */
class MapSearchClickListener implements View.OnClickListener {
    final WSLSearchActivity activity;
    final WebView webView;

    MapSearchClickListener(WSLSearchActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        String query = ((EditText)activity.findViewById(IdRes.wsl_text_search)).getText().toString(
        );
        query = WSLSearchActivity.urlEncode(query);
        // Nothing is loaded when the encoded query is null or empty.
        if (!TextUtils.isEmpty(query)) {
            webView.loadUrl("http://maps.google.co.jp/maps?source=mog&hl=ja&gl=jp&q=" + query);
        }
    }
}
