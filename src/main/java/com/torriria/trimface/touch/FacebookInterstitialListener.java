/*
 * Both callbacks read adDialog and fbInterstitialAd from Activity_Suit, so those must be set
 * before an ad loads with this listener.
 */
package com.torriria.trimface.touch;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Closes the "Showing AD" dialog once the ad has failed or loaded, and shows a loaded ad.
 */
class FacebookInterstitialListener implements InterstitialAdListener {
    final Activity_Suit activity;

    FacebookInterstitialListener(Activity_Suit suit) {
        activity = suit;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Dismissing on error as well keeps the dialog from staying up when no ad arrives.
        activity.adDialog.dismiss();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.adDialog.dismiss();
        activity.fbInterstitialAd.show();
    }
}
