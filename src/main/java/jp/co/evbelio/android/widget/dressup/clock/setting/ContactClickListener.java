/*
 * Opens a mail composer when the contact view is tapped. The address, subject and body all come
 * from string resources.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import jp.co.evbelio.android.lib.common.util.AppLog;
import jp.co.evbelio.android.lib.common.util.MailIntents;
import jp.co.evbelio.android.widget.kawaii2.clock.R;

final class ContactClickListener implements View.OnClickListener {

    /**
     * Read only at tap time to fetch the three contact strings.
     */
    final Resources resources;
    final Activity activity;

    ContactClickListener(final Resources resources, final Activity activity) {
        this.resources = resources;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The two null arguments sit between the address and the subject in
        // MailIntents.createMailIntent's parameter order.
        Intent intent = MailIntents.createMailIntent(
                resources.getString(R.string.url_contact_mail_address),
                null,
                null,
                resources.getString(R.string.contact_contact_subject),
                resources.getString(R.string.contact_contact_body));
        // With no app for the mail intent, the screen stays open and the error is only logged.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The exception is logged at debug level under this class's tag.
            AppLog.debug("ContactClickListener", e);
        }
    }
}
