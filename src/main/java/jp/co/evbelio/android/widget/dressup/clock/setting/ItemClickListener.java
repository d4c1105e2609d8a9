/*
 * On a tap in the dressup list, reads the tapped row's ItemInfo and passes its value, together
 * with the layout given at construction, to the setting activity's showInitialDialog.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import android.view.View;
import android.widget.AdapterView;

import jp.co.evbelio.android.lib.common.list.ItemInfo;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final SettingActivity activity;
    final int initialLayout;

    ItemClickListener(final SettingActivity activity, final int initialLayout) {
        this.activity = activity;
        this.initialLayout = initialLayout;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapter, final View view, final int position, final long id) {
        // The cast requires every row item of this adapter to be an ItemInfo.
        ItemInfo item = (ItemInfo) adapter.getItemAtPosition(position);
        activity.showInitialDialog(item.value, initialLayout);
    }

}
