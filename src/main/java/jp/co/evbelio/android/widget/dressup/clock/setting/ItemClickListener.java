package jp.co.evbelio.android.widget.dressup.clock.setting;

import android.view.View;
import android.widget.AdapterView;

import jp.co.evbelio.android.lib.common.list.ItemInfo;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final SettingActivity activity;
    /**
     * Fixed when the listener is made; only ItemInfo.value comes from the tapped row.
     */
    final int position;

    ItemClickListener(final SettingActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapter, final View view, final int i, final long l) {
        ItemInfo ii = (ItemInfo) adapter.getItemAtPosition(i);
        activity.showInitialDialog(ii.value, position);
    }

}
