/*
 * Forwards a click to Activity_Suit.openGallery and holds no state of its own.
 */
package com.torriria.trimface.touch;

import android.view.View;

/**
 * Picks a background from the photo album; onActivityResult applies it.
 */
class AlbumListener implements View.OnClickListener {
    final Activity_Suit activity;

    AlbumListener(Activity_Suit suit) {
        activity = suit;
    }

    @Override
    public void onClick(View view) {
        activity.openGallery();
    }
}
