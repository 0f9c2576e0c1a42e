/*
 * EraseView calls this after each stroke with the mode that was used. It always hides
 * tutorialLayout, then shows and animates the hint for the next step. Mode 2 reveals two hints,
 * and any mode without a case only hides the tutorial. Modes 0 and 5 never arrive here, because
 * EraseView handles touches only in modes 1 to 4.
 */
package com.torriria.trimface.touch;

import android.view.View;

/**
 * Tutorial: after a stroke with one tool, points at the next one (erase, auto, cut, restore, zoom).
 */
class EraseActionListener implements EraseView.OnActionListener {
    final Activity_Trim_Face activity;

    EraseActionListener(Activity_Trim_Face trim) {
        activity = trim;
    }

    @Override
    public void onAction(int mode) {
        activity.tutorialLayout.setVisibility(View.GONE);
        switch (mode) {
            case 1:
                point(activity.autoEraseLayout);
                break;
            case 2:
                point(activity.roundCutLayout);
                point(activity.tutorialCutLayout);
                break;
            case 3:
                point(activity.undoLayout);
                break;
            case 4:
                point(activity.zoomLayout);
                break;
            default:
                break;
        }
    }

    /**
     * Every hint shares the activity's single scaleAnimation.
     */
    private void point(View hint) {
        hint.setVisibility(View.VISIBLE);
        hint.startAnimation(activity.scaleAnimation);
    }
}
