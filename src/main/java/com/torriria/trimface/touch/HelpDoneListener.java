/*
 * step is a one-element array shared with the code that built the dialog, so the counter survives
 * across clicks. step[0] must start at 1 for the pages to advance in order. Step 1 shows page 2
 * and step 2 shows page 3. Any other value writes editor_help as false to prefs, so the help is
 * marked as seen, and dismisses the dialog.
 */
package com.torriria.trimface.touch;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.spcm.Man.Fashion.Suit.Photo.Editor.FashionStyle.R;

/**
 * Steps the help dialog through its three pages; the click after the last one stores that the
 * help was seen and closes it.
 */
class HelpDoneListener implements View.OnClickListener {
    final Activity_Suit activity;
    final int[] step;
    final ImageView img;
    final TextView txt;
    final ImageView done;
    final Dialog dlg;

    HelpDoneListener(Activity_Suit suit, int[] step, ImageView img, TextView txt, ImageView done, Dialog dlg) {
        activity = suit;
        this.step = step;
        this.img = img;
        this.txt = txt;
        this.done = done;
        this.dlg = dlg;
    }

    @Override
    public void onClick(View view) {
        if (step[0] == 1) {
            img.setImageResource(R.drawable.img_help_b_2);
            txt.setText(R.string.string_file_68);
        } else if (step[0] == 2) {
            img.setImageResource(R.drawable.img_help_b_3);
            txt.setText(R.string.string_file_69);
        } else {
            activity.prefs.edit().putBoolean("editor_help", false).apply();
            dlg.dismiss();
        }
        // The increment runs after dismissing as well, which leaves the counter past the last
        // page.
        step[0]++;
    }
}
