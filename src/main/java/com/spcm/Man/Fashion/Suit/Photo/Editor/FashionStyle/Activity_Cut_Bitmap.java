/*
 * Opens the system chooser for any image when the activity is first created, decodes the picked
 * one into the static cutBitmap and starts Activity_Trim_Face, which reads the picture from there.
 * The activity finishes after every result, whether the pick succeeded, was cancelled or failed to
 * decode.
 */
package com.spcm.Man.Fashion.Suit.Photo.Editor.FashionStyle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.torriria.trimface.touch.Activity_Trim_Face;
import com.torriria.trimface.touch.BitmapScaler;

import java.io.IOException;

/**
 * Launcher: asks for a photo and hands it to the trim screen through the static cutBitmap.
 */
public class Activity_Cut_Bitmap extends Activity {
    /**
     * Shared with the trim screen and set only after a successful decode, so a failed or cancelled
     * pick leaves any earlier bitmap in place.
     */
    public static Bitmap cutBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity already has its request open.
        if (savedInstanceState == null) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.string_file_55)), 9072);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or an unreadable image ends here without opening the trim screen.
        if (resultCode == RESULT_OK) {
            try {
                cutBitmap = BitmapScaler.decodeUri(data.getData(), this);
                startActivity(new Intent(this, Activity_Trim_Face.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Finishing on every path keeps this launcher off the back stack, so backing out of the
        // trim screen does not return here.
        finish();
    }
}
