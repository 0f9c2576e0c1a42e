/*
 * One instance serves both steps: it handles the button click that opens a list dialog of colour
 * names, and it is that dialog's item listener.
 */
package com.torriria.trimface.touch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Offers a short list of colours; the chosen one replaces the background picture.
 */
class BackgroundColorListener implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * NAMES and COLORS are parallel arrays, and the dialog's item index selects the colour at the
     * same index, so both must keep the same order and length.
     */
    static final String[] NAMES = {"White", "Black", "Grey", "Blue", "Red", "Green", "Yellow"};
    static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.GRAY, Color.BLUE, Color.RED, Color.GREEN, Color.YELLOW};
    final Activity_Suit activity;

    BackgroundColorListener(Activity_Suit suit) {
        activity = suit;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(activity).setItems(NAMES, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.shareImage.setImageDrawable(null);
        // With no bitmap to size it, saveLayout takes the full imageWidth x imageHeight box, which
        // is the area the colour fills.
        activity.saveLayout.setLayoutParams(new RelativeLayout.LayoutParams(activity.imageWidth, activity.imageHeight));
        activity.saveLayout.setBackgroundColor(COLORS[which]);
    }
}
