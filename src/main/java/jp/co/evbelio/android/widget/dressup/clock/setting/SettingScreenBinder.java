/*
 * Wires the contact, settings and help buttons of a setting screen to their listeners. It then
 * sets up the given banner AdView with the unit id from resources, adds it to the footer container
 * and requests an ad.
 */
package jp.co.evbelio.android.widget.dressup.clock.setting;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import jp.co.evbelio.android.widget.kawaii2.clock.R;

public final class SettingScreenBinder {

    public static void setupViews(final Activity activity, final AdView adView) {
        // Resources come from the application context and are handed to the contact listener.
        Context context = activity.getApplicationContext();
        Resources resources = context.getResources();

        activity.findViewById(R.id.contact).setOnClickListener(new ContactClickListener(resources, activity));
        activity.findViewById(R.id.settings).setOnClickListener(new SettingsClickListener(activity));
        activity.findViewById(R.id.help).setOnClickListener(new HelpClickListener(activity));
        // The unit id and size are set before loadAd, which the ad library needs before an ad can
        // load.
        adView.setAdUnitId(activity.getString(R.string.ad_unit_id_banner));
        adView.setAdSize(AdSize.BANNER);
        ((ViewGroup) activity.findViewById(R.id.footer_ad)).addView(adView);
        // A default request with no extra options.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

}
