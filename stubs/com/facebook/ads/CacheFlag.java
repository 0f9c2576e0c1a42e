// Stand-in for the Facebook Audience Network ad service: never serves an ad.
package com.facebook.ads;

/** What an interstitial may cache before it shows. */
public enum CacheFlag {
    VIDEO
}
