// Stand-in for the Facebook Audience Network ad service: never serves an ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Banner view: stays empty. */
public class AdView extends View {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    /**
     * Does nothing, unlike the real banner request.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
