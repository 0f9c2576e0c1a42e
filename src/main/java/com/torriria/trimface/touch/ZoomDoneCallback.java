/*
 * Runs three steps in order: it stores the flag, hides the tutorial layout, and then sets up the
 * erase view.
 */
package com.torriria.trimface.touch;

import android.view.View;

/**
 * Ends the tutorial after its zoom step: it is not shown again, and the photo is loaded.
 */
class ZoomDoneCallback implements Runnable {
    final Activity_Trim_Face activity;

    ZoomDoneCallback(Activity_Trim_Face trim) {
        activity = trim;
    }

    @Override
    public void run() {
        // apply stores false without blocking the calling thread.
        activity.prefs.edit().putBoolean("needForTut", false).apply();
        activity.tutorialLayout.setVisibility(View.GONE);
        activity.setupEraseView();
    }
}
