/*
 * Click listener that closes the HelpActivity it was given by calling finish() on it.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import android.view.View;

class HelpCloseListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpCloseListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
