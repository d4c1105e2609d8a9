/*
 * Debounces suggestion fetches. schedule drops any pending timer and starts a new daemon Timer
 * that runs a SuggestionTask after DELAY ms.
 */
package jp.co.evbelio.android.widget.search.lib;

import java.util.Timer;

/**
 * サジェスト取得の状態. SuggestionTask reads and writes it from the timer thread.
 */
class SuggestionHost {
    /** Time after the last change before suggestions are fetched. */
    private static final long DELAY = 500;

    final WSLSearchActivity activity;
    Timer timer;
    volatile boolean running;
    volatile boolean pending;
    volatile String query;

    SuggestionHost(WSLSearchActivity activity) {this.activity = activity;}

    /**
     * Fetches the suggestions for the query after a short pause; a new call restarts the pause.
     */
    synchronized void schedule() {
        // Cancelling drops a task that has not fired yet, so a burst of changes within 500 ms
        // leads to one fetch.
        if (timer != null) {
            timer.cancel();
        }
        // A cancelled Timer cannot be reused, so a new one is made. It is a daemon so it does not
        // keep the process alive.
        timer = new Timer(true);
        timer.schedule(new SuggestionTask(this), DELAY);
    }
}
