// Stand-in for the Facebook Audience Network ad service: never serves an ad.
package com.facebook.ads;

import android.content.Context;

import java.util.EnumSet;

/** Interstitial ad: every load fails and is reported to its listener. */
public class aa {
    private InterstitialAdListener listener;

    public aa(Context context, String placementId) {
    }

    /** Releases the ad. */
    public void a() {
        listener = null;
    }

    public void a(InterstitialAdListener adListener) {
        listener = adListener;
    }

    /** Loads the ad: there is none to serve. */
    public void a(EnumSet<v> cacheFlags) {
        if (listener != null) {
            listener.onError(this, "No fill");
        }
    }

    /** Shows nothing, as no ad is ever loaded. */
    public void show() {
    }
}
