/*
 * Undoes one step on the erase view and then closes the progress dialog it was given.
 */
package com.torriria.trimface.touch;

import android.app.ProgressDialog;

class UndoTask implements Runnable {
    final Activity_Trim_Face activity;
    final ProgressDialog dialog;

    UndoTask(Activity_Trim_Face trim, ProgressDialog dialog) {
        activity = trim;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        activity.eraseView.undo();
        // Runs after undo returns, so the dialog stays up for the whole undo.
        dialog.dismiss();
    }
}
