/*
 * Holds the menu resource ID that onCreateOptionsMenu inflates.
 */
package jp.co.evbelio.android.widget.search.lib;

/**
 * 
 * MenuのID取得用クラス
 *
 */
public final class MenuRes {

    public static final int wsl_search_result_menu;

    static {
        wsl_search_result_menu = 0x7f0e0000;
    }

}
