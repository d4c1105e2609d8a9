/*
 * Base for the push receiver service. onHandleIntent runs on the IntentService worker thread. It
 * copies every extra of a RECEIVE intent into a JSONObject, passes that to onPushReceived, and
 * then to showNotification if isNotifyEnabled returns true. The static register and unregister
 * methods send start-service requests to the push service package and name this app with a
 * PendingIntent. Subclasses supply the three abstract hooks.
 */
package jp.co.evbelio.android.lib.common.util;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives push messages (com.google.android.c2dm.intent.RECEIVE, the data as string extras) and
 * hands each on as a JSONObject; register and unregister ask the push service to (un)register
 * this app.
 */
public abstract class BaseGcmIntentService extends IntentService {

    private static final String GSF_PACKAGE = "com.google.android.gsf";

    public BaseGcmIntentService(String senderId) {
        // IntentService uses this argument to name its worker thread, so the sender id becomes the
        // thread name.
        super(senderId);
    }

    protected abstract void onPushReceived(Context context, JSONObject data);

    protected abstract boolean isNotifyEnabled();

    protected abstract void showNotification(Context context, JSONObject data) throws JSONException;

    @Override
    protected void onHandleIntent(Intent intent) {
        // Any other action is ignored, and so is a null intent, which a restarted service can
        // receive.
        if (intent == null || !"com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            return;
        }
        Context context = getApplicationContext();
        JSONObject data = new JSONObject();
        Bundle extras = intent.getExtras();
        try {
            if (extras != null) {
                for (String key : extras.keySet()) {
                    // Bundle.getString returns null for an extra that is not a string, and
                    // JSONObject.put with null removes the key, so such extras are left out of
                    // data.
                    data.put(key, extras.getString(key));
                }
            }
            onPushReceived(context, data);
            if (isNotifyEnabled()) {
                showNotification(context, data);
            }
        } catch (JSONException e) {
            AppLog.error("BaseGcmIntentService", e);
        }
    }

    /**
     * Asks the push service to register this app for the sender id, when enabled.
     */
    public static void register(Context context, String senderId, boolean enabled) {
        if (enabled) {
            Intent intent = pushServiceIntent(context, "com.google.android.c2dm.intent.REGISTER");
            intent.putExtra("sender", senderId);
            context.startService(intent);
        }
    }

    public static void unregister(Context context) {
        context.startService(pushServiceIntent(context, "com.google.android.c2dm.intent.UNREGISTER"));
    }

    /**
     * A request to the push service, which knows the app by the PendingIntent in "app".
     */
    private static Intent pushServiceIntent(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(GSF_PACKAGE);
        // Request code 0 and an empty intent give the same PendingIntent on every call, so
        // register and unregister identify the app in the same way.
        intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
        return intent;
    }
}
