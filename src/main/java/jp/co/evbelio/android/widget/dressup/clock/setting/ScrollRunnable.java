/*
 * Smoothly scrolls a list over one second by half its height minus half an item's height.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import android.widget.ListView;

class ScrollRunnable implements Runnable {

    final SettingActivity activity;
    final ListView listView;
    final int itemHeight;

    ScrollRunnable(final SettingActivity activity, final ListView listView, final int itemHeight) {
        this.activity = activity;
        this.listView = listView;
        this.itemHeight = itemHeight;
    }

    @Override
    public void run() {
        // The shifts halve each value. An 800 px list with a 100 px item gives 400 - 50 = 350 px.
        int dy = (listView.getHeight() >> 1) - (itemHeight >> 1);
        listView.smoothScrollBy(dy, 1000);
    }
}
