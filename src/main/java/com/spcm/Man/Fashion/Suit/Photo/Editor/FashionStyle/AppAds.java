/*
 * Holds the ad switches: a one-shot flag for the full-screen ad and a connectivity check used as
 * the banner test.
 */
package com.spcm.Man.Fashion.Suit.Photo.Editor.FashionStyle;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * When ads may be shown.
 */
@SuppressWarnings("deprecation")
public class AppAds {
    /** The suit screen loads its full-screen ad only while this is true, and clears it. */
    public static boolean showFacebookInterstitial = true;

    /** True when the device has a connected network. */
    public static boolean canShowBanner(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which is why null is
        // checked before isConnected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
