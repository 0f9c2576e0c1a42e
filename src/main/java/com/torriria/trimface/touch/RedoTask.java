/*
 * Runs eraseView.redo, which is synchronized and posts its own redraw, then dismisses the progress
 * dialog. When the redo stack is empty, nothing changes except the dismissal.
 */
package com.torriria.trimface.touch;

import android.app.ProgressDialog;

class RedoTask implements Runnable {
    final Activity_Trim_Face activity;
    final ProgressDialog dialog;

    RedoTask(Activity_Trim_Face trim, ProgressDialog dialog) {
        activity = trim;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        activity.eraseView.redo();
        dialog.dismiss();
    }
}
