// Stand-in for the AdMob SDK's full-screen ad (an ad service, not rebuilt): it keeps its unit id
// and listener, and logs each load and show. It fetches nothing, so no callback follows.
package com.google.ads;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String adUnitId;
    private AdListener listener;

    public InterstitialAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i("AdMob", "InterstitialAd.loadAd " + adUnitId + " listener=" + (listener != null));
    }

    public void show() {
        Log.i("AdMob", "InterstitialAd.show " + adUnitId);
    }
}
