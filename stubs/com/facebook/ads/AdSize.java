// Stand-in for the Facebook Audience Network ad service: never serves an ad.
package com.facebook.ads;

/** Banner size of the stand-in {@link AdView}. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
