/*
 * Acts only when an animation ends, hiding the activity's ibEraseDownArrow view; the start and
 * repeat callbacks are left empty.
 */
package com.torriria.trimface.touch;

import android.view.View;
import android.view.animation.Animation;

import com.spcm.Man.Fashion.Suit.Photo.Editor.FashionStyle.R;

/**
 * When the bottom bar has slid in, hides the handle that brought it back.
 */
class ShowAnimationListener implements Animation.AnimationListener {
    final Activity_Trim_Face activity;

    ShowAnimationListener(Activity_Trim_Face trim) {
        activity = trim;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the arrow also gives up its layout space once the bar is
        // back.
        activity.findViewById(R.id.ibEraseDownArrow).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
