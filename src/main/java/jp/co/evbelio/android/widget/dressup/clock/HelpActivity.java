/*
 * Shows the help screen without a title bar; its close button finishes the activity through
 * HelpCloseListener.
 */
package jp.co.evbelio.android.widget.dressup.clock;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import jp.co.evbelio.android.widget.kawaii2.clock.R;

public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // タイトル非表示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request must come before setContentView, or the framework throws.
        setContentView(R.layout.activity_help);
        findViewById(R.id.help_close).setOnClickListener(new HelpCloseListener(this));
    }

}
