/*
 * Runs on every scroll callback to give the list a zoom effect. For each visible child it measures
 * the distance from the child's centre to the list's vertical middle. It scales the child linearly
 * between maxRatio and minRatio by that distance, and the nearest child's title goes into
 * titleView. A change made through the setters takes effect on the next scroll.
 */
package jp.co.evbelio.android.lib.common.list;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * As the theme list scrolls, shows the title of the theme nearest the list's middle and scales
 * each row from the min ratio at the list's edges to the max ratio at its middle.
 */
public class ThemeScrollListener implements AbsListView.OnScrollListener {

    private final ListView listView;
    private final TextView titleView;
    private float minRatio = 0.5f;
    private float maxRatio = 1.0f;

    public ThemeScrollListener(ListView listView, TextView titleView) {
        this.listView = listView;
        this.titleView = titleView;
    }

    public void setMinRatio(float minRatio) {
        this.minRatio = minRatio;
    }

    public void setMaxRatio(float maxRatio) {
        this.maxRatio = maxRatio;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        float middle = listView.getHeight() / 2f;
        // Before layout the height is 0; returning here avoids dividing by zero below.
        if (middle <= 0) {
            return;
        }
        int nearest = -1;
        float nearestDistance = Float.MAX_VALUE;
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            float distance = Math.abs((child.getTop() + child.getBottom()) / 2f - middle);
            // Example with the defaults and a height of 800 (middle 400): a child centred at 200
            // is 200 away, so ratio = 1.0 - 0.5 × 0.5 = 0.75. At 400 or more away it stays at
            // minRatio.
            float ratio = maxRatio - (maxRatio - minRatio) * Math.min(1f, distance / middle);
            child.setScaleX(ratio);
            child.setScaleY(ratio);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                // Child indexes count from the first visible item, so adding firstVisibleItem
                // gives the adapter position that getItemAtPosition expects.
                nearest = firstVisibleItem + i;
            }
        }
        if (nearest >= 0) {
            titleView.setText(((ItemInfo) listView.getItemAtPosition(nearest)).title);
        }
    }
}
