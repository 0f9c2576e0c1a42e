/*
 * Hides suitBottomLayout only and leaves smoothBottomLayout untouched; BackgroundListListener also
 * hides this list when it opens the other one.
 */
package com.torriria.trimface.touch;

import android.view.View;

/**
 * Closes the suit list.
 */
class CloseSuitHscListener implements View.OnClickListener {
    final Activity_Suit activity;

    CloseSuitHscListener(Activity_Suit suit) {
        activity = suit;
    }

    @Override
    public void onClick(View view) {
        activity.suitBottomLayout.setVisibility(View.GONE);
    }
}
