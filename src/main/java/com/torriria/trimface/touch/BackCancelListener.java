/*
 * A dialog button handler that only cancels its dialog, so Activity_Suit stays open.
 */
package com.torriria.trimface.touch;

import android.content.DialogInterface;

class BackCancelListener implements DialogInterface.OnClickListener {
    final Activity_Suit activity;

    BackCancelListener(Activity_Suit suit) {
        activity = suit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
