// Stand-in for the Facebook Audience Network ad service: never serves an ad.
package com.facebook.ads;

import android.content.Context;

import java.util.EnumSet;

/** Interstitial ad: every load fails and is reported to its listener. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void destroy() {
        listener = null;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
    }

    /** Loads the ad: there is none to serve. */
    public void loadAd(EnumSet<CacheFlag> cacheFlags) {
        if (listener != null) {
            // Fails at once with no fill, unlike the real class's network request.
            listener.onError(this, AdError.NO_FILL);
        }
    }

    /** Shows nothing, as no ad is ever loaded. */
    public boolean show() {
        return false;
    }
}
