/*
 * Holds the static flow behind the widget's action menus. showHomeMenu and showSettingActionMenu
 * each start a loader that fetches launchable apps and builds the action's list ending with an
 * all-apps entry. The loader then calls showMenuDialog or showActionDialog, and a pick reaches
 * onMenuItemSelected or onActionItemSelected. The all-apps entry starts a second loader over the
 * same resolved apps. Any other pick saves its component under the action's key and refreshes
 * every 4x1 and 4x2 clock widget.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.evbelio.android.lib.common.util.AppLog;
import jp.co.evbelio.android.lib.common.util.Prefs;
import jp.co.evbelio.android.widget.dressup.clock.ClockWidget4x1Provider;
import jp.co.evbelio.android.widget.dressup.clock.ClockWidget4x2Provider;
import jp.co.evbelio.android.widget.dressup.clock.ClockWidgetUpdater;
import jp.co.evbelio.android.widget.dressup.clock.util.ActivityResolver;
import jp.co.evbelio.android.widget.dressup.clock.util.AppItem;
import jp.co.evbelio.android.widget.dressup.clock.util.AppListAdapter;
import jp.co.evbelio.android.widget.dressup.clock.util.ApplicationIntentFactory;
import jp.co.evbelio.android.widget.kawaii2.clock.R;

public final class SettingMenuDialog {

    /**
     * Both dialogs use this builder, so they share one title.
     */
    private static AlertDialog.Builder createTitledBuilder(final Activity activity) {
        return new AlertDialog.Builder(activity).setTitle(R.string.setting_menu_action_title);
    }

    /**
     * The toast shows while AppListLoader works in the background, and the menu appears when the
     * loader delivers. forceLoad starts the loader directly, without a LoaderManager.
     */
    public static void showHomeMenu(final Activity activity, final String actionName) {
        AppLog.debug("HomeSettingMenuActionDialog");
        final Context context = activity.getApplicationContext();
        final PackageManager packageManager = context.getPackageManager();
        Toast.makeText(context, R.string.loading, Toast.LENGTH_SHORT).show();
        new AppListLoader(context, packageManager, context, actionName, activity).forceLoad();
    }

    /**
     * Looks up the IDs of each widget provider separately and updates every ID, so placed widgets
     * reflect the newly saved setting. With no widgets placed, the arrays are empty and nothing is
     * updated.
     */
    private static void updateWidgets(final Context context) {
        AppLog.debug("HomeSettingMenuActionDialog", "updateOnClickPendingIntent");
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds4x1 = manager.getAppWidgetIds(new ComponentName(context, ClockWidget4x1Provider.class));
        AppLog.debug("HomeSettingMenuActionDialog", "appWidgetIds4x1:" + appWidgetIds4x1.length);
        for (int id : appWidgetIds4x1) {
            AppLog.debug("HomeSettingMenuActionDialog", "appWidgetId:" + id);
            ClockWidgetUpdater.updateAppWidget(context, manager, id);
        }
        int[] appWidgetIds4x2 = manager.getAppWidgetIds(new ComponentName(context, ClockWidget4x2Provider.class));
        AppLog.debug("HomeSettingMenuActionDialog", "appWidgetIds4x2:" + appWidgetIds4x2.length);
        for (int id : appWidgetIds4x2) {
            AppLog.debug("HomeSettingMenuActionDialog", "appWidgetId:" + id);
            ClockWidgetUpdater.updateAppWidget(context, manager, id);
        }
    }

    /**
     * Writes the chosen component under the key derived from the action name. When normalizeAction
     * gives an empty or null key, nothing is saved.
     */
    private static void saveSetting(final Context context, final String actionName, final AppItem item) {
        String componentName = item.componentName;
        // The default entry is stored as an empty value
        if ("default_setting".equals(item.componentName)) {
            componentName = "";
        }
        String prefKey = ApplicationIntentFactory.normalizeAction(actionName);
        if (!TextUtils.isEmpty(prefKey)) {
            Prefs.put(context, prefKey, componentName);
        }
    }

    /**
     * Works like showHomeMenu but for a SettingActionActivity, whose loader opens the action
     * dialog instead.
     */
    public static void showSettingActionMenu(final SettingActionActivity activity, final String actionName) {
        AppLog.debug("HomeSettingMenuActionDialog");
        final Context context = activity.getApplicationContext();
        final PackageManager packageManager = context.getPackageManager();
        Toast.makeText(context, R.string.loading, Toast.LENGTH_SHORT).show();
        new SettingActionLoader(context, packageManager, context, actionName, activity).forceLoad();
    }

    /**
     * Does nothing for a null or finishing activity. Cancelling the dialog also finishes the
     * activity, and a touch outside counts as a cancel.
     */
    static void showMenuDialog(final Activity activity, final String actionName, final ArrayList items,
            final List resolvedApps) {
        if ((activity != null) && !activity.isFinishing()) {
            AppListAdapter adapter = new AppListAdapter(activity, items);
            AlertDialog.Builder builder = createTitledBuilder(activity);
            AlertDialog dialog = builder.setAdapter(adapter, new MenuClickListener(activity, actionName, items, resolvedApps)).create();
            dialog.setOnCancelListener(new FinishOnCancelListener(activity));
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    static void onMenuItemSelected(final Activity activity, final String actionName, final ArrayList items,
            final List resolvedApps, final int which) {
        // An index outside the items is ignored, which also covers an empty list.
        if ((which < 0) || (which >= items.size())) {
            return;
        }
        AppItem item = (AppItem) items.get(which);
        Context context = activity.getApplicationContext();
        // Without resolved apps, as in a menu shown by AllAppsLoader, this pick starts nothing and
        // only the dialog closes.
        if ("select_all_apps".equals(item.componentName)) {
            if (resolvedApps != null) {
                new AllAppsLoader(context, context, resolvedApps, activity, actionName).forceLoad();
            }
        } else {
            saveSetting(context, actionName, item);
            updateWidgets(context);
            AppLog.debug("HomeSettingMenuActionDialog", "actionName:" + actionName);
            Intent intent = ApplicationIntentFactory.getInstance(context).createIntent(actionName);
            // A failure to start the action is only logged. The activity then stays open, because
            // finish comes after startActivity.
            try {
                activity.startActivity(intent);
                activity.finish();
            } catch (Throwable t) {
                AppLog.debug("HomeSettingMenuActionDialog", t);
            }
        }
    }

    /**
     * Runs on a loader's worker thread. For example, if the filter keeps 3 apps, the list holds
     * those 3 items followed by the all-apps entry at index 3.
     */
    static ArrayList buildActionList(final Context context, final String actionName, final PackageManager packageManager, final List resolvedApps) {
        ArrayList items = AppItem.createItems(context, packageManager, ActivityResolver.filterActivities(context, packageManager, actionName, resolvedApps));
        // Last entry opens the list of all apps
        items.add(new AppItem(null, context.getString(R.string.setting_action_show_all_apps_title), "select_all_apps"));
        return items;
    }

    static List queryLaunchableApps(final PackageManager packageManager) {
        List resolvedApps = ActivityResolver.queryLauncherActivities(packageManager);
        // Sorts the list in place by each app's display label before it is returned.
        Collections.sort(resolvedApps, new ResolveInfo.DisplayNameComparator(packageManager));
        return resolvedApps;
    }

    /**
     * Unlike showMenuDialog, no cancel listener is set, so dismissing this dialog leaves the
     * activity open.
     */
    static void showActionDialog(final SettingActionActivity activity, final String actionName, final ArrayList items,
            final List resolvedApps) {
        if ((activity != null) && !activity.isFinishing()) {
            AppListAdapter adapter = new AppListAdapter(activity, items);
            AlertDialog.Builder builder = createTitledBuilder(activity);
            AlertDialog dialog = builder.setAdapter(adapter, new ActionClickListener(activity, actionName, items, resolvedApps)).create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    static void onActionItemSelected(final SettingActionActivity activity, final String actionName, final ArrayList items,
            final List resolvedApps, final int which) {
        if ((which < 0) || (which >= items.size())) {
            return;
        }
        AppItem item = (AppItem) items.get(which);
        Context context = activity.getApplicationContext();
        if ("select_all_apps".equals(item.componentName)) {
            if (resolvedApps != null) {
                // A loading toast is shown here because AllAppsActionLoader shows none itself.
                Toast.makeText(context, R.string.loading, Toast.LENGTH_SHORT).show();
                new AllAppsActionLoader(context, context, resolvedApps, activity, actionName).forceLoad();
            }
        } else {
            saveSetting(context, actionName, item);
            updateWidgets(context);
            Toast.makeText(context, R.string.setting_changed, Toast.LENGTH_SHORT).show();
            // The activity stays open and re-reads its preferences after the change.
            activity.initializePreferences();
        }
    }

}
