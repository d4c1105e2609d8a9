/*
 * Binds a list of history or suggestion strings to rows that reuse their views through a
 * HistoryViewHolder stored as the row tag. Each bind gives the row's icon a
 * HistoryItemClickListener that copies the row's text into the activity's search field.
 */
package jp.co.evbelio.android.widget.search.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 
 * サジェスト
 *
 */
public class HistoryAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    /**
     * Held weakly so the adapter does not keep the activity reachable; HistoryItemClickListener
     * checks it for null before use.
     */
    WeakReference activityRef;

    /**
     * コンストラクタ
     * @param activity アクティビティ
     * @param list リスト
     */
    public HistoryAdapter(WSLSearchActivity activity, List list) {
        super(activity, LayoutRes.wsl_layout_history_list_item, list);
        activityRef = new WeakReference(activity);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 行のViewを取得
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(LayoutRes.wsl_layout_history_list_item, null);
            holder = new HistoryViewHolder();
            holder.text = (TextView) convertView.findViewById(android.R.id.text1);
            holder.icon = (ImageView) convertView.findViewById(android.R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }

        holder.text.setText((CharSequence) getItem(position));
        // A fresh listener per bind replaces the one a recycled row had, so clicks read this row's
        // holder.
        holder.icon.setOnClickListener(new HistoryItemClickListener(this, holder));

        return convertView;
    }

}
