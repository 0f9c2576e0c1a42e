/*
 * Drives the app under Robolectric with native graphics, so views really draw. The run goes from
 * the launcher activity, through its chooser request, to the trim screen. start takes a photo
 * file, or writes one made by makePhoto. pickPhoto answers the chooser with that file's URI and
 * builds the activity that the launcher then starts. The other test classes reuse makePhoto,
 * writePng, pickPhoto, screenshot and SKY.
 */
package com.torriria.trimface.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.spcm.Man.Fashion.Suit.Photo.Editor.FashionStyle.Activity_Cut_Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: launches the app as a phone would and answers its photo request with the image file
 * named by -Dphoto (a made-up photo without it). Each screen reached is saved as
 * target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /** The background of {@link #makePhoto()}. */
    static final int SKY = Color.rgb(180, 220, 255);

    @Test
    public void start() throws IOException {
        // The generated photo is written to target/screens/photo.png, and that file's URI is what
        // the app receives.
        String photo = System.getProperty("photo");
        Activity_Trim_Face trim = pickPhoto(photo != null ? new File(photo) : writePng(makePhoto(), "photo"));
        screenshot(trim, "trim");
        // A non-null eraseView is the only check that the trim screen came up.
        assertNotNull(trim.eraseView);
    }

    /** Launches the app, answers its request with the photo file and opens the screen it starts. */
    static Activity_Trim_Face pickPhoto(File photo) {
        // setup drives the launcher through to resumed, and the next line expects it to have
        // started an activity for a result by then.
        Activity launcher = Robolectric.buildActivity(Activity_Cut_Bitmap.class).setup().get();
        ShadowActivity shadow = shadowOf(launcher);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, request.getAction());
        // receiveResult feeds the file URI back to the launcher as the chooser's answer; the
        // activity the launcher starts in turn is built from that intent.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Activity_Trim_Face next = Robolectric.buildActivity(Activity_Trim_Face.class, shadow.getNextStartedActivity()).setup().get();
        // Runs the work that the new activity posted to the main looper during setup.
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    /** A brown disc, the face, on a light blue background. */
    static Bitmap makePhoto() {
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(SKY);
        for (int y = 100; y < 300; y++) {
            for (int x = 50; x < 250; x++) {
                // Keeps points strictly within radius 100 of (150, 200): (150, 200) turns brown,
                // while (50, 200) stays SKY, because 100*100 is not less than 100*100.
                if ((x - 150) * (x - 150) + (y - 200) * (y - 200) < 100 * 100) {
                    photo.setPixel(x, y, Color.rgb(120, 90, 70));
                }
            }
        }
        return photo;
    }

    static File writePng(Bitmap bitmap, String name) throws IOException {
        File dir = new File("target/screens");
        // Creates target/screens when it is missing; if the folder cannot be made, the
        // FileOutputStream below throws an IOException.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so pixels read back match the ones
            // written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, or its width or height is 0 and createBitmap
        // throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        writePng(bitmap, name);
    }
}
