package com.torriria.trimface.touch;

import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.aa;

/**
 * Closes the "Showing AD" dialog once the ad has failed or loaded, and shows a loaded ad.
 */
class FacebookInterstitialListener implements InterstitialAdListener {
    final Activity_Suit activity;

    FacebookInterstitialListener(Activity_Suit suit) {
        activity = suit;
    }

    @Override
    public void onError(aa ad, String error) {
        activity.adDialog.dismiss();
    }

    @Override
    public void onAdLoaded(aa ad) {
        activity.adDialog.dismiss();
        ad.show();
    }
}
