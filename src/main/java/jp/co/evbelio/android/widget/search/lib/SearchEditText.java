/*
 * Finishes the hosting activity when the back key is released in this field before the input
 * method handles it, unless returnBySearch is set; showSearchInput sets it, and that one back
 * release then only clears the flag.
 */
package jp.co.evbelio.android.widget.search.lib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 
 * 検索用のEditText
 *
 */
public class SearchEditText extends EditText {

    private boolean returnBySearch = false;

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() ==
        KeyEvent.ACTION_UP) {
            if (returnBySearch) {
                // 検索結果からの遷移
                returnBySearch = false;
            } else {
                // finishを呼び出す
                try {
                    ((Activity)getContext()).finish();
                } catch (Throwable e) {
                    // A context that is not an Activity makes the cast throw; the error is only
                    // logged.
                    Log.e("SearchEditText", e.toString());
                }
            }
        }
        // The event goes on to the parent's handling in both branches.
        return super.onKeyPreIme(keyCode, event);
    }

    public void setReturnBySearch(boolean action) {
        this.returnBySearch = action;
    }
}
