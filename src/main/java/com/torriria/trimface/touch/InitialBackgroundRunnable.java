/*
 * performClick runs backgroundButton1's own click listener, so the first background is applied by
 * the same code that a tap uses.
 */
package com.torriria.trimface.touch;

/**
 * Applies bundled background 1 once the screen is laid out.
 */
class InitialBackgroundRunnable implements Runnable {
    final Activity_Suit activity;

    InitialBackgroundRunnable(Activity_Suit suit) {
        activity = suit;
    }

    @Override
    public void run() {
        activity.backgroundButton1.performClick();
    }
}
