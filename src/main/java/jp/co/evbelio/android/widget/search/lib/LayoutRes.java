/*
 * Holds the layout IDs for the search screen and for one history row, used by WSLSearchActivity
 * and HistoryAdapter.
 */
package jp.co.evbelio.android.widget.search.lib;

/**
 * 
 * レイアウトのID取得用クラス
 *
 */
public final class LayoutRes {

    public static final int wsl_activity_search;
    public static final int wsl_layout_history_list_item;

    static {
        wsl_activity_search = 0x7f030069;
        wsl_layout_history_list_item = 0x7f03006a;
    }

}
