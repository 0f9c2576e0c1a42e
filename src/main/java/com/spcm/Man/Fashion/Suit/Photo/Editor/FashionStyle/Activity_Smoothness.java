/*
 * Shows nothing itself: it copies the trim screen's static resultBitmap into
 * Activity_Suit.originalBitmap, starts the suit screen and finishes at once.
 */
package com.spcm.Man.Fashion.Suit.Photo.Editor.FashionStyle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torriria.trimface.touch.Activity_Suit;
import com.torriria.trimface.touch.Activity_Trim_Face;

/**
 * Hands the trimmed face on to the suit screen, which reads it from the static originalBitmap.
 */
public class Activity_Smoothness extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity_Suit.originalBitmap = Activity_Trim_Face.resultBitmap;
        startActivity(new Intent(this, Activity_Suit.class));
        // RESULT_OK reaches a caller only if this activity was started for a result; otherwise it
        // has no effect.
        setResult(RESULT_OK);
        finish();
    }
}
