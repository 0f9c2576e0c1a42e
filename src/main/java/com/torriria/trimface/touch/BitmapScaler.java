/*
 * Static helpers used by the trim and suit screens: decoding a content uri, fitting bitmaps into a
 * box, converting dp to px and flattening transparency onto white. scale only ever shrinks and
 * delegates to scaleToFit, which both grows and shrinks.
 */
package com.torriria.trimface.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding and scaling of the pictures the two screens work on.
 */
public final class BitmapScaler {
    private BitmapScaler() {
    }

    /** Scales up or down to the largest size that fits inside width x height, keeping the aspect ratio. */
    public static Bitmap scaleToFit(Bitmap bitmap, int width, int height) {
        // The smaller ratio wins so that both sides fit. Example: 4000x3000 into 1080x1080 gives
        // min(0.27, 0.36) = 0.27, which yields 1080x810.
        float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // Math.max(1, ...) keeps each side at least 1 px, because createScaledBitmap rejects a
        // zero size. Example: a 1000x2 strip scaled to width 100 would otherwise round its height
        // to 0.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
    }

    /** Shrinks to fit inside width x height, keeping the aspect ratio; a bitmap that fits is returned as it is. */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap.getWidth() <= width && bitmap.getHeight() <= height) {
            return bitmap;
        }
        return scaleToFit(bitmap, width, height);
    }

    /** Throws IOException when the uri can't be opened or holds no image. */
    public static Bitmap decodeUri(Uri uri, Context context) throws IOException {
        // try-with-resources closes the stream even when decoding fails or the IOException below
        // is thrown.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not an image: " + uri);
            }
            return bitmap;
        }
    }

    public static int dpToPx(Context context, int dp) {
        // Example: 16 dp at density 2.75 gives 44 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** An opaque copy on white, ready to be written as a JPEG. */
    public static Bitmap prepareBitmap(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Painting white first makes transparent pixels white rather than black once the result is
        // written to a format without alpha.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }
}
