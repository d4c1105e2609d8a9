/*
 * Stand-in for the ad service's banner view: it takes the unit id and request the screens give
 * it and fetches no ad; like the real one it keeps the room of its ad size.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Fetches nothing; the SDK's loadAd throws IllegalStateException if the ad size or unit id is
     * unset.
     */
    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(adSize == null ? 0 : Math.round(adSize.widthDp * density),
                adSize == null ? 0 : Math.round(adSize.heightDp * density));
    }
}
