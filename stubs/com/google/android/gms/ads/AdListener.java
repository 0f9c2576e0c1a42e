// Stand-in for the Google Mobile Ads service: never serves an ad.
package com.google.android.gms.ads;

/** Told what became of an {@link InterstitialAd}. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
