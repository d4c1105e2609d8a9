/*
 * Holds string resource IDs for the search screen; WSLSearchActivity formats wsl_suggest_url with
 * a locale tag and an encoded term, and wsl_google_url with an encoded query.
 */
package jp.co.evbelio.android.widget.search.lib;

/**
 * 
 * StringリソースのID取得
 *
 */
public final class StringRes {

    /**
     * Fields with inline values are compile-time constants that the compiler copies into classes
     * using them; the others, set in the static block below, are read at run time.
     */
    public static final int app_name = 0x7f0c0003;
    public static final int wsl_google_url;
    public static final int wsl_history_remove_all;
    public static final int wsl_history_remove_all_message;
    public static final int wsl_history_remove_message;
    public static final int wsl_menu_webview_back = 0x7f0c0059;
    public static final int wsl_menu_webview_forward = 0x7f0c005a;
    public static final int wsl_menu_webview_reload = 0x7f0c005b;
    public static final int wsl_search_description = 0x7f0c005c;
    public static final int wsl_search_result_distinction1;
    public static final int wsl_search_result_distinction2;
    public static final int wsl_search_tab_images = 0x7f0c005f;
    public static final int wsl_search_tab_maps = 0x7f0c0060;
    public static final int wsl_search_tab_news = 0x7f0c0061;
    public static final int wsl_search_tab_videos = 0x7f0c0062;
    public static final int wsl_search_tab_web = 0x7f0c0063;
    public static final int wsl_search_url;
    public static final int wsl_suggest_url;
    public static final int wsl_text_search_hint = 0x7f0c0066;
    public static final int wsl_voice_search_hint;

    static {
        // wsl_search_url and the two distinction strings are read in onCreate and passed to the
        // WebView client.
        wsl_google_url = 0x7f0c0055;
        wsl_history_remove_all = 0x7f0c0056;
        wsl_history_remove_all_message = 0x7f0c0057;
        wsl_history_remove_message = 0x7f0c0058;
        wsl_search_result_distinction1 = 0x7f0c005d;
        wsl_search_result_distinction2 = 0x7f0c005e;
        wsl_search_url = 0x7f0c0064;
        wsl_suggest_url = 0x7f0c0065;
        wsl_voice_search_hint = 0x7f0c0067;
    }

}
