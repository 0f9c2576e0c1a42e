/*
 * Hides smoothBottomLayout only and leaves suitBottomLayout as it is, unlike
 * BackgroundListListener, which changes both.
 */
package com.torriria.trimface.touch;

import android.view.View;

/**
 * Closes the background list.
 */
class CloseHscListener implements View.OnClickListener {
    final Activity_Suit activity;

    CloseHscListener(Activity_Suit suit) {
        activity = suit;
    }

    @Override
    public void onClick(View view) {
        activity.smoothBottomLayout.setVisibility(View.GONE);
    }
}
