/*
 * A posted wrapper around setupEraseView; calling that method directly during onCreate would see
 * container sizes of zero.
 */
package com.torriria.trimface.touch;

/**
 * Runs once the container is laid out, so setupEraseView can read its size.
 */
class InitLayoutRunnable implements Runnable {
    final Activity_Trim_Face activity;

    InitLayoutRunnable(Activity_Trim_Face trim) {
        activity = trim;
    }

    @Override
    public void run() {
        activity.setupEraseView();
    }
}
