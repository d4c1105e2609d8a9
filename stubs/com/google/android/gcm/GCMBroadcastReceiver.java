/*
 * Stand-in for the GCM client library's broadcast receiver: it hands each RECEIVE broadcast that
 * the push service sends on to this app's <package>.GCMIntentService, and does nothing else.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unlike the GCM library, no wake lock is held while the service starts.
        context.startService(new Intent(intent)
                .setClassName(context, context.getPackageName() + ".GCMIntentService"));
    }
}
