/*
 * Fetches suggestions on a timer thread at background priority and posts non-empty results to the
 * UI thread through ResultPublisher. It shares running, pending and timer state with its
 * SuggestionHost. Each run cancels and clears the host's timer. A run that finds another already
 * in progress only marks pending, and the active run then handles that flag by scheduling again.
 */
package jp.co.evbelio.android.widget.search.lib;

import android.os.Process;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 * サジェストの取得を行うクラス.
 */
class SuggestionTask extends TimerTask {
    final SuggestionHost host;

    SuggestionTask(SuggestionHost host) {this.host = host;}

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        try {
            // 自身のタイマーは廃棄。pendingがtrueなものがあれば再度タイマースケジューリング
            host.timer.cancel();
            host.timer = null;

            if (host.running) {
                // 別スレッドで検索中なら積んどく
                host.pending = true;
            } else {
                // 実行中フラグを立てる
                host.running = true;

                // Suggestions are skipped while the progress indicator is visible, which
                // SearchWebViewClient shows while a non-home page is loading.
                if (host.activity.findViewById(IdRes.wsl_progress).getVisibility() != View.VISIBLE) {
                    // プログレスバーが動作していない場合、サジェストを取得
                    final ArrayList items = host.activity.getSuggestions(
                            host.query);
                    // Empty results, and null from a failed fetch, leave the shown list unchanged.
                    if (items != null && items.size() > 0) {
                        // 結果を表示
                        host.activity.runOnUiThread(new ResultPublisher(this, items));
                    }
                }

                // 自身の処理が完了。キューを処理
                host.running = false;
                // One reschedule covers any number of runs that arrived while this one was busy,
                // and the next run reads host.query again.
                if (host.pending) {
                    // 他に入っていれば再度起動
                    host.pending = false;
                    host.schedule();
                }
            }
        } catch (Throwable e) {
            Log.e("SearchActivity", e.toString());
        }
    }
}
