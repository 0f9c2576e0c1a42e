// Stand-in for the Facebook Audience Network ad service: never serves an ad.
package com.facebook.ads;

/** Told how the load of an {@link InterstitialAd} ended. */
public interface InterstitialAdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);
}
