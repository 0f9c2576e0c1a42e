/*
 * Only the end callback acts. Hiding bottomBgLayout at the end rather than the start lets the
 * slide play out fully before the bar goes GONE. ibEraseDownArrow is looked up by id on every
 * call.
 */
package com.torriria.trimface.touch;

import android.view.View;
import android.view.animation.Animation;

import com.spcm.Man.Fashion.Suit.Photo.Editor.FashionStyle.R;

/**
 * When the bottom bar has slid out, hides it and shows the handle that brings it back.
 */
class HideAnimationListener implements Animation.AnimationListener {
    final Activity_Trim_Face activity;

    HideAnimationListener(Activity_Trim_Face trim) {
        activity = trim;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.bottomBgLayout.setVisibility(View.GONE);
        activity.findViewById(R.id.ibEraseDownArrow).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
