/*
 * Configures a placed clock widget by letting the user pick a dress-up theme from a scrolling list
 * of preview images. onCreate reads the widget id from the launching intent and looks up its
 * provider info. It cancels unless the id is valid, the info exists and the initial layout is one
 * of three known sizes; otherwise it builds the list, sets up ads and starts clock updates. A
 * chosen theme goes through showInitialDialog to applyDressup, which saves it and redraws the
 * widget, then either shows a timed progress dialog or finishes with the widget id as result.
 * widgetId is the shared state and is kept across recreation through the instance-state bundle.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import jp.co.evbelio.android.lib.common.list.ItemInfo;
import jp.co.evbelio.android.lib.common.list.ThemeListAdapter;
import jp.co.evbelio.android.lib.common.list.ThemeScrollListener;
import jp.co.evbelio.android.lib.common.util.AppLog;
import jp.co.evbelio.android.lib.common.util.DisplayUtils;
import jp.co.evbelio.android.lib.common.util.Prefs;
import jp.co.evbelio.android.lib.common.util.ThemeSettings;
import jp.co.evbelio.android.widget.dressup.clock.ClockWidgetUpdater;
import jp.co.evbelio.android.widget.dressup.clock.PushNotificationService;
import jp.co.evbelio.android.widget.dressup.clock.util.AlarmController;
import jp.co.evbelio.android.widget.kawaii2.clock.R;

public class SettingActivity extends Activity {
    // ---------------------------------------------
    // 変数
    // ---------------------------------------------

    // Ad
    private AdView adView;
    InterstitialAd interstitialAd;

    /** ウィジェットのID */
    private int widgetId;

    // ---------------------------------------------
    // メソッド
    // ---------------------------------------------

    /**
     * 着せ替えの一覧を作成する。
     */
    private List buildThemeList(int widgetId, int initialLayout) {

        // Builds one ItemInfo per entry of widget_theme_titles, using the array index as its id,
        // with an image name that selects the preview for the widget's size. It returns null for
        // any initial layout other than 2x1, 4x1 or 4x2, and onCreate treats that as a reason to
        // cancel.
        String[] themeTitles = getResources().getStringArray(R.array.widget_theme_titles);
        String imageSuffix;
        if (initialLayout == R.layout.widget2x1) {
            imageSuffix = "2x1";
        } else if (initialLayout == R.layout.widget4x1) {
            imageSuffix = "4x1";
        } else if (initialLayout == R.layout.widget4x2) {
            imageSuffix = "4x2";
        } else{
            return null;
        }

        // Pads the index to at least two digits: index 3 on a 4x1 widget gives
        // "clock_03_4x1_preview", index 12 gives "clock_12_4x1_preview", and index 100 gives
        // "clock_100_4x1_preview" without truncation.
        DecimalFormat format = new DecimalFormat("00");

        List themes = new ArrayList();
        for (int i = 0; i < themeTitles.length; i++) {
            // clock_XX_AxB_preview形式で命名された着せかえの 画像名を取得
            String image = "clock_" + format.format(i) + "_" + imageSuffix + "_preview";
            themes.add(new ItemInfo(i, themeTitles[i], image));
        }
        AppLog.info("SettingActivity", "load themes:" + themes);
        return themes;
    }

    private void showProgress() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.dressup_configuring));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Timer(true) runs on a daemon thread. After 2000 ms it runs DismissTask with this
        // activity and the dialog, and the user cannot cancel the dialog before then.
        Timer timer = new Timer(true);
        timer.schedule(new DismissTask(this, progressDialog), 2000);
    }

    private void setupThemeList(int widgetId, List themes, int initialLayout) {
        Context context = getApplicationContext();
        // 70 dp and 8 dp are converted to pixels for this display; itemWidth also goes to
        // ScrollRunnable, so the adapter and the runnable work with the same pixel width.
        int itemWidth = DisplayUtils.dpToPx(context, 70);
        int themeAreaPadding = DisplayUtils.dpToPx(context, 8);

        ThemeListAdapter adapter = new ThemeListAdapter(context, themes, itemWidth, themeAreaPadding);
        ListView listview = (ListView) findViewById(R.id.theme_list);
        listview.setAdapter(adapter);

        TextView title = (TextView) findViewById(R.id.theme_title);

        ThemeScrollListener scrollListener = new ThemeScrollListener(listview, title);

        // The scroll listener's ratio range depends on widget size: 0.4 to 0.98 for 2x1 and 4x1,
        // 0.55 to 0.95 for 4x2. Any other layout keeps the listener's defaults, though onCreate
        // never gets here for one.
        if (initialLayout == R.layout.widget2x1 || initialLayout == R.layout.widget4x1) {
            scrollListener.setMinRatio(0.4f);
            scrollListener.setMaxRatio(0.98f);
        } else if (initialLayout == R.layout.widget4x2) {
            scrollListener.setMinRatio(0.55f);
            scrollListener.setMaxRatio(0.95f);
        }

        listview.setOnScrollListener(scrollListener);
        listview.setOnItemClickListener(new ItemClickListener(this, initialLayout));
        // post queues the runnable on the UI thread, so it runs only after onCreate has returned.
        listview.post(new ScrollRunnable(this, listview, itemWidth));
    }

    /**
     * Saves the index for widgetId first, then redraws the widget. configuring chooses between the
     * timed progress dialog and finishing at once with the result.
     */
    void applyDressup(int index, boolean configuring) {
        AppLog.debug("SettingActivity", "dressup:" + index + " widgetId:" + widgetId);
        Context context = getApplicationContext();

        ThemeSettings.saveTheme(context, widgetId, index);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ClockWidgetUpdater.updateAppWidget(context, appWidgetManager, widgetId);

        if (configuring) {
            showProgress();
        } else {
            finishWithResult();
        }
    }

    /**
     * Reports RESULT_OK with the widget id, as the widget host expects from a configuration
     * activity, and closes the screen.
     */
    final void finishWithResult() {
        Intent result = new Intent();
        result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        result.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        setResult(RESULT_OK, result);
        finish();
    }

    final void showInitialDialog(int index, int initialLayout) {
        Context context = getApplicationContext();
        // The flag defaults to true, so until something stores false each selection first shows
        // the dialog_check view, and confirming it hands context and index to
        // InitialDressupClickListener. Once the flag is false, selections go straight to
        // applyDressup in configuring mode.
        boolean isFirstDressup = Prefs.getBoolean(context, "setting.initial.dressup", true);
        if (isFirstDressup) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View checkView = inflater.inflate(R.layout.dialog_check, null);

            new AlertDialog.Builder(SettingActivity.this)
                    .setView(checkView).setPositiveButton(android.R.string.ok, new InitialDressupClickListener(this, context, index)).create().show();
        } else {
            applyDressup(index, true);
        }
    }

    // ---------------------------------------------
    // イベントハンドラ
    // ---------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLog.trace("SettingActivity");
        super.onCreate(savedInstanceState);

        final Context context = getApplicationContext();

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);

        // 渡された情報を取得
        Bundle bundle = getIntent().getExtras();
        // Starts out invalid, so a missing extras bundle or a missing id both reach the cancel
        // branch below.
        widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
        if (bundle != null) {
            widgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // IDが無効なら終了
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(widgetId);
            // getAppWidgetInfo returns null for an id that is not bound to a provider, so a stale
            // id is cancelled too.
            if (info == null) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                int initialLayout = info.initialLayout;
                // キャンセルした時用に、セットしておく
                Intent result = new Intent();
                result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                // RESULT_OK is set now so that leaving with Back, without choosing a theme, still
                // reports the widget as configured; the cancel branch below overrides it.
                setResult(RESULT_OK, result);

                // 着せ替え一覧のセットアップ
                List themeList = buildThemeList(widgetId, initialLayout);

                // Null means the layout is not one of the three supported sizes; an empty list
                // means widget_theme_titles has no entries.
                if (themeList == null || themeList.size() == 0) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    setupThemeList(widgetId, themeList, initialLayout);

                    // 広告
                    adView = new AdView(this);

                    SettingScreenBinder.setupViews(this, adView);

                    // This is the same first-time flag that showInitialDialog checks; while it is
                    // true a tap hint is shown.
                    boolean isFirstDressup = Prefs.getBoolean(getApplicationContext(), "setting.initial.dressup", true);
                    if (isFirstDressup)
                        Toast.makeText(context, R.string.tap_to_personalize, Toast.LENGTH_SHORT).show();

                    // Push notification
                    PushNotificationService.register(context, "YOUR_GCM_SENDER_ID", Prefs.getBoolean(context, "notify_on", true));

                    // Broadcasts an update to every placed widget class and schedules its minute
                    // alarm.
                    AlarmController.updateAllClocks(context);

                    // Create the interstitial ad and set its listener.
                    interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdUnitId(getString(R.string.ad_unit_id_interstitial));
                    interstitialAd.setAdListener(new AdListenerImpl(this));

                    AdRequest adRequest = new AdRequest.Builder().build();
                    // Begin loading your interstitial.
                    interstitialAd.loadAd(adRequest);

                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        // adView exists only on the successful onCreate path, so each lifecycle hook checks it for
        // null.
        if (null != adView) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (null != adView) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        AppLog.trace("SettingActivity");
        super.onRestoreInstanceState(state);
        // Takes back the id stored by onSaveInstanceState; getInt gives 0 if the key is absent.
        widgetId = state.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
    }

    @Override
    protected void onResume() {
        AppLog.trace("SettingActivity");
        super.onResume();
        if (null != adView) {
            adView.resume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        AppLog.trace("SettingActivity");
        super.onSaveInstanceState(outState);
        outState.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
