/*
 * A dialog button handler that only cancels its dialog, so Activity_Trim_Face stays open.
 */
package com.torriria.trimface.touch;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {
    final Activity_Trim_Face activity;

    ExitCancelListener(Activity_Trim_Face trim) {
        activity = trim;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
