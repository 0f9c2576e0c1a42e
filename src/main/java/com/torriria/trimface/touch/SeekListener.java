/*
 * Passes each progress change of a seek bar to the activity's erase view as an offset, whether or
 * not the user moved it.
 */
package com.torriria.trimface.touch;

import android.widget.SeekBar;

/**
 * The offset, threshold and cut bars all hold the offset plus 300.
 */
class SeekListener implements SeekBar.OnSeekBarChangeListener {
    final Activity_Trim_Face activity;

    SeekListener(Activity_Trim_Face trim) {
        activity = trim;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 350 becomes offset 50, and progress 300 becomes 0.
        activity.eraseView.setOffset(progress - 300);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
