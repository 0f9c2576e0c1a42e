// Stand-in for the Facebook Audience Network ad service: never serves an ad.
package com.facebook.ads;

/** Told how the load of an interstitial {@link aa} ended. */
public interface InterstitialAdListener {
    void onError(aa ad, String error);

    void onAdLoaded(aa ad);
}
