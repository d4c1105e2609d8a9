/*
 * Asks the activity to load the "isch" search tab into the given WebView; building and loading the
 * URL is left to loadSearchTab.
 */
package jp.co.evbelio.android.widget.search.lib;

import android.view.View;
import android.webkit.WebView;

/**
 * 画像検索ボタンクリック時のリスナ.
 */
class ImageSearchClickListener implements View.OnClickListener {
    final WSLSearchActivity activity;
    final WebView webView;

    ImageSearchClickListener(WSLSearchActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        activity.loadSearchTab(webView, "isch");
    }
}
