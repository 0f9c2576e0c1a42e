/*
 * Click handler that hands drawable master_suit_13 to Activity_Suit.setMainImage; the other
 * fourteen thumbnail listeners differ only in the drawable they pass.
 */
package com.torriria.trimface.touch;

import android.view.View;

import com.spcm.Man.Fashion.Suit.Photo.Editor.FashionStyle.R;

class SuitThumb13Listener implements View.OnClickListener {
    final Activity_Suit activity;

    SuitThumb13Listener(Activity_Suit suit) {
        activity = suit;
    }

    @Override
    public void onClick(View view) {
        activity.setMainImage(R.drawable.master_suit_13);
    }
}
