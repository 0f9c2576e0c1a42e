/*
 * Replaces the shared static originalBitmap with its upside-down version and reloads it into
 * eraseImage. Later screens and a second flip therefore both start from the flipped picture.
 */
package com.torriria.trimface.touch;

import android.view.View;

/**
 * Mirrors the face top to bottom.
 */
class FlipVerticalListener implements View.OnClickListener {
    final Activity_Suit activity;

    FlipVerticalListener(Activity_Suit suit) {
        activity = suit;
    }

    @Override
    public void onClick(View view) {
        Activity_Suit.originalBitmap = Activity_Suit.flipVertical(Activity_Suit.originalBitmap);
        activity.eraseImage.setImageBitmap(Activity_Suit.originalBitmap);
    }
}
