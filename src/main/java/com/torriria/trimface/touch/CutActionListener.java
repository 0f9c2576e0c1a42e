/*
 * Receives every stroke end from EraseView but reacts only to mode 3, the lasso cut, by running
 * scaleAnimation on both the cut-outside and cut-inside layouts.
 */
package com.torriria.trimface.touch;

/**
 * After a cut, points at the choice of clearing outside or inside the lasso.
 */
class CutActionListener implements EraseView.OnActionListener {
    final Activity_Trim_Face activity;

    CutActionListener(Activity_Trim_Face trim) {
        activity = trim;
    }

    @Override
    public void onAction(int mode) {
        if (mode == 3) {
            activity.cutOutsideLayout.startAnimation(activity.scaleAnimation);
            activity.cutInsideLayout.startAnimation(activity.scaleAnimation);
        }
    }
}
