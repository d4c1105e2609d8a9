package jp.co.evbelio.android.lib.common.list;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row per theme: its preview, itemWidth high, above its title.
 */
public class ThemeListAdapter extends BaseAdapter {

    private final Context context;
    private final List items;
    private final int itemWidth;
    private final int padding;

    public ThemeListAdapter(Context context, List items, int itemWidth, int padding) {
        this.context = context;
        this.items = items;
        this.itemWidth = itemWidth;
        this.padding = padding;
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
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(Gravity.CENTER_HORIZONTAL);
            row.setPadding(padding, padding, padding, padding);
            ImageView preview = new ImageView(context);
            preview.setAdjustViewBounds(true);
            row.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, itemWidth));
            row.addView(new TextView(context));
        }
        ItemInfo item = (ItemInfo) getItem(position);
        ((ImageView) row.getChildAt(0)).setImageResource(
                context.getResources().getIdentifier(item.image, "drawable", context.getPackageName()));
        ((TextView) row.getChildAt(1)).setText(item.title);
        return row;
    }
}
