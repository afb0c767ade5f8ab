// Stand-in for the Google Mobile Ads SDK, which is not served to this build (see README).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A blank interstitial: a load is answered later on the main looper, as the SDK does, so a listener
 * set after loadAd still hears onAdLoaded. It counts as loaded until shown.
 */
public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** Every ad unit gets the same blank ad. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows nothing and calls neither onAdOpened nor onAdClosed, unlike the SDK, which opens the
     * ad full screen.
     */
    public void show() {
        loaded = false;
    }
}
