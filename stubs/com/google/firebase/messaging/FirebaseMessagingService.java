/*
 * Stand-in for the push service's message service: the push library would call c with each
 * message it delivers; here a caller (or a test) does.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import push.PushMessage;

public abstract class FirebaseMessagingService extends Service {

    /** Called with each delivered message. */
    public void c(PushMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
