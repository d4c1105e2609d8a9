/*
 * Adapter that shows AppItem entries as gray text rows with the app icon on the left, sized to the
 * platform's app icon dimension. getView reuses a recycled TextView when it is given one and
 * stores the AppItem as the view's tag.
 */
package jp.co.evbelio.android.widget.dressup.clock.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.evbelio.android.widget.kawaii2.clock.R;

public class AppListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private ArrayList items;

    private int iconSize;

    public AppListAdapter(Context context, ArrayList items) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.items = items == null ? new ArrayList(0) : items;
        iconSize = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) inflater.inflate(R.layout.text_dialog_list, parent, false);
        }
        final AppItem item = (AppItem) getItem(position);
        view.setTag(item);
        view.setText(item.label);
        view.setTextColor(Color.GRAY);
        if (item.icon != null) {
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set here
            // to an iconSize square; a null icon leaves the row without one.
            item.icon.setBounds(0, 0, iconSize, iconSize);
        }
        view.setCompoundDrawables(item.icon, null, null, null);
        return view;
    }
}
