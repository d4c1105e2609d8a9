/*
 * Helpers for choosing and labelling activities that can serve as the widget's calendar or alarm
 * shortcut. Callers query launcher activities, narrow them by keyword for an action name with
 * filterActivities, and label entries with getAppLabel. joinComponent builds the "package/class"
 * string that ApplicationIntentFactory.resolveComponent splits back apart.
 */
package jp.co.evbelio.android.widget.dressup.clock.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import jp.co.evbelio.android.lib.common.util.AppLog;

public final class ActivityResolver {

    /**
     * Maps each action name to lowercase keywords that are searched for in a launcher entry's
     * "package/class" string.
     */
    private static final HashMap activityKeywords;

    static {
        activityKeywords = new HashMap();
        activityKeywords.put("clockwidget_action_alarm", new String[] {"timer", "alarm", "clock", "organizer"});
        activityKeywords.put("clockwidget_action_calender", new String[] {"calendar", "jorte"});
    }

    /**
     * Returns null for null info. Otherwise it returns the loaded label, falling back to the
     * activity's class name when the label is null or loading throws.
     */
    public static String getAppLabel(PackageManager pm, ActivityInfo info) {
        String label = null;
        if (info != null) {
            try {
                CharSequence labelSeq = info.loadLabel(pm);
                label = (labelSeq != null) ? labelSeq.toString() : info.name;

            } catch (Throwable th) {
                AppLog.error("ApplicationLoader", th);
                label = info.name;

            }
        }
        return label;
    }

    public static String joinComponent(String packageName, String className) {
        return packageName + "/" + className;
    }

    /**
     * @param key "clockwidget_action_alarm" などのアクション名
     * @param activities 元となるアクティビティ一覧
     * @return フィルタ済みアクティビティ一覧
     */
    @SuppressWarnings("unchecked")
    public static ArrayList filterActivities(Context context, PackageManager pm, String key, List activities) {
        ArrayList list = new ArrayList();

        String[] keywords = (String[]) activityKeywords.get(key);
        // An action with no keyword entry gives an empty list.
        if (keywords == null || keywords.length == 0) {
            list = new ArrayList(0);
        } else {
            for (Object o : activities) {
                ResolveInfo info = (ResolveInfo) o;

                if (info.activityInfo == null) {
                    continue;
                }

                // Lowercased with a fixed locale so that matching does not depend on the device
                // language. For example, "com.example.Alarm/com.example.Alarm.Main" becomes
                // "com.example.alarm/com.example.alarm.main", which matches "alarm". Entries
                // containing this app's package name are skipped, and break adds each entry at
                // most once.
                String component = joinComponent(info.activityInfo.packageName, info.activityInfo.name).toLowerCase(Locale.ENGLISH);
                for (String keyword : keywords) {
                    if (component.indexOf(keyword) != -1 && component.indexOf(context.getPackageName()) == -1) {
                        list.add(info);
                        break;
                    }
                }
            }
        }
        return list;
    }

    public static List queryLauncherActivities(PackageManager pm) {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        return pm.queryIntentActivities(mainIntent, 0);
    }
}
