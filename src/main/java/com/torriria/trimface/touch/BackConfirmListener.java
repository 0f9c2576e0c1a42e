/*
 * A dialog button handler that finishes Activity_Suit; BackCancelListener is the choice that keeps
 * the screen open.
 */
package com.torriria.trimface.touch;

import android.content.DialogInterface;

class BackConfirmListener implements DialogInterface.OnClickListener {
    final Activity_Suit activity;

    BackConfirmListener(Activity_Suit suit) {
        activity = suit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
