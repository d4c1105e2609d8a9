/*
 * Loads the first home menu on a background thread and shows it. The load queries launchable apps
 * sorted by label and keeps them. It then builds the action's filtered list ending with an
 * all-apps entry. SettingMenuDialog.showHomeMenu creates the loader and force-loads it.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

final class AppListLoader extends android.support.v4.content.AsyncTaskLoader {

    final Activity activity;
    final PackageManager packageManager;
    final Context context;
    final String actionName;
    /**
     * Set by loadApps on the worker thread and read by showResult. It stays null until a load has
     * run.
     */
    private List resolvedApps;

    AppListLoader(final Context loaderContext, final PackageManager packageManager, final Context context,
            final String actionName, final Activity activity) {
        super(loaderContext);
        this.resolvedApps = null;
        this.packageManager = packageManager;
        this.context = context;
        this.actionName = actionName;
        this.activity = activity;
    }

    public void showResult(final ArrayList items) {
        // Both values are needed, because the menu's all-apps entry later starts a second load
        // over resolvedApps.
        if ((items != null) && (resolvedApps != null)) {
            SettingMenuDialog.showMenuDialog(activity, actionName, items, resolvedApps);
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
        // Assigned before the list is built, so the list and the kept apps come from the same
        // query.
        resolvedApps = SettingMenuDialog.queryLaunchableApps(packageManager);
        return SettingMenuDialog.buildActionList(context, actionName, packageManager, resolvedApps);
    }
}
