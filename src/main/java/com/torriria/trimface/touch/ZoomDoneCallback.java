package com.torriria.trimface.touch;

import android.view.View;
import android.widget.SeekBar;

import com.spcm.Man.Fashion.Suit.Photo.Editor.FashionStyle.R;

/**
 * Ends the tutorial after its zoom step: it is not shown again, and the photo is loaded.
 */
class ZoomDoneCallback implements Runnable {
    final Activity_Trim_Face activity;

    ZoomDoneCallback(Activity_Trim_Face trim) {
        activity = trim;
    }

    @Override
    public void run() {
        activity.prefs.edit().putBoolean("needForTut", false).apply();
        activity.tutorialLayout.setVisibility(View.GONE);
        activity.setupEraseView();
        // The radius and tolerance bars already hold the values setupEraseView sets, so their
        // listeners stay silent: the new EraseView is given them here.
        activity.eraseView.setRadius(((SeekBar) activity.findViewById(R.id.seekEraseRadius)).getProgress());
        activity.eraseView.setThreshold(((SeekBar) activity.findViewById(R.id.seekThresold2)).getProgress());
    }
}
