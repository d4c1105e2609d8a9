/*
 * Caches one row's text and icon views, kept as the row's tag.
 */
package jp.co.evbelio.android.widget.search.lib;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * 表示文字列と、アイコンView
 *
 */
class HistoryViewHolder {

    TextView text;
    ImageView icon;

}
