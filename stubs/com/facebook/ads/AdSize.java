// Stand-in for the Facebook Audience Network ad service: never serves an ad.
package com.facebook.ads;

/** Banner size of the stand-in {@link AdView}. */
public class AdSize {
    public static final AdSize c = new AdSize();
}
