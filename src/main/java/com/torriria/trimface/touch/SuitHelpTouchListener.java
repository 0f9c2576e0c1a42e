/*
 * Keeps no state of its own and acts only on the view that onTouch receives.
 */
package com.torriria.trimface.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the help image at the first touch and keeps the touch from what lies beneath.
 */
class SuitHelpTouchListener implements View.OnTouchListener {
    final Activity_Suit activity;

    SuitHelpTouchListener(Activity_Suit suit) {
        activity = suit;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The event's action is never checked, so any event hides the view, not only a down.
        view.setVisibility(View.GONE);
        return true;
    }
}
