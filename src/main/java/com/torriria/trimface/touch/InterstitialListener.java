/*
 * Only onAdClosed is overridden; every other ad event keeps AdListener's empty default.
 */
package com.torriria.trimface.touch;

import com.google.android.gms.ads.AdListener;

/**
 * Loads the next full-screen ad when one is closed.
 */
class InterstitialListener extends AdListener {
    final Activity_Suit activity;

    InterstitialListener(Activity_Suit suit) {
        activity = suit;
    }

    @Override
    public void onAdClosed() {
        activity.loadInterstitial();
    }
}
