/*
 * Loads the action list for a SettingActionActivity on a background thread and shows it in the
 * action dialog. The load queries launchable apps sorted by label and keeps them. It then builds
 * the action's filtered list ending with an all-apps entry.
 * SettingMenuDialog.showSettingActionMenu creates the loader and force-loads it.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

final class SettingActionLoader extends android.support.v4.content.AsyncTaskLoader {

    final SettingActionActivity activity;
    final PackageManager packageManager;
    final Context context;
    final String actionName;
    /**
     * Set by loadApps on the worker thread and read by showResult. It stays null until a load has
     * run.
     */
    private List resolvedApps;

    SettingActionLoader(final Context loaderContext, final PackageManager packageManager, final Context context,
            final String actionName, final SettingActionActivity activity) {
        super(loaderContext);
        this.resolvedApps = null;
        this.packageManager = packageManager;
        this.context = context;
        this.actionName = actionName;
        this.activity = activity;
    }

    public void showResult(final ArrayList items) {
        // Both values are needed, because the dialog's all-apps entry later starts
        // AllAppsActionLoader over resolvedApps.
        if ((items != null) && (resolvedApps != null)) {
            SettingMenuDialog.showActionDialog(activity, actionName, items, resolvedApps);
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
