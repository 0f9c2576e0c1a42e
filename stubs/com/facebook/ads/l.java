// Stand-in for the Facebook Audience Network ad service: never serves an ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Banner view: stays empty. */
public class l extends View {
    public l(Context context, String placementId, k size) {
        super(context);
    }

    /** Loads nothing. */
    public void a() {
    }

    /** Releases nothing. */
    public void b() {
    }
}
