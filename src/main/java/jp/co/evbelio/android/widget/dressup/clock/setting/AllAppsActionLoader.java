/*
 * Builds app items from a given list of resolved apps on a background thread, then shows them in
 * the action dialog of a SettingActionActivity. SettingMenuDialog.onActionItemSelected creates it
 * and starts it with forceLoad when the all-apps entry is picked.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.widget.dressup.clock.util.AppItem;

final class AllAppsActionLoader extends android.support.v4.content.AsyncTaskLoader {

    final List apps;
    final SettingActionActivity activity;
    final String actionName;
    final Context appContext;

    AllAppsActionLoader(final Context loaderContext, final Context appContext, final List apps,
            final SettingActionActivity activity, final String actionName) {
        super(loaderContext);
        this.appContext = appContext;
        this.apps = apps;
        this.activity = activity;
        this.actionName = actionName;
    }

    public void showResult(final ArrayList items) {
        // Null resolved apps are passed, so an all-apps entry picked from this dialog starts no
        // further loader.
        SettingMenuDialog.showActionDialog(activity, actionName, items, null);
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
        // Raises the worker thread to display priority while the items are built.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DISPLAY);
        return AppItem.createItems(appContext, appContext.getPackageManager(), apps);
    }
}
