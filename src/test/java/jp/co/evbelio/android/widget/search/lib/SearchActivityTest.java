/*
 * Drives WSLSearchActivity: a text field, a list showing either saved history or fetched
 * suggestions, a WebView for results, and voice input. A local HTTP server set as the JVM's HTTP
 * proxy answers every suggestion fetch, and hits counts its requests. Searches are observed as
 * started VIEW intents and history through the list adapter. Background fetches are observed by
 * polling the main looper until the list matches. The custom runner keeps the test class path's
 * HttpClient in use for these fetches.
 */
package jp.co.evbelio.android.widget.search.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(HttpTestRunner.class)
public class SearchActivityTest {
    /**
     * Started before and stopped after every test, on a free port.
     */
    private HttpServer server;
    /**
     * Counts requests that reach the server, so a test can wait until a fetch was really sent.
     */
    private final AtomicInteger hits = new AtomicInteger();

    /** Every suggestion fetch goes through a local proxy: "ab" gets two suggestions, all else 500. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            // String.valueOf turns a missing query into the text null, so endsWith never throws
            // and the request gets a 500.
            boolean ok = String.valueOf(exchange.getRequestURI().getRawQuery()).endsWith("q=ab");
            // The 200 body is the echoed query followed by the suggestion array, giving abc and
            // abd.
            byte[] body = (ok ? "[\"ab\",[\"abc\",\"abd\"]]" : "error").getBytes(StandardCharsets.UTF_8);
            // The length given must be the byte count of the body, and close ends the exchange so
            // the client's read returns.
            exchange.sendResponseHeaders(ok ? 200 : 500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // These JVM-wide properties send the app's plain-HTTP suggestion requests to the server;
        // stopServer clears them so later tests are unaffected.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    private static WSLSearchActivity start(Intent intent) {
        return Robolectric.buildActivity(WSLSearchActivity.class, intent).setup().get();
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    /**
     * Copies the adapter's items into a list so they compare by equals with an expected list, and
     * a failure shows both lists.
     */
    private static List<Object> items(Activity activity) {
        ListAdapter adapter = list(activity).getAdapter();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    private static EditText field(Activity activity) {
        return (EditText) activity.findViewById(IdRes.wsl_text_search);
    }

    /** Waits for the timer thread's fetch to be posted and shown, for at most five seconds. */
    private static void awaitItems(Activity activity, Object... expected) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // Sleeping lets the fetch thread run, and idling runs what it posted to the main thread;
        // if time runs out, the assert below reports the last list seen.
        while (!items(activity).equals(Arrays.asList(expected)) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList(expected), items(activity));
    }

    private static void searchFromField(WSLSearchActivity activity, String text) {
        field(activity).setText(text);
        // The IME search action runs the search, and the query is trimmed before it is put into
        // the result address.
        field(activity).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        assertEquals("http://www.google.co.jp/search?q=" + text.trim(), started.intent.getDataString());
        // Coming back from the result page reloads the history.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void searchOpensResultAndKeepsHistoryNewestFirst() {
        WSLSearchActivity activity = start(new Intent());
        // With no history the list is hidden.
        assertEquals(View.GONE, list(activity).getVisibility());
        searchFromField(activity, " cat ");
        searchFromField(activity, "dog");
        // Newest first; searching cat again moves it to the top instead of adding a second row.
        assertEquals(Arrays.asList("dog", "cat"), items(activity));
        searchFromField(activity, "cat");
        assertEquals(Arrays.asList("cat", "dog"), items(activity));
        assertEquals(View.VISIBLE, list(activity).getVisibility());
    }

