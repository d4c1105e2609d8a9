/*
 * Trampoline activity: shows a redirect layout and starts WSLSearchActivity with CLEAR_TOP, so a
 * search screen already in the task is brought to the top. It then finishes itself, leaving
 * nothing on the back stack.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import jp.co.evbelio.android.lib.common.util.AppLog;
import jp.co.evbelio.android.widget.kawaii2.clock.R;
import jp.co.evbelio.android.widget.search.lib.WSLSearchActivity;

public class RedirectLinkActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLog.debug("RedirectLinkActivity", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redirect);

        Intent intent = new Intent(getApplicationContext(), WSLSearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
