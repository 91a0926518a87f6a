// Stand-in for the AdMob SDK's banner view (an ad service, not rebuilt): it keeps its size, unit
// id and listener, and logs each load and its destroy. It fetches nothing, so no callback follows.
package com.google.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class AdView extends View implements Ad {
    private final AdSize adSize;
    private final String adUnitId;
    private AdListener listener;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        this.adSize = adSize;
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i("AdMob", "AdView.loadAd " + adUnitId + " " + adSize + " listener=" + (listener != null));
    }

    public void destroy() {
        Log.i("AdMob", "AdView.destroy " + adUnitId);
    }
}
