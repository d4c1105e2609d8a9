/*
 * Turns a shortcut action name into a launch intent for the app stored for it in preferences.
 * resolveComponent reads the "package/class" string for the normalized action from Prefs and
 * splits it into a ComponentName. createIntent then checks that the activity still exists before
 * building an ACTION_MAIN intent for it. One shared instance holds the application context.
 */
package jp.co.evbelio.android.widget.dressup.clock.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import jp.co.evbelio.android.lib.common.util.AppLog;
import jp.co.evbelio.android.lib.common.util.Prefs;

public final class ApplicationIntentFactory {
    
    private Context context;
    
    private static ApplicationIntentFactory instance;
    
    private ApplicationIntentFactory(Context context) {
        this.context = context;
    }
    
    public static ApplicationIntentFactory getInstance(Context context) {
        // The first caller creates the instance; later calls ignore their context and reuse the
        // stored application context.
        if (instance == null) {
            instance = new ApplicationIntentFactory(context.getApplicationContext());
        }
        return instance;
    }
    
    /*
     * アクティビティが存在するかどうかを調べる
     */
    private boolean isActivityAvailable(Context context, ComponentName com) {
        if (com != null) {
            try {
                // getActivityInfo throws NameNotFoundException for an unknown activity, and that
                // counts as unavailable.
                context.getPackageManager().getActivityInfo(com, 0);
                return true;

            } catch (PackageManager.NameNotFoundException e) {

            }
        }
        return false;
        
        
    }
    
    
    public static String normalizeAction(String action) {
        // Matching ignores case and returns the canonical name used as the preference key, so
        // "CLOCKWIDGET_ACTION_ALARM" becomes "clockwidget_action_alarm".
        if ("clockwidget_action_alarm".equalsIgnoreCase(action)) {
            return "clockwidget_action_alarm";
        } else if ("clockwidget_action_calender".equalsIgnoreCase(action)) {
            return "clockwidget_action_calender";
        }
        return "";
    }
    
    
    /**
     * アクションに対応するインテントを作成
     * 
     * @param actionName calendar or alarm
     * @return インテント（対応するアクティビティがなければ null）
     */
    public Intent createIntent(String actionName){
        
        AppLog.debug("ApplicationIntentFactory","createIntent");
        ComponentName com = resolveComponent(actionName);
        if (com != null && isActivityAvailable(context,com)) {
            
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(com);
               
            return intent;
                    
        }
        return null;
    }
    
    
    /**
     * プリファレンスから現在対応しているコンポーネントを取得
     * 
     * @param action アクション名
     * @return コンポーネント名
     */
    public ComponentName resolveComponent(String action){
        
        String prefKey = normalizeAction(action);
        String component = Prefs.getString(context, prefKey, "");
        if (!TextUtils.isEmpty(component)) {
            
            String[] name = component.split("/");
            // Accepts exactly one "/": "com.example.app/com.example.app.Main" gives a
            // ComponentName, while a string with no slash or with extra slashes yields null.
            if (name != null && name.length == 2) {
                return new ComponentName(name[0],name[1]);
            }
        }
        
        return null;
    }
}
