/*
 * Sets both visibilities outright instead of toggling them, so repeated clicks keep the suit list
 * open and the background list hidden.
 */
package com.torriria.trimface.touch;

import android.view.View;

/**
 * Opens the suit list in place of the background list.
 */
class SuitListListener implements View.OnClickListener {
    final Activity_Suit activity;

    SuitListListener(Activity_Suit suit) {
        activity = suit;
    }

    @Override
    public void onClick(View view) {
        activity.suitBottomLayout.setVisibility(View.VISIBLE);
        activity.smoothBottomLayout.setVisibility(View.GONE);
    }
}
