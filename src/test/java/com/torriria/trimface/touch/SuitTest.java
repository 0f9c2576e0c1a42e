/*
 * Robolectric tests of the suit editor, Activity_Suit. setUp puts a blue 40 by 30 face with one
 * red corner in the static originalBitmap and turns the AppAds interstitial flag off. open then
 * stores editor_help and builds the activity. Helpers read the bitmap an ImageView shows and the
 * centre pixel of a bitmap or drawable resource, so suits and backgrounds are matched by that
 * single colour rather than by whole images. Ad load requests are counted through a listener set
 * by reflection on the interstitialAd field.
 */
package com.torriria.trimface.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.spcm.Man.Fashion.Suit.Photo.Editor.FashionStyle.AppAds;
import com.spcm.Man.Fashion.Suit.Photo.Editor.FashionStyle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuitTest {
    /** A face whose top left pixel alone is red, so a flip shows where it went. */
    private final Bitmap face = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);

    @Before
    public void setUp() {
        face.eraseColor(Color.BLUE);
        face.setPixel(0, 0, Color.RED);
        // originalBitmap is static, so it must be set before the activity is built. JUnit creates
        // a new instance, and so a new face, for each test, so flips in one test never reach
        // another.
        Activity_Suit.originalBitmap = face;
        // The flag is static, and the ad test shows that opening with it on clears it, so each
        // test sets its own starting value.
        AppAds.showFacebookInterstitial = false;
    }

    private static Activity_Suit open(boolean helpSeen) {
        // helpSeen true stores editor_help false. commit rather than apply makes sure the write
        // has finished before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("editor_help", !helpSeen).commit();
        Activity_Suit activity = Robolectric.buildActivity(Activity_Suit.class).setup().get();
        // Runs whatever the activity posted to the main looper during setup before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Bitmap shown(ImageView view) {
        // Throws ClassCastException if the view holds another kind of drawable, and
        // NullPointerException if it holds none.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static int centre(Bitmap bitmap) {
        // For a 40 by 30 bitmap this reads pixel (20, 15).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int resourceColour(int id) {
        // Decodes the drawable afresh and samples its centre, so a shown image can still be
        // matched after it was scaled to another size.
        return centre(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void firstOpeningStepsThroughHelpShowsFaceAndBackgroundOne() {
        Activity_Suit activity = open(false);
        // The help dialog is the latest one because open(false) stored editor_help true.
        Dialog help = ShadowDialog.getLatestDialog();
        TextView text = help.findViewById(R.id.txtHelp1);
        // Each imgHelpDone click moves the same txtHelp1 view on to the next text, string_file_67,
        // then 68, then 69, and the third click closes the dialog.
        assertEquals(activity.getString(R.string.string_file_67), text.getText().toString());
        help.findViewById(R.id.imgHelpDone).performClick();
        assertEquals(activity.getString(R.string.string_file_68), text.getText().toString());
        help.findViewById(R.id.imgHelpDone).performClick();
        assertEquals(activity.getString(R.string.string_file_69), text.getText().toString());
        help.findViewById(R.id.imgHelpDone).performClick();
        assertFalse(help.isShowing());
        // Finishing the help writes editor_help false.
        assertFalse(activity.prefs.getBoolean("editor_help", true));

        // sameAs compares size, config and pixels, so the face reaches eraseImage at its own size
        // with every pixel intact.
        assertTrue(shown(activity.eraseImage).sameAs(face));
        Bitmap background = shown(activity.shareImage);
        assertEquals(resourceColour(R.drawable.suit_rear_bg_1), centre(background));
        // The save layout's width equals the background bitmap's width in pixels.
        assertEquals(background.getWidth(), activity.saveLayout.getLayoutParams().width);

        // A second activity built now reads editor_help false and creates no dialog, so the old
        // one is still the latest.
        Robolectric.buildActivity(Activity_Suit.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() == help);
    }

    @Test
    public void eachThumbnailSetsItsSuit() {
        Activity_Suit activity = open(true);
        int[] thumbs = {R.id.btnSuit1, R.id.btnSuit2, R.id.btnSuit3, R.id.btnSuit4, R.id.btnSuit5, R.id.btnSuit6, R.id.btnSuit7,
                R.id.btnSuit8, R.id.btnSuit9, R.id.btnSuit10, R.id.btnSuit11, R.id.btnSuit12, R.id.btnSuit13, R.id.btnSuit14, R.id.btnSuit15};
        int[] suits = {R.drawable.master_suit_1, R.drawable.master_suit_2, R.drawable.master_suit_3, R.drawable.master_suit_4,
                R.drawable.master_suit_5, R.drawable.master_suit_6, R.drawable.master_suit_7, R.drawable.master_suit_8,
                R.drawable.master_suit_9, R.drawable.master_suit_10, R.drawable.master_suit_11, R.drawable.master_suit_12,
                R.drawable.master_suit_13, R.drawable.master_suit_14, R.drawable.master_suit_15};
        // Going from last to first changes the shown suit on every click, and suit 1 is checked
        // last.
        for (int i = 14; i >= 0; i--) {
            click(activity, thumbs[i]);
            // mainImage is read through the class because it is static.
            assertEquals("suit " + (i + 1), resourceColour(suits[i]), centre(shown(Activity_Suit.mainImage)));
        }
    }

    @Test
    public void listsOpenInTurnAndClose() {
        Activity_Suit activity = open(true);
        // imgSuit opens the suit list over the background list, imgSuitBackgrounds swaps them
        // back, and each close button hides only its own list.
        click(activity, R.id.imgSuit);
        assertEquals(View.VISIBLE, activity.suitBottomLayout.getVisibility());
        assertEquals(View.GONE, activity.smoothBottomLayout.getVisibility());
        click(activity, R.id.imgSuitBackgrounds);
        assertEquals(View.GONE, activity.suitBottomLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.smoothBottomLayout.getVisibility());
        click(activity, R.id.buttonCloseHSC);
        assertEquals(View.GONE, activity.smoothBottomLayout.getVisibility());
        // The suit list is reopened so that its own close button has something to hide.
        click(activity, R.id.imgSuit);
        click(activity, R.id.btnHscSuitClose);
        assertEquals(View.GONE, activity.suitBottomLayout.getVisibility());
    }

    @Test
    public void eachBundledBackgroundFillsTheBox() {
        Activity_Suit activity = open(true);
        int[] buttons = {R.id.buttonSuitBackground1, R.id.buttonSuitBackground2, R.id.buttonSuitBackground3, R.id.buttonSuitBackground4,
                R.id.buttonSuitBackground5, R.id.buttonSuitBackground6, R.id.buttonSuitBackground7, R.id.buttonSuitBackground8,
                R.id.buttonSuitBackground9, R.id.buttonSuitBackground10};
        int[] images = {R.drawable.suit_rear_bg_1, R.drawable.suit_rear_bg_2, R.drawable.suit_rear_bg_3, R.drawable.suit_rear_bg_4,
                R.drawable.suit_rear_bg_5, R.drawable.suit_rear_bg_6, R.drawable.suit_rear_bg_7, R.drawable.suit_rear_bg_8,
                R.drawable.suit_rear_bg_9, R.drawable.suit_rear_bg_10};
        // Going down from 10 changes the shown background on every click and ends on bg_1, the one
        // the screen opens with.
        for (int i = 9; i >= 0; i--) {
            click(activity, buttons[i]);
            Bitmap background = shown(activity.shareImage);
            assertEquals("background " + (i + 1), resourceColour(images[i]), centre(background));
            // The scaled background must match the box on at least one side: a 2:1 image in a 100
            // by 100 box ending 100 wide passes.
            assertTrue(background.getWidth() == activity.imageWidth || background.getHeight() == activity.imageHeight);
        }
    }

    @Test
    public void chosenColourReplacesTheBackground() {
        Activity_Suit activity = open(true);
        click(activity, R.id.buttonSuitBGColor);
        // Index 3 of the colour list must give blue, so this test fixes the order of that list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        // A plain colour removes the picture and paints saveLayout's background instead, with
        // saveLayout as tall as the image area.
        assertNull(activity.shareImage.getDrawable());
        assertEquals(Color.BLUE, ((ColorDrawable) activity.saveLayout.getBackground()).getColor());
        assertEquals(activity.imageHeight, activity.saveLayout.getLayoutParams().height);
    }

    @Test
    public void albumPickBecomesTheBackgroundAndAnUnreadableOneChangesNothing() throws IOException {
        Activity_Suit activity = open(true);
        click(activity, R.id.buttonSuitAlbum);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        // The result is delivered below with this request's intent, so the activity's result
        // handling is expected to use this code.
        assertEquals(9072, request.requestCode);
        Bitmap picked = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.GREEN);
        // The picked image is 20 by 10 and green, and the assert after it expects saveLayout to
        // take the full imageWidth.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(StartTest.writePng(picked, "album"))));
        assertEquals(Color.GREEN, centre(shown(activity.shareImage)));
        assertEquals(activity.imageWidth, activity.saveLayout.getLayoutParams().width);

        // Text bytes saved under a .png name cannot be decoded; the same request then returns this
        // file.
        File broken = new File("target/screens/broken.png");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not an image".getBytes());
        }
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(broken)));
        // A failed decode must throw nothing and leave the previous green background in place.
        assertEquals(Color.GREEN, centre(shown(activity.shareImage)));
    }

    @Test
    public void flipsMoveTheFaceCorner() {
        Activity_Suit activity = open(true);
        click(activity, R.id.imgSuitFlipHorizontal);
        // A horizontal flip maps x to width minus 1 minus x, so the red pixel goes from (0, 0) to
        // (40 - 1 - 0, 0) = (39, 0).
        assertEquals(Color.RED, Activity_Suit.originalBitmap.getPixel(39, 0));
        click(activity, R.id.imgSuitFlipVerticle);
        // The vertical flip then maps y 0 to 30 - 1 - 0 = 29, putting the red pixel in the
        // opposite corner.
        assertEquals(Color.RED, Activity_Suit.originalBitmap.getPixel(39, 29));
        // Reference equality: eraseImage shows the very bitmap now held in originalBitmap, so each
        // flip result replaces the static before it is shown.
        assertTrue(shown(activity.eraseImage) == Activity_Suit.originalBitmap);
    }

    @Test
    public void saveWritesTheComposedJpegAndAsksForTheAd() throws Exception {
        Activity_Suit activity = open(true);
        // The listener goes on before the save so that any ad load the save triggers is counted.
        int[] adAnswers = countAdAnswers(activity);
        click(activity, R.id.imgSuitSave);
        Bitmap saved;
        // imagePath is static and set by the save; the file is decoded back as a JPEG.
        try (FileInputStream in = new FileInputStream(Activity_Suit.imagePath)) {
            saved = BitmapFactory.decodeStream(in);
        }
        assertTrue(Activity_Suit.imagePath.endsWith(".jpg"));
        // Same width as saveLayout on screen, so the saved picture is drawn at view size.
        assertEquals(activity.saveLayout.getWidth(), saved.getWidth());
        // The background's corner and the face's middle are both in the picture.
        assertEquals(Color.red(resourceColour(R.drawable.suit_rear_bg_1)), Color.red(saved.getPixel(2, 2)), 8);
        View faceView = activity.eraseImage;
        // getLeft and getTop are relative to eraseImage's parent, so this point assumes that
        // parent's origin is the saved picture's origin; blue 255 within 8 is the face's blue
        // body.
        assertEquals(255, Color.blue(saved.getPixel(faceView.getLeft() + faceView.getWidth() / 2, faceView.getTop() + faceView.getHeight() / 2)), 8);
        // The toast has to name the saved file's path.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(Activity_Suit.imagePath));
        // Only failed loads are counted, so one answer means exactly one load request after the
        // save.
        assertEquals(1, adAnswers[0]);
    }

    @Test
    public void backAsksFirstAndHelpImageHidesOnTouch() {
        Activity_Suit activity = open(true);
        activity.onBackPressed();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button keeps the activity, and idling runs the dialog's dismissal.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        assertFalse(activity.isFinishing());
        View help = activity.findViewById(R.id.imgSuitHelp);
        // A single down event at (5, 5) is enough to hide the help image.
        help.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.GONE, help.getVisibility());
        activity.onBackPressed();
        // The positive button confirms leaving, which finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adDialogClosesWithoutAnAdAndAClosedAdReloads() throws Exception {
        // Turned on before opening; the asserts after opening show the activity leaves adDialog
        // closed and clears the flag.
        AppAds.showFacebookInterstitial = true;
        Activity_Suit activity = open(true);
        assertFalse(activity.adDialog.isShowing());
        assertFalse(AppAds.showFacebookInterstitial);
        int[] adAnswers = countAdAnswers(activity);
        // onAdClosed is called directly, without any ad, and one counted answer means it started
        // exactly one reload.
        new InterstitialListener(activity).onAdClosed();
        assertEquals(1, adAnswers[0]);
    }

    /** Counts the stand-in's answers to load requests of the activity's full-screen ad. */
    private static int[] countAdAnswers(Activity_Suit activity) throws Exception {
        // getDeclaredField with setAccessible reaches the field whatever its access modifier.
        Field field = Activity_Suit.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        // A one-element array serves as the counter, because a local captured by the anonymous
        // listener must be effectively final while its contents may change.
        int[] answers = {0};
        ((InterstitialAd) field.get(activity)).setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A successful load would go uncounted; only failures raise the count.
                answers[0]++;
            }
        });
        return answers;
    }
}