    private static AlertDialog longPress(ListView list, int position) {
        // The long-click listener is called directly with a freshly built row and must report the
        // event as handled.
        View row = list.getAdapter().getView(position, null, list);
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row, position, position));
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs what the button posted, such as the deletion and the list reload.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void longPressRemovesOneRowOrClearsAllAfterConfirmation() {
        WSLSearchActivity activity = start(new Intent());
        for (String term : new String[] {"a", "b", "c"}) {
            // Each call records a term; reloadHistory then fills the list from the stored history.
            activity.search(term);
        }
        activity.reloadHistory();
        assertEquals(Arrays.asList("c", "b", "a"), items(activity));

        // The neutral button removes only the pressed row, b at position 1.
        click(longPress(list(activity), 1), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(Arrays.asList("c", "a"), items(activity));

        AlertDialog first = longPress(list(activity), 0);
        // The positive button only asks again; nothing is cleared until the second dialog is
        // confirmed.
        click(first, AlertDialog.BUTTON_POSITIVE);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm != first && confirm.isShowing());
        assertEquals(Arrays.asList("c", "a"), items(activity));
        click(confirm, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(), items(activity));
        // An empty history hides the list again.
        assertEquals(View.GONE, list(activity).getVisibility());
    }

    @Test
    public void typingShowsSuggestionsInPlaceOfHistoryAndClearingBringsItBack() throws Exception {
        WSLSearchActivity activity = start(new Intent());
        activity.search("old");
        activity.reloadHistory();
        // Changing the text schedules a fetch on a timer thread; "ab" is the one query the server
        // answers with suggestions.
        field(activity).setText("ab");
        awaitItems(activity, "abc", "abd");
        // Suggestions cannot be removed by a long press.
        assertNull(list(activity).getOnItemLongClickListener());
        // Clearing the field brings the history back at once.
        field(activity).setText("");
        assertEquals(Arrays.asList("old"), items(activity));
        // Cleared at once, the field keeps the history past the fetch that "ab" scheduled.
        field(activity).setText("ab");
        field(activity).setText("");
        // One second outlasts the scheduled fetch; if its result were shown, the list would hold
        // the suggestions.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("old"), items(activity));
    }

    @Test
    public void failedFetchKeepsListAndLaterFetchesStillWork() throws Exception {
        WSLSearchActivity activity = start(new Intent());
        activity.search("old");
        activity.reloadHistory();
        // The server answers "zz" with a 500.
        field(activity).setText("zz");
        long end = System.currentTimeMillis() + 5000;
        // Waits for the request itself, since the failed fetch changes nothing on screen that
        // could be polled for.
        while (hits.get() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // Exactly one request, so the text change started a single fetch.
        assertEquals(1, hits.get());
        // A short pause lets any handling of the failure reach the main looper before the history
        // is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("old"), items(activity));

        // A later good query still fills the list after the failure.
        field(activity).setText("ab");
        awaitItems(activity, "abc", "abd");
    }

    @Test
    public void voiceSearchStartsRecognizerAndSearchesBestResult() {
        WSLSearchActivity plain = start(new Intent());
        // With no app able to recognise speech, the voice button is disabled and nothing is
        // started.
        assertFalse(plain.findViewById(IdRes.wsl_voice_search).isEnabled());
        assertNull(shadowOf(plain).getNextStartedActivity());

        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "com.example.voice";
        recognizer.activityInfo.name = "com.example.voice.Recognizer";
        // Once something resolves the recognise action, voice is enabled, and searchType voice
        // starts it right away with request code 1.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        WSLSearchActivity activity = start(new Intent().putExtra("searchType", "voice"));
        assertTrue(activity.findViewById(IdRes.wsl_voice_search).isEnabled());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.getAction());
        assertEquals(1, started.requestCode);

        Intent result = new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("hello", "yellow")));
        // Only the first result is used: it is saved and searched, and yellow is dropped.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals(Arrays.asList("hello"), items(activity));
        assertEquals("http://www.google.co.jp/search?q=hello",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private static void back(Activity activity) {
        // A down and an up with the same time make one complete back press, which the activity
        // acts on when the key goes up.
        long now = SystemClock.uptimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backStepsThroughWebHistoryThenToFieldThenCloses() {
        ActivityController<WSLSearchActivity> controller =
                Robolectric.buildActivity(WSLSearchActivity.class, new Intent()).setup();
        // A rotation keeps the search input on screen.
        WSLSearchActivity activity = controller.recreate().get();
        // Idling for a second lets the view changes posted or delayed after recreation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.findViewById(IdRes.wsl_root);
        assertEquals(View.VISIBLE, root.getVisibility());
        WebView webView = (WebView) activity.findViewById(IdRes.wsl_webview);
        // The shadow keeps a back list only through pushEntryToHistory.
        shadowOf(webView).pushEntryToHistory("http://www.google.co.jp/");
        // Two entries leave one step that the WebView can go back.
        shadowOf(webView).pushEntryToHistory("http://www.google.co.jp/search?q=cat");
        // Showing the web results hides the search input root.
        activity.setWebResultsVisible(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, root.getVisibility());

        back(activity);
        // With back history available, back goes back in the WebView instead of leaving the page.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        // A rotation keeps the web results on screen too.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The recreated activity has new views, so they are looked up again.
        root = activity.findViewById(IdRes.wsl_root);
        webView = (WebView) activity.findViewById(IdRes.wsl_webview);
        assertEquals(View.GONE, root.getVisibility());
        // The new WebView's shadow has no back list, so back returns to the input: the root is
        // shown, the web view is invisible rather than gone, and the activity stays open.
        back(activity);
        assertEquals(View.VISIBLE, root.getVisibility());
        assertEquals(View.INVISIBLE, webView.getVisibility());
        assertFalse(activity.isFinishing());
        // A further back, with the input showing, closes the activity.
        back(activity);
        assertTrue(activity.isFinishing());
    }
}
