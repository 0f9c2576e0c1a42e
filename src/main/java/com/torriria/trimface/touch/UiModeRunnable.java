/*
 * Applies a stored mode to the erase view when run, then invalidates the view so that its next
 * draw reflects the new mode.
 */
package com.torriria.trimface.touch;

class UiModeRunnable implements Runnable {
    final Activity_Trim_Face activity;
    final int mode;

    UiModeRunnable(Activity_Trim_Face trim, int mode) {
        activity = trim;
        this.mode = mode;
    }

    @Override
    public void run() {
        activity.eraseView.setMODE(mode);
        activity.eraseView.invalidate();
    }
}
