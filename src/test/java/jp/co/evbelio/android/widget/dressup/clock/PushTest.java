/*
 * Exercises the push paths end to end: a GCM RECEIVE broadcast handed through the receiver to
 * GCMIntentService, a Firebase messaging event handed to FireBaseCustomListenerService, GCM
 * register and unregister requests, the install-referrer receiver, and the URL helpers. Each
 * delivery helper runs the loopers it depends on until idle, then reads back what the shadow
 * NotificationManager collected. As a result, assertions only see work that has fully run. The
 * notification tests check the title, the text and the Intent saved in the content PendingIntent,
 * which decides whether a tap launches the app or opens the link.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.util.List;

import jp.co.evbelio.android.lib.common.util.BaseGcmIntentService;
import jp.co.evbelio.android.lib.common.util.Prefs;
import jp.co.evbelio.android.url.ApiUrl;
import jp.co.evbelio.android.url.UrlDecoder;
import jp.co.evbelio.android.widget.kawaii2.clock.GCMIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * JUnit builds a new instance for every test method, so these fields always belong to the
     * current test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Delivers a GCM message as the push service does, a RECEIVE broadcast under its permission,
     * and runs the service that the receiver started, waiting for its worker thread.
     */
    private List<Notification> gcm(String timing) {
        // The grant lets the broadcast pass the receiver's permission check; without it nothing is
        // started and the started-service lookup below comes back null.
        shadowOf(app).grantPermissions("com.google.android.c2dm.permission.SEND");
        // The category is the app's package. The extras are the payload: timing picks what a tap
        // does, and title, text and linkUrl fill the notification.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(app.getPackageName())
                .putExtra("timing", timing).putExtra("title", "Hello")
                .putExtra("text", "World").putExtra("linkUrl", "https://example.com/x"));
        // Broadcasts are delivered through the main looper; idling it runs the receiver, which
        // records the service start read on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        // Checks that the receiver started this service and no other component before the service
        // is run by hand.
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        // Started services are not run automatically here; building the service with the recorded
        // intent and calling startCommand hands that intent to the IntentService queue.
        GCMIntentService service = Robolectric.buildService(GCMIntentService.class, started)
                .create().startCommand(0, 1).get();
        // IntentService handles on its own HandlerThread; idle() on a background looper blocks
        // until that thread has run everything queued so far.
        Looper worker = ReflectionHelpers.getField(service, "mServiceLooper");
        shadowOf(worker).idle();
        // A second main-looper pass runs anything the worker posted back to the main thread before
        // the notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns every notification posted so far, so callers assert on the count as well as on
        // the content.
        return shadowOf(manager).getAllNotifications();
    }

    /** Delivers a Firebase message as the push library does: its data as string extras. */
    private List<Notification> firebase(Intent data) {
        // The action marks the intent as a messaging event, and the caller's extras are the
        // message data the service reads.
        Robolectric.buildService(FireBaseCustomListenerService.class,
                data.setAction("com.google.firebase.MESSAGING_EVENT")).create().startCommand(0, 1);
        return shadowOf(manager).getAllNotifications();
    }

    /**
     * The content PendingIntent is what a tap fires; its shadow keeps the wrapped Intent, which
     * tells what the tap opens.
     */
    private static Intent savedIntent(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void gcmTiming1ShowsNotificationLaunchingApp() {
        // Timing "1" is the case that launches the app rather than the link.
        List<Notification> all = gcm("1");
        assertEquals(1, all.size());
        Notification n = all.get(0);
        assertEquals("Hello", shadowOf(n).getContentTitle().toString());
        assertEquals("World", shadowOf(n).getContentText().toString());
        Intent launch = savedIntent(n);
        // The tap must fire a launcher-style MAIN intent limited to this package, and it must
        // resolve to MainActivity, so changing the manifest's launcher entry breaks this test.
        assertEquals(Intent.ACTION_MAIN, launch.getAction());
        assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(app.getPackageName(), launch.getPackage());
        assertEquals(MainActivity.class.getName(),
                app.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
    }

    @Test
    public void gcmOtherTimingOpensLinkUrl() {
        // With timing "2", the tap is a VIEW of linkUrl instead of an app launch.
        List<Notification> all = gcm("2");
        assertEquals(1, all.size());
        Intent view = savedIntent(all.get(0));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/x", view.getDataString());
    }

    @Test
    public void gcmNotifyOffShowsNothing() {
        // With notify_on off, the message is still delivered to the service, because gcm asserts
        // the start, but nothing is posted.
        Prefs.put(app, "notify_on", false);
        assertTrue(gcm("1").isEmpty());
    }

    @Test
    public void registerAndUnregisterAskThePushService() {
        // With the last argument false no service is started; with true, a REGISTER request goes
        // to the gsf package carrying the sender id.
        BaseGcmIntentService.register(app, "sender-1", false);
        assertNull(shadowOf(app).getNextStartedService());

        BaseGcmIntentService.register(app, "sender-1", true);
        Intent reg = shadowOf(app).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTER", reg.getAction());
        assertEquals("com.google.android.gsf", reg.getPackage());
        assertEquals("sender-1", reg.getStringExtra("sender"));
        // The PendingIntent identifies the asking app to the push service, so its creator package
        // must be this one.
        PendingIntent appId = reg.getParcelableExtra("app");
        assertEquals(app.getPackageName(), appId.getCreatorPackage());

        // Unregistering sends only the app identity and no sender.
        BaseGcmIntentService.unregister(app);
        Intent unreg = shadowOf(app).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.UNREGISTER", unreg.getAction());
        assertEquals("com.google.android.gsf", unreg.getPackage());
        assertNotNull(unreg.getParcelableExtra("app"));
    }

    @Test
    public void firebaseMessageShowsNotificationOnItsChannel() {
        List<Notification> all = firebase(new Intent().putExtra("timing", "2")
                .putExtra("linkUrl", "https://example.com/y").putExtra("title", "T")
                .putExtra("text", "B"));
        // The service creates the clock_widget channel before posting, and the notification is
        // tied to it.
        assertNotNull(manager.getNotificationChannel("clock_widget"));
        assertEquals(1, all.size());
        Notification n = all.get(0);
        assertEquals("clock_widget", n.getChannelId());
        assertEquals("T", shadowOf(n).getContentTitle().toString());
        assertEquals("B", shadowOf(n).getContentText().toString());
        // As with GCM, timing "2" makes the tap open linkUrl.
        assertEquals("https://example.com/y", savedIntent(n).getDataString());
    }

    @Test
    public void firebaseMessageWithoutTimingShowsNothing() {
        // Without timing, the service logs a JSON parse error under its class tag and posts
        // nothing; the log check ties the empty result to that path.
        assertTrue(firebase(new Intent().putExtra("title", "T").putExtra("text", "B")).isEmpty());
        assertTrue(ShadowLog.getLogsForTag("FireBaseCustomListenerService").stream()
                .anyMatch(l -> l.msg.contains("Error parsing JSON")));
    }

    private List<ShadowLog.LogItem> referrer(Intent intent) {
        // setClass addresses the receiver directly, so no intent filter match is needed, and
        // idling the main looper delivers the broadcast.
        app.sendBroadcast(intent.setClass(app, InstallReferrerReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("Tracker");
    }

    @Test
    public void referrerIsDecodedAndTracked() {
        // The referrer arrives with its equals sign percent-escaped, and it must be decoded before
        // it is tracked as part of the screen name.
        List<ShadowLog.LogItem> logs = referrer(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source%3Dtest"));
        assertTrue(logs.stream().anyMatch(l -> l.msg.endsWith(" screen: /referrer=utm_source=test")));
    }

    @Test
    public void referrerMissingTracksNothing() {
        // With no referrer extra, nothing is logged under Tracker at all.
        assertTrue(referrer(new Intent("com.android.vending.INSTALL_REFERRER")).isEmpty());
    }

    @Test
    public void urlHelpers() {
        // buildUrl prefixes the API base to the query string unchanged, so every parameter
        // survives parsing.
        String url = ApiUrl.buildUrl("?action=list&page=2");
        assertEquals("https://service.example/api.php?action=list&page=2", url);
        Uri uri = Uri.parse(url);
        assertEquals("/api.php", uri.getPath());
        assertEquals("list", uri.getQueryParameter("action"));
        assertEquals("2", uri.getQueryParameter("page"));
        // The plus becomes a space, and percent-escaped bytes combine into one multibyte
        // character.
        assertEquals("a bあ", UrlDecoder.decode("a+b%E3%81%82"));
    }
}
