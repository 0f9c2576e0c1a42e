/*
 * Shows smoothBottomLayout and hides suitBottomLayout in the same click, so only one of the two
 * bottom lists is visible afterwards.
 */
package com.torriria.trimface.touch;

import android.view.View;

/**
 * Opens the background list in place of the suit list.
 */
class BackgroundListListener implements View.OnClickListener {
    final Activity_Suit activity;

    BackgroundListListener(Activity_Suit suit) {
        activity = suit;
    }

    @Override
    public void onClick(View view) {
        activity.smoothBottomLayout.setVisibility(View.VISIBLE);
        activity.suitBottomLayout.setVisibility(View.GONE);
    }
}
