/*
 * Runs the search screen: a text field over a history list, voice input, and a WebView for
 * results, with the root view's visibility telling which side is shown (root not VISIBLE means
 * results). Search history is one "#@"-joined string in package-named preferences; addHistory,
 * removeHistory and getHistories rebuild it as a list each time. A search records the term, then
 * opens the formatted results URL in an ACTION_VIEW intent; voice input returns through request
 * code 1, and request code 2 switches to the results view. Each activity result, other than an
 * empty voice result, ends by reloading the history list.
 */
package jp.co.evbelio.android.widget.search.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;

/**
 * 
 * 検索画面
 *
 */
public class WSLSearchActivity extends Activity {

    /**
     * サジェストのワードリスト
     */
    private HashMap suggestionCache;

    /**
     * SharedPreferences
     * @param context コンテキスト
     * @return SharedPreferences
     */
    public static SharedPreferences getAppPreferences(Context context) {
        // Every history read and write goes through this private file named after the package.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * 文字列の取得
     * @param textView テキストビュー
     * @return 文字列
     */
    String getTrimmedText(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * 履歴の保存
     * @param histories 履歴
     */
    private synchronized void saveHistories(String[] histories) {
        StringBuilder sb = new StringBuilder();
        for (String history: histories) {
            // The separator follows every item, last included: ["a","b"] becomes "a#@b#@", and the
            // split in getHistories drops the trailing empty piece to give back ["a","b"]. An
            // empty array stores "", which reads back as no history.
            sb.append(history).append("#@");
        }

        SharedPreferences appPreferences = getAppPreferences(getApplicationContext());
        SharedPreferences.Editor edit = appPreferences.edit();
        edit.putString("search.histories", sb.toString());
        // commit writes to storage before returning.
        edit.commit();
    }

    /**
     * インテント検査
     * @param intent インテント
     * @param name 名前
     * @return 結果(true:OK)
     */
    private static boolean hasIntentExtra(Intent intent, String name) {
        // A null intent reports no extra instead of throwing.
        return intent != null && intent.hasExtra(name);
    }

    /**
     * 国を含む言語かどうかを調べる
     * @param language 言語
     * @param country 国
     * @return 結果(true:OK)
     */
    private static boolean isLanguageWithCountry(String language, String country) {
        // && binds tighter than ||, so only en-GB, zh-CN, zh-TW, pt-BR and pt-PT qualify.
        return "en".equals(language) && "GB".equals(country)
                || "zh".equals(language) && ("CN".equals(country) || "TW".equals(country))
                || "pt".equals(language) && ("BR".equals(country) || "PT".equals(country));
    }

    /**
     * サジェストを取得
     * @param term 語句
     * @return サジェスト
     */
    final synchronized ArrayList getSuggestions(String term) {
        // Empty or null terms return an empty list without a network call; a failed request later
        // returns null instead, so callers must handle both.
        if (TextUtils.isEmpty(term)) {
            return new ArrayList(0);
        }
        // The cache maps each raw term to its parsed list and is created on first use; only 200
        // responses are stored, so failures are retried on the next call, and a hit returns the
        // same list object each time.
        if (suggestionCache == null) {
            suggestionCache = new HashMap();
        }
        if (suggestionCache.containsKey(term)) {
            return (ArrayList)suggestionCache.get(term);
        }

        AndroidHttpClient client = null;
        try {
            // The request runs on the calling thread while this method holds the activity's lock,
            // so concurrent calls wait for it.
            String encodedTerm = urlEncode(term);
            String url = getString(
                    StringRes.wsl_suggest_url,
                    getLocaleTag(), encodedTerm);
            client = AndroidHttpClient.newInstance("Android UserAgent");
            HttpGet method = new HttpGet(url);
            HttpResponse response = client.execute(method);
            if (response.getStatusLine().getStatusCode() == 200) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                response.getEntity().writeTo(out);
                // The body must be a JSON array whose element at index 1 is an array of strings:
                // ["ca",["cat","car"]] yields [cat, car].
                JSONArray array = (new JSONArray(out.toString())).getJSONArray(1);
                ArrayList suggestions = new ArrayList();
                for (int i = 0; i < array.length(); ++i) {
                    suggestions.add(array.getString(i));
                }
                suggestionCache.put(term, suggestions);
                return suggestions;
            }
        } catch (Throwable e) {
            // Any failure, such as I/O or a body that does not match that shape, is only logged;
            // the method then returns null.
            Log.e("SearchActivity", e.toString());
        } finally {
            // Once created, the client is closed on every path, success returns included.
            if (client != null) {
                try {
                    client.close();
                } catch (Throwable e) {
                    Log.e("SearchActivity", e.toString());
                }
            }
        }
        return null;
    }

    /** if it is from search result, return the status boolean. */
    boolean returnBySearch;

    /**
     * 履歴を再読み込み
     */
    final void reloadHistory() {
        // Resets the activity's returnBySearch, which showSuggestions reads to withhold
        // long-click, so history shown from here always gets the long-click listener; this flag is
        // separate from the SearchEditText field of the same name.
        returnBySearch = false;
        String[] histories = getHistories();
        ArrayList arrayList = new ArrayList(Arrays.asList((Object[]) histories));
        // Histories are stored oldest first because addHistory appends, so reversing puts the
        // newest at the top: stored [a, b, c] lists c, b, a.
        Collections.reverse(arrayList);
        showSuggestions(arrayList);
    }

    /**
     * クリックリスナを生成
     * @return クリックリスナ
     */
    private AdapterView.OnItemLongClickListener createLongClickListener() {
        return new HistoryItemLongClickListener(this);
    }

    /**
     * 検索
     * @param s 対象文字列
     */
    final void search(String s) {
        addHistory(s);
        final String query = urlEncode(s);
        if (!TextUtils.isEmpty(query)) {
            // wsl_google_url is a format string taking the encoded query as its one argument.
            final Uri uri = Uri.parse(getString(StringRes.wsl_google_url, query));
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Request code 3 has no branch in onActivityResult, which still reloads the history on
            // return so the new entry appears.
            startActivityForResult(intent, 3);
        }
    }

    /**
     * URLエンコード
     * @param text エンコード前の文字列
     * @return エンコード後の文字列
     */
    static String urlEncode(String text) {
        String encoded = "";
        try {
            // UTF-8 is a charset every Java platform must support, so the empty fallback is not
            // reached; spaces become '+', as in "a b" to "a+b".
            encoded = URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // do nothing
        }
        return encoded;
    }

    /**
     * 画面の設定
     */
    private void setupSearchField() {
        EditText searchEditText = (EditText) findViewById(IdRes.wsl_text_search);
        searchEditText.setOnEditorActionListener(new SearchActionListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        // Focus here, together with the always-visible input mode below, opens the keyboard on the
        // field at start.
        searchEditText.requestFocus();

        // ソフトキーボードを常に表示
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 音声フィールド設定
     */
    private void setupVoiceSearch(Bundle bundle) {
        final List activities = getPackageManager().queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH),
                0);
        ImageView voiceSearch = (ImageView) findViewById(IdRes.wsl_voice_search);
        // With no speech recognizer installed the button is disabled, but it keeps its click
        // listener.
        if (activities.size() == 0) {
            voiceSearch.setEnabled(false);
        } else {
            voiceSearch.setEnabled(true);
        }
        voiceSearch.setOnClickListener(new SearchButtonListener(this));
        Intent intent = getIntent();
        // Voice input starts at once only on a fresh start, if a recognizer exists and the
        // launching intent asks for it with searchType "voice".
        if (bundle == null && activities.size() > 0
                && hasIntentExtra(intent, "searchType")
                && "voice".equals(intent.getExtras().getString("searchType"))) {
            startVoiceSearch();
        }
    }

    /**
     * 履歴の削除
     * @param selectedItem 削除する履歴
     */
    final synchronized void removeHistory(String selectedItem) {
        String[] histories = getHistories();
        List arrayList = new ArrayList(Arrays.asList((Object[]) histories));
        // addHistory keeps terms unique, so removing the first match removes the term; an absent
        // term leaves storage untouched.
        int indexOf = arrayList.indexOf(selectedItem);
        if (indexOf != -1) {
            arrayList.remove(indexOf);
            saveHistories((String[]) arrayList.toArray(new String[arrayList.size()]));
        }
    }

    /**
     * 音声検索
     */
    final void startVoiceSearch() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(
                RecognizerIntent.EXTRA_PROMPT,
                getResources().getString(StringRes.wsl_voice_search_hint));
        // Request code 1 is what onActivityResult matches to read the recognized text.
        startActivityForResult(intent, 1);
    }

