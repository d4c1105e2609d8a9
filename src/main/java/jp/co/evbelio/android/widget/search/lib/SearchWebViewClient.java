/*
 * Watches page loads in the search WebView to drive the activity's progress indicator and keep
 * navigation inside allowed pages. onPageStarted shows the indicator for non-home URLs and hands
 * any URL lacking either required part to an external viewer. onPageFinished always hides the
 * indicator and wipes the WebView's back history whenever a page under the search URL resource
 * finishes loading.
 */
package jp.co.evbelio.android.widget.search.lib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 検索ページのステータス監視を行うクラス.
 */
class SearchWebViewClient extends WebViewClient {
    /** 親アクティビティ */
    final WSLSearchActivity activity;
    /** URLのプレフィックス */
    final String homeUrlPrefix;
    /** 必須URLパーツ1 */
    final String requiredUrlPart1;
    /** 必須URLパーツ2 */
    final String requiredUrlPart2;
    /** コンテキスト */
    final Context context;

    /**
     * コンストラクタ.
     * @param activity 親アクティビティ
     * @param homeUrlPrefix ホームURLのプレフィックス
     * @param requiredUrlPart1 必須URLパーツ1
     * @param requiredUrlPart2 必須URLパーツ2
     * @param context コンテキスト
     */
    SearchWebViewClient(final WSLSearchActivity activity, final String homeUrlPrefix,
            final String requiredUrlPart1, final String requiredUrlPart2, final Context context) {
        this.activity = activity;
        this.homeUrlPrefix = homeUrlPrefix;
        this.requiredUrlPart1 = requiredUrlPart1;
        this.requiredUrlPart2 = requiredUrlPart2;
        this.context = context;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // 読み込み中インジケータを非表示
        activity.findViewById(IdRes.wsl_progress).setVisibility(View.GONE);
        // Clearing history here means back navigation cannot return to pages visited before the
        // latest arrival at the search page.
        if (url.startsWith(context.getString(StringRes.wsl_search_url))) {
            // ホームに表示された場合、ヒストリをクリアする
            view.clearHistory();
        }
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        Log.d("SearchActivity", "url:" + url);
        // Empty URLs and URLs starting with the home prefix are left alone, with no indicator and
        // no required-part check.
        if (!TextUtils.isEmpty(url) && !url.startsWith(homeUrlPrefix)) {
            // 読み込み中インジケータを表示
            activity.findViewById(IdRes.wsl_progress).setVisibility(View.VISIBLE);

            // 必須URLパーツがそろっていない場合はブラウザで開く
            if (!url.contains(requiredUrlPart1) || !url.contains(requiredUrlPart2)) {
                // 読み込みを停止
                view.stopLoading();
                // 読み込み中インジケータを非表示
                activity.findViewById(IdRes.wsl_progress).setVisibility(View.GONE);
                // ブラウザを起動
                final Uri uri = Uri.parse(url);
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Both parts must appear. For example, a URL containing part 1 but not part 2 is
                // stopped in the WebView, its indicator is hidden, and it is opened through an
                // ACTION_VIEW intent with request code 2 instead.
                activity.startActivityForResult(intent, 2);
            }
        }
    }
}
