/*
 * A single entry point for the ad check that delegates entirely to AppAds.canShowBanner.
 */
package com.spcm.Man.Fashion.Suit.Photo.Editor.FashionStyle;

import android.content.Context;

public class AdConfig {
    /** Ads are on while a network is connected, as AppAds decides. */
    public static boolean isAdEnabled(Context context) {
        return AppAds.canShowBanner(context);
    }
}
