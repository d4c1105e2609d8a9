/*
 * A selectable app entry with its icon, its label, the "package/class" string from
 * ActivityResolver.joinComponent, and that string's hash. createItems turns ResolveInfo results
 * into these items, which AppListAdapter displays.
 */
package jp.co.evbelio.android.widget.dressup.clock.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.lib.common.util.IconUtils;

public class AppItem {

    public final Drawable icon;

    public final CharSequence label;

    public int componentHash;

    public String componentName;

    public AppItem(Drawable icon, String label, String componentName) {
        this.icon = icon;
        this.label = label;
        // A null component name gets hash 0.
        this.componentHash = componentName == null ? 0 : componentName.hashCode();
        this.componentName = componentName;
    }

    @SuppressWarnings("unchecked")
    public static ArrayList createItems(Context context, PackageManager pm, List list) {
        ArrayList items = new ArrayList(list.size());
        for (Object o : list) {
            ResolveInfo info = (ResolveInfo) o;

            // Entries without activityInfo are skipped, so the result can be shorter than list.
            if (info.activityInfo == null) {
                continue;
            }

            Drawable icon = IconUtils.loadIcon(context,info.activityInfo);

            Bitmap bitmapIcon = IconUtils.createIconThumbnail(context, IconUtils.toBitmap(icon));

            // Uses the thumbnail when IconUtils can create one; otherwise the loaded drawable is
            // kept.
            if (bitmapIcon != null) {
                icon = new BitmapDrawable(context.getResources(), bitmapIcon);
            }

            String label = ActivityResolver.getAppLabel(pm, info.activityInfo);
            items.add(new AppItem(icon, label, ActivityResolver.joinComponent(info.activityInfo.packageName, info.activityInfo.name)));
        }
        return items;
    }
}
