/*
 * Builds each theme row in code as a vertical LinearLayout with the preview ImageView as child 0
 * and the title TextView as child 1. getView relies on that child order when it reuses a row.
 * Items must be ItemInfo objects; the raw List and ArrayAdapter types do not check this.
 */
package jp.co.evbelio.android.lib.common.list;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row per theme: its preview, itemWidth high, above its title.
 */
public class ThemeListAdapter extends ArrayAdapter {

    private final int itemWidth;
    private final int padding;

    public ThemeListAdapter(Context context, List items, int itemWidth, int padding) {
        // Resource 0 is passed because getView builds every row itself and never inflates a
        // layout.
        super(context, 0, items);
        this.itemWidth = itemWidth;
        this.padding = padding;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = getContext();
        // Recycled rows come from this getView, so the cast and the child positions used below
        // hold.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(Gravity.CENTER_HORIZONTAL);
            row.setPadding(padding, padding, padding, padding);
            ImageView preview = new ImageView(context);
            preview.setAdjustViewBounds(true);
            // Height is fixed at itemWidth, and adjustViewBounds lets the width follow the image's
            // aspect ratio.
            row.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, itemWidth));
            row.addView(new TextView(context));
        }
        // The preview is found by name on every bind, so item.image must name a drawable in this
        // app's package.
        ItemInfo item = (ItemInfo) getItem(position);
        ((ImageView) row.getChildAt(0)).setImageResource(
                context.getResources().getIdentifier(item.image, "drawable", context.getPackageName()));
        ((TextView) row.getChildAt(1)).setText(item.title);
        return row;
    }
}