    /**
     * 履歴の追加
     * @param newHistory 追加する履歴
     */
    private synchronized void addHistory(String newHistory) {
        String[] histories = getHistories();
        List arrayList = new ArrayList(Arrays.asList((Object[]) histories));
        // Moves a repeated term to the end instead of duplicating it: [a, b, c] plus a gives [b,
        // c, a], which reloadHistory shows as a, c, b.
        int indexOf = arrayList.indexOf(newHistory);
        if (indexOf > -1) {
            arrayList.remove(indexOf);
        }
        arrayList.add(newHistory);
        saveHistories((String[]) arrayList.toArray(new String[arrayList.size()]));
    }

    /**
     * 履歴のクリア
     */
    final synchronized void clearHistory() {
        SharedPreferences appPreferences = getAppPreferences(getApplicationContext());
        SharedPreferences.Editor edit = appPreferences.edit();
        // getHistories treats an empty string as no history, the same as the default when the key
        // is absent.
        edit.putString("search.histories", "");
        edit.commit();
    }

    /**
     * 履歴の取得
     * @return 履歴(配列)
     */
    private synchronized String[] getHistories() {
        SharedPreferences appPreferences = getAppPreferences(getApplicationContext());
        String history = appPreferences.getString("search.histories", "");
        if (TextUtils.isEmpty(history)) {
            return new String[0];
        }

        // Java's split drops trailing empty strings, so the final separator that saveHistories
        // writes adds no empty entry.
        return history.split("#@");
    }

