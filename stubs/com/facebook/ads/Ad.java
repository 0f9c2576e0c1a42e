// Stand-in for the Facebook Audience Network ad service: never serves an ad.
package com.facebook.ads;

/** An ad of any format, as its listener is told of it. */
public interface Ad {
}
