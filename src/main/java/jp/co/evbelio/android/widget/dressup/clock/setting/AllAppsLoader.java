/*
 * Builds app items from a given list of resolved apps on a background thread, then shows them in
 * the menu dialog of any Activity. SettingMenuDialog.onMenuItemSelected creates it and starts it
 * with forceLoad when the all-apps entry is picked.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.widget.dressup.clock.util.AppItem;

final class AllAppsLoader extends android.support.v4.content.AsyncTaskLoader {

    final List apps;
    final Activity activity;
    final String actionName;
    final Context appContext;

    AllAppsLoader(final Context loaderContext, final Context appContext, final List apps, final Activity activity,
            final String actionName) {
        super(loaderContext);
        this.appContext = appContext;
        this.apps = apps;
        this.activity = activity;
        this.actionName = actionName;
    }

    public void showResult(final ArrayList items) {
        // A null result opens no dialog.
        if (items != null) {
            // Null resolved apps means an all-apps entry picked here starts no further loader.
            SettingMenuDialog.showMenuDialog(activity, actionName, items, null);
        }
    }

    @Override
    public void deliverResult(final Object data) {
        showResult((ArrayList) data);
    }

    @Override
    public Object loadInBackground() {
        return loadApps();
    }

    public ArrayList loadApps() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DISPLAY);
        return AppItem.createItems(appContext, appContext.getPackageManager(), apps);
    }
}