    /**
     * 履歴クリアの確認
     */
    final void confirmClearHistory() {
        // Only OK reaches ClearHistoryDialogListener; Cancel has no listener and only dismisses
        // the dialog.
        new AlertDialog.Builder(this)
            .setMessage(StringRes.wsl_history_remove_all_message)
            .setPositiveButton(android.R.string.ok, new ClearHistoryDialogListener(this))
            .setNegativeButton(android.R.string.cancel, null)
            .create().show();
    }

    /**
     * ロケールのタグを取得
     * @return 言語(必要なら国を付加)
     */
    private static String getLocaleTag() {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        StringBuilder sb = new StringBuilder(lang);

        String country = locale.getCountry();
        // Appends the country only for pairs that isLanguageWithCountry accepts: ja_JP gives "ja",
        // en_GB gives "en-GB", en_US gives "en".
        if (!TextUtils.isEmpty(country) && isLanguageWithCountry(lang, country)) {
            sb.append('-');
            sb.append(country);
        }
        return sb.toString();
    }

    /**
     * Webの検索を停止して、検索窓を選択状態にする
     */
    public void showSearchInput(){
        setWebResultsVisible(false);
        reloadHistory();   
        
        SearchEditText eText =
                (SearchEditText) findViewById(IdRes.wsl_text_search);
        // Puts the cursor at the end of the existing text so typing continues the last query.
        eText.setSelection(eText.getText().length());
        eText.requestFocus();
        // Makes the next back release in SearchEditText only clear this flag rather than finish
        // the activity.
        eText.setReturnBySearch(true);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(eText, InputMethodManager.SHOW_FORCED);
        
    }

