/*
 * Passes each progress value of the auto-erase tolerance bar to the erase view's threshold, and
 * does nothing when tracking starts or stops.
 */
package com.torriria.trimface.touch;

import android.widget.SeekBar;

/**
 * The colour tolerance bar of auto erase.
 */
class SmoothnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Activity_Trim_Face activity;

    SmoothnessSeekListener(Activity_Trim_Face trim) {
        activity = trim;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Unlike SeekListener there is no subtraction here, so progress 5 is threshold 5.
        activity.eraseView.setThreshold(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
