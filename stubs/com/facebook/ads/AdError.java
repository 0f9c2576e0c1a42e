// Stand-in for the Facebook Audience Network ad service: never serves an ad.
package com.facebook.ads;

/** Why an ad did not load. */
public class AdError {
    /**
     * Carries no code or message, unlike the real AdError.
     */
    public static final AdError NO_FILL = new AdError();
}
