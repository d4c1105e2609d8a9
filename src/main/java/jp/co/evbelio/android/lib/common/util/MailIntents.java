/*
 * Builds intents ready to start: a mail, a launcher start of a package, and a view of a URL.
 * Nothing is started here.
 */
package jp.co.evbelio.android.lib.common.util;

import android.content.Intent;
import android.net.Uri;

/**
 * Intents for mail, launching an app and opening a link.
 */
public final class MailIntents {

    /**
     * A mail to the address with the given subject and body; cc and bcc may be null.
     */
    public static Intent createMailIntent(String to, String cc, String bcc, String subject, String body) {
        // SENDTO with a mailto: URI leaves only mail apps to handle it. cc and bcc go in as
        // one-element arrays because those extras take lists of addresses.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        if (cc != null) {
            intent.putExtra(Intent.EXTRA_CC, new String[] {cc});
        }
        if (bcc != null) {
            intent.putExtra(Intent.EXTRA_BCC, new String[] {bcc});
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        return intent;
    }

    public static Intent createLaunchIntent(String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);
        // NEW_TASK lets a context that is not an activity, such as a widget or a service, start
        // this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent createViewIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
