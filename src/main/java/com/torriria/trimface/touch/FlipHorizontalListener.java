/*
 * Replaces the shared static originalBitmap with its mirrored version and reloads it into
 * eraseImage. Later screens and a second flip therefore both start from the mirrored picture.
 */
package com.torriria.trimface.touch;

import android.view.View;

/**
 * Mirrors the face left to right.
 */
class FlipHorizontalListener implements View.OnClickListener {
    final Activity_Suit activity;

    FlipHorizontalListener(Activity_Suit suit) {
        activity = suit;
    }

    @Override
    public void onClick(View view) {
        Activity_Suit.originalBitmap = Activity_Suit.flipHorizontal(Activity_Suit.originalBitmap);
        activity.eraseImage.setImageBitmap(Activity_Suit.originalBitmap);
    }
}
