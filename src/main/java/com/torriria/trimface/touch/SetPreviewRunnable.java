/*
 * Holds an image view, a drawable resource and an enabled flag, and applies both to that view when
 * run, so the update can be handed over as a single Runnable.
 */
package com.torriria.trimface.touch;

import android.widget.ImageView;

class SetPreviewRunnable implements Runnable {
    final Activity_Trim_Face activity;
    final ImageView view;
    final int src;
    final boolean active;

    SetPreviewRunnable(Activity_Trim_Face trim, ImageView view, int src, boolean active) {
        activity = trim;
        this.view = view;
        this.src = src;
        this.active = active;
    }

    @Override
    public void run() {
        view.setImageResource(src);
        view.setEnabled(active);
    }
}
