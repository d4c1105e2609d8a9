/*
 * Holds view and menu item IDs for the search screen, looked up with findViewById and compared
 * against selected menu items in WSLSearchActivity.
 */
package jp.co.evbelio.android.widget.search.lib;

/**
 * 
 * ID取得用クラス
 *
 */
public final class IdRes {

    public static final int wsl_menu_webview_back;
    public static final int wsl_menu_webview_forward;
    public static final int wsl_menu_webview_reload;
    public static final int wsl_progress;
    public static final int wsl_root;
    public static final int wsl_text_search;
    public static final int wsl_voice_search;
    public static final int wsl_webview;
    public static final int wsl_webview_header;
    public static final int wsl_webview_tab_images;
    public static final int wsl_webview_tab_maps;
    public static final int wsl_webview_tab_menu;
    public static final int wsl_webview_tab_news;
    public static final int wsl_webview_tab_videos;
    public static final int wsl_webview_tab_web;

    static {
        // Assigned in a static initializer rather than inline, so these fields are not
        // compile-time constants: classes read them at run time instead of copying the values, and
        // they cannot serve as switch case labels, so onOptionsItemSelected compares them with if
        // and else.
        wsl_menu_webview_back = 0x7f0f0058;
        wsl_menu_webview_forward = 0x7f0f0059;
        wsl_menu_webview_reload = 0x7f0f005a;
        wsl_progress = 0x7f0f004f;
        wsl_root = 0x7f0f004c;
        wsl_text_search = 0x7f0f004d;
        wsl_voice_search = 0x7f0f004e;
        wsl_webview = 0x7f0f0057;
        wsl_webview_header = 0x7f0f0050;
        wsl_webview_tab_images = 0x7f0f0052;
        wsl_webview_tab_maps = 0x7f0f0054;
        wsl_webview_tab_menu = 0x7f0f0056;
        wsl_webview_tab_news = 0x7f0f0055;
        wsl_webview_tab_videos = 0x7f0f0053;
        wsl_webview_tab_web = 0x7f0f0051;
    }

}
