// Stand-in for the Google Mobile Ads service: never serves an ad.
package com.google.android.gms.ads;

import android.content.Context;

/** Full-screen ad: never loaded; each load reports failure to its listener. */
public class InterstitialAd {
    /** The code of a request that found no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void loadAd(AdRequest request) {
        // Always reports no fill at once, where the real class fetches an ad.
        if (listener != null) {
            listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }
}