    /**
     * Web検索（イメージ、動画、ニュース）
     * @param webView webView
     * @param type type
     */
    public void loadSearchTab(final WebView webView, final String type){
        EditText searchEditText =
                (EditText) findViewById(IdRes.wsl_text_search);
        // Uses the field's untrimmed text, unlike search, and loads nothing when it is empty; type
        // becomes the tbm parameter of the results URL.
        String s = urlEncode(searchEditText.getText().toString());
        if(!TextUtils.isEmpty(s)){
            webView.loadUrl("http://www.google.co.jp/search?q="
                    + s + "&tbm=" + type);
        }
    }

    /**
     * サジェストを表示
     * @param arrayList
     */
    public void showSuggestions(List arrayList){
        // A new adapter is built on each call and replaces the list's current one.
        HistoryAdapter historyAdapter = new HistoryAdapter(this, arrayList);
        ListView historyList =
                (ListView)findViewById(android.R.id.list);
        historyList.setAdapter(historyAdapter);

        historyList.setOnItemClickListener(
                new HistoryListItemClickListener(this));
        
        if (returnBySearch) {
            historyList.setOnItemLongClickListener(null);
        } else {
            historyList.setOnItemLongClickListener(createLongClickListener());    
        }
        // An empty list is GONE, so it takes no layout space.
        if (arrayList.size() == 0) {
            historyList.setVisibility(View.GONE);
        } else {
            historyList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Web結果の可視状態
     * @param isVisible 可視状態(true:可視)
     */
    public void setWebResultsVisible(boolean isVisible) {
        // Showing results animates: root fades out over 300 ms and becomes GONE at the end, while
        // the WebView and header get the show animation at 10 ms after a 500 ms delay and are set
        // VISIBLE at once.
        if (isVisible){
            AnimationHelper.animateView(findViewById(IdRes.wsl_root),
                    AnimRes.hide, false, 300);
            AnimationHelper.animateViewWithDelay(findViewById(IdRes.wsl_webview),
                    AnimRes.show, true, 10, 500);
            AnimationHelper.animateViewWithDelay(findViewById(IdRes.wsl_webview_header),
                    AnimRes.show, true, 10, 500);
            findViewById(IdRes.wsl_webview_tab_web).setSelected(true);
        } else {
            // Going back to search is instant, with no animation; the web views become INVISIBLE,
            // keeping their layout space, and root VISIBLE marks the search side as shown.
            findViewById(IdRes.wsl_root).setVisibility(View.VISIBLE);
            findViewById(IdRes.wsl_webview).setVisibility(View.INVISIBLE);
            findViewById(IdRes.wsl_webview_header).setVisibility(View.INVISIBLE);
            findViewById(IdRes.wsl_webview_tab_web).setSelected(false);
        }
    }

    /**
     * インテントの結果
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 1 comes from startVoiceSearch; only the first recognition result is used, put in
        // the field and searched with its trimmed text.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            List arrayList = intent.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);
            if(arrayList == null || arrayList.size() == 0){
                // An empty or missing result list returns here, skipping reloadHistory and the
                // parent call below.
                return;
            }
            EditText eText =
                    (EditText) findViewById(IdRes.wsl_text_search);
            eText.setText((CharSequence) arrayList.get(0));
            String s = getTrimmedText(eText);
            search(s);
        } else if (requestCode == 2) {
            // Request 2 switches to the results view and keeps the keyboard hidden there.
            setWebResultsVisible(true);
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // Runs for all other results too, including canceled voice input.
        reloadHistory();
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Activityの生成時の処理
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before setContentView; the platform rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.wsl_activity_search);
        // The setup steps run after setContentView because they look up views from that layout.
        setupVoiceSearch(bundle);
        setupSearchField();
        reloadHistory();
        
        final Context context = getApplicationContext();
        final String searchUrl = context.getString(StringRes.wsl_search_url);
        final String searchResultDistinction1 = context
                .getString(StringRes.wsl_search_result_distinction1);
        final String searchResultDistinction2 = context
                .getString(StringRes.wsl_search_result_distinction2);

        final WebView webView = (WebView) findViewById(IdRes.wsl_webview);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        // The WebView client receives the base search URL and both distinction strings read above.
        webView.setWebViewClient(
                new SearchWebViewClient(this, searchUrl, searchResultDistinction1,
                        searchResultDistinction2, context));

        // After a restore with web results on screen, the saved page is reloaded, or the base
        // search URL if none was saved. Web results are then shown.
        if (bundle != null && bundle.containsKey("search.url")) {
            String url = bundle.getString("search.url");
            if (TextUtils.isEmpty(url)) {
                url = context.getString(StringRes.wsl_search_url);
            }
            webView.loadUrl(url);
            setWebResultsVisible(true);
        } else {
            // On a fresh start only the base search URL is loaded; the results view is not
            // switched on.
            webView.loadUrl(searchUrl);
        }

        // The four search tab listeners receive this activity and the WebView; the menu tab
        // listener gets only the activity.
        findViewById(IdRes.wsl_webview_tab_images)
                .setOnClickListener(new ImageSearchClickListener(this, webView));
        findViewById(IdRes.wsl_webview_tab_videos)
                .setOnClickListener(new VideoSearchClickListener(this, webView));
        findViewById(IdRes.wsl_webview_tab_news)
                .setOnClickListener(new NewsSearchClickListener(this, webView));
        findViewById(IdRes.wsl_webview_tab_maps)
                .setOnClickListener(new MapSearchClickListener(this, webView));
        findViewById(IdRes.wsl_webview_tab_menu)
                .setOnClickListener(new MenuClickListener(this));
    }

    /**
     * メニューの作成
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items of this menu are handled in onOptionsItemSelected by their IdRes IDs.
        getMenuInflater().inflate(MenuRes.wsl_search_result_menu, menu);
        return true;
    }

    /**
     * onDestroy
     */
    protected void onDestroy() {
        // Teardown stops loading and detaches both clients and the context menu before destroy;
        // any Throwable from these steps is logged, and then super.onDestroy runs.
        try {
            WebView webView =
                (WebView) findViewById(IdRes.wsl_webview);
            if (webView == null) {
                return;
            }
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            unregisterForContextMenu(webView);

            webView.destroy();
        } catch (Throwable e) {
            Log.e("SearchActivity", e.toString());
        }
        super.onDestroy();
    }

    /**
     * キー押下
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode){
        case KeyEvent.KEYCODE_BACK:
            final WebView webView =
                (WebView) findViewById(IdRes.wsl_webview);
            // Back walks the WebView's page history first, then returns from results to the search
            // input, and only then falls to the default handling.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else if (findViewById(IdRes.wsl_root).getVisibility() != View.VISIBLE){
                showSearchInput();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        default:
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * オプション押下
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        final WebView webView =
                (WebView) findViewById(IdRes.wsl_webview);
        // Back mirrors the order in onKeyDown, but finishes the activity itself when neither step
        // applies.
        if (menuItem.getItemId() == IdRes.wsl_menu_webview_back) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else if (findViewById(IdRes.wsl_root).getVisibility() != View.VISIBLE){
                showSearchInput();
            } else {
                finish();
            }
            return true;
        } else if (menuItem.getItemId() == IdRes.wsl_menu_webview_reload) {
            webView.reload();
            return true;
        } else if (menuItem.getItemId() == IdRes.wsl_menu_webview_forward) {
            // Forward does nothing without forward history but still consumes the item.
            if (webView.canGoForward()) {
                webView.goForward();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * インスタンスの保存
     */
    protected void onSaveInstanceState(Bundle bundle) {
        final WebView webView =
            (WebView) findViewById(IdRes.wsl_webview);
        String url = webView.getUrl();
        // Saved only while web results are shown. The URL can be null. onCreate then falls back
        // to the base search URL.
        if (findViewById(IdRes.wsl_root).getVisibility() != View.VISIBLE) {
            bundle.putString("search.url", url);
        }
        super.onSaveInstanceState(bundle);
    }

    /**
     * インスタンスの停止
     */
    protected void onStop() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(findViewById(IdRes.wsl_text_search).getWindowToken(), 0);
        // The keyboard is hidden before stopping, using the search field's window token.
        super.onStop();
    }

}
