// Stand-in for the Facebook Audience Network ad service: never serves an ad.
package com.facebook.ads;

/** Banner size of the stand-in banner {@link l}. */
public class k {
    public static final k c = new k();
}
