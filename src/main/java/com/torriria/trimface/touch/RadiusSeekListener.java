/*
 * Passes every progress value straight to eraseView.setRadius, including changes made in code,
 * because fromUser is not checked. The bar's range is therefore the brush radius range, and
 * progress 0 gives a zero radius.
 */
package com.torriria.trimface.touch;

import android.widget.SeekBar;

/**
 * The brush radius bar.
 */
class RadiusSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Activity_Trim_Face activity;

    RadiusSeekListener(Activity_Trim_Face trim) {
        activity = trim;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.eraseView.setRadius(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
