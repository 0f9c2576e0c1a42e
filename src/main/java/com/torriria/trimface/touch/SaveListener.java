/*
 * The whole click runs on the UI thread: it captures saveLayout, writes the JPEG, then shows a
 * toast with the path and requests the ad.
 */
package com.torriria.trimface.touch;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the composed picture as a JPEG under the app's pictures folder, then asks for the
 * full-screen ad.
 */
class SaveListener implements View.OnClickListener {
    final Activity_Suit activity;

    SaveListener(Activity_Suit suit) {
        activity = suit;
    }

    @Override
    public void onClick(View view) {
        Bitmap bitmap = activity.captureLayout(activity.saveLayout);
        // The millisecond timestamp keeps file names distinct between saves.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "suit_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Toast.makeText(activity, "Could not save: " + e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        // imagePath is set only after a successful write, so a failed save keeps the previous path
        // and shows no ad.
        Activity_Suit.imagePath = file.getAbsolutePath();
        Toast.makeText(activity, "Saved to " + Activity_Suit.imagePath, Toast.LENGTH_LONG).show();
        activity.showInterstitial();
    }
}
