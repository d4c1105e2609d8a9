/*
 * Stand-in for the push service's message service: started with MESSAGING_EVENT, as the push
 * library delivers a message, it turns the intent's string extras into the message's JSON, hands
 * it to c and stops.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import push.PushMessage;

public abstract class FirebaseMessagingService extends Service {

    /** Called with each delivered message. */
    public void c(PushMessage message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.firebase.MESSAGING_EVENT".equals(intent.getAction())) {
            Map<String, String> data = new HashMap<>();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    data.put(key, extras.getString(key));
                }
            }
            c(new PushMessage(new JSONObject(data).toString()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
