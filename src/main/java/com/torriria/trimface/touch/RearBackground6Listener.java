/*
 * A click handler for one bundled background: it decodes the drawable, fits it into the box and
 * shows it in shareImage as currentBitmap.
 */
package com.torriria.trimface.touch;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.spcm.Man.Fashion.Suit.Photo.Editor.FashionStyle.R;

class RearBackground6Listener implements View.OnClickListener {
    final Activity_Suit activity;

    RearBackground6Listener(Activity_Suit suit) {
        activity = suit;
    }

    /**
     * Replaces the background with bundled image 6, scaled into the imageWidth x imageHeight box.
     * saveLayout is resized to that bitmap so the saved area matches it exactly.
     */
    @Override
    public void onClick(View view) {
        activity.currentBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.suit_rear_bg_6);
        // scaleToFit grows as well as shrinks, so the picture fills the box along its limiting
        // side. Example: 540x960 into 1080x1080 gives ratio 1.125, which yields 608x1080.
        activity.currentBitmap = BitmapScaler.scaleToFit(activity.currentBitmap, activity.imageWidth, activity.imageHeight);
        activity.shareImage.setImageBitmap(activity.currentBitmap);
        activity.saveLayout.setLayoutParams(new RelativeLayout.LayoutParams(activity.currentBitmap.getWidth(), activity.currentBitmap.getHeight()));
        // A transparent colour removes any colour that BackgroundColorListener set, so only the
        // picture shows.
        activity.saveLayout.setBackgroundColor(Color.TRANSPARENT);
    }
}
