/*
 * A dialog button handler that finishes Activity_Trim_Face; ExitCancelListener is the choice that
 * keeps it open.
 */
package com.torriria.trimface.touch;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final Activity_Trim_Face activity;

    ExitConfirmListener(Activity_Trim_Face trim) {
        activity = trim;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
