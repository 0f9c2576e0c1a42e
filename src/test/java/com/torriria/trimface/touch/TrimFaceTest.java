/*
 * Robolectric tests of the trim screen, Activity_Trim_Face. Each test feeds in a photo through the
 * static Activity_Cut_Bitmap.cutBitmap and acts on it with real touch events. stroke takes picture
 * coordinates, maps them through the erase view's image matrix, and sends them to the
 * relativeSmoothBitmap1 container. The assertions then read the same positions back from
 * getFinalBitmap. Undo and redo finish off the main thread, so waitFor polls a condition while
 * idling the main looper. Most tests open with the tutorial already seen; the tutorial tests leave
 * it unseen.
 */
package com.torriria.trimface.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.spcm.Man.Fashion.Suit.Photo.Editor.FashionStyle.Activity_Cut_Bitmap;
import com.spcm.Man.Fashion.Suit.Photo.Editor.FashionStyle.Activity_Smoothness;
import com.spcm.Man.Fashion.Suit.Photo.Editor.FashionStyle.AppAds;
import com.spcm.Man.Fashion.Suit.Photo.Editor.FashionStyle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrimFaceTest {

    @Before
    public void setUp() {
        // Static, so it is set before each test builds the activity; the auto-erase test replaces
        // it with its own photo before opening.
        Activity_Cut_Bitmap.cutBitmap = StartTest.makePhoto();
    }

    private static Activity_Trim_Face open(boolean tutorialSeen) {
        if (tutorialSeen) {
            // Only the seen case writes the flag; when it is unseen, nothing is stored and the
            // tutorial tests expect the tutorial to show.
            RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putBoolean("needForTut", false).commit();
        }
        Activity_Trim_Face activity = Robolectric.buildActivity(Activity_Trim_Face.class).setup().get();
        // The offset bar is then set to 300, which SeekListener turns into offset 0.
        idle();
        // Touches work on the point under the finger.
        ((SeekBar) activity.findViewById(R.id.seekEraseOffset)).setProgress(300);
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static Bitmap picture(Activity_Trim_Face activity) {
        // The erase view's current picture, in the same pixel coordinates that strokes use.
        return activity.eraseView.getFinalBitmap();
    }

    /** A stroke through the given picture points (x, y pairs), sent to the container as a finger would. */
    private static void stroke(Activity_Trim_Face activity, float... points) {
        // Cloned because mapPoints overwrites its array in place, and callers such as the lasso
        // test pass the same points twice.
        float[] view = points.clone();
        // Picture point to view point: with a matrix that scales by 2 and shifts by 10, picture
        // (20, 20) becomes (50, 50).
        activity.eraseView.getImageMatrix().mapPoints(view);
        View container = activity.findViewById(R.id.relativeSmoothBitmap1);
        for (int i = 0; i < view.length; i += 2) {
            // The first point is a down and the rest are moves, then an up repeats the last point;
            // a single pair gives a down and an up, a tap.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            container.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view[i], view[i + 1], 0));
        }
        container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view[view.length - 2], view[view.length - 1], 0));
        // Runs work posted during the stroke before any assertion reads the picture.
        idle();
    }

    /** Two fingers move apart from the middle of the container. */
    private static void pinch(Activity_Trim_Face activity) {
        View container = activity.findViewById(R.id.relativeSmoothBitmap1);
        // The fingers start about 28 pixels apart, (20, 20) off, and the move spreads them to
        // about 85, (60, 60) off, a ratio of about 3.
        float x = container.getWidth() / 2f, y = container.getHeight() / 2f;
        container.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        // Index 1 is packed into the action's pointer-index bits, which marks the second finger as
        // the one going down or up.
        container.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + 20, y + 20));
        container.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x - 20, y - 20, x + 40, y + 40));
        container.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 20, y - 20, x + 40, y + 40));
        container.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x - 20, y - 20));
        idle();
    }

    private static MotionEvent event(int action, float... xy) {
        // Two floats per pointer; integer division drops an odd trailing value.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Pointer ids 0 and 1 stay the same from event to event, so each finger can be followed
        // from down to up.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 500 rounds of 10 ms, about five seconds, and then asserts, so a timeout
        // fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // The sleep lets the worker thread run, and idling then runs whatever it posted back
            // to the main looper.
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void openingFitsThePhotoWithManualEraseSelected() {
        Activity_Trim_Face activity = open(true);
        View container = activity.findViewById(R.id.relativeSmoothBitmap1);
        Bitmap picture = picture(activity);
        // The picture fits inside the container both ways and keeps makePhoto's 300 by 400 ratio,
        // 0.75.
        assertTrue(picture.getWidth() <= container.getWidth() && picture.getHeight() <= container.getHeight());
        assertEquals(0.75f, picture.getWidth() / (float) picture.getHeight(), 0.01f);
        assertEquals(activity.getString(R.string.string_file_15), ((TextView) activity.findViewById(R.id.textviewSmoothHeaders)).getText().toString());
        // There are two children, and the first one, hidden in erase mode, is the overlay that the
        // restore test later shows.
        assertEquals(2, ((android.view.ViewGroup) container).getChildCount());
        assertEquals(View.GONE, ((android.view.ViewGroup) container).getChildAt(0).getVisibility());
    }

    @Test
    public void manualEraseClearsAlongTheStrokeAboveTheFinger() {
        Activity_Trim_Face activity = open(true);
        ((SeekBar) activity.findViewById(R.id.seekEraseRadius)).setProgress(5);
        // Radius progress 5 is set just above; the stroke from (20, 20) to (100, 20) must clear
        // (60, 20) and (60, 24) but leave (60, 30).
        stroke(activity, 20, 20, 100, 20);
        Bitmap picture = picture(activity);
        assertEquals(0, Color.alpha(picture.getPixel(60, 20)));
        assertEquals(0, Color.alpha(picture.getPixel(60, 24)));
        // Untouched pixels must keep the exact SKY value, not merely a non-zero alpha.
        assertEquals(StartTest.SKY, picture.getPixel(60, 30));

        ((SeekBar) activity.findViewById(R.id.seekEraseOffset)).setProgress(350);
        // Offset progress 350 is set just above, and this tap at (20, 100) must clear (20, 50) and
        // leave (20, 100), so the erase point sits 50 picture pixels above the finger.
        stroke(activity, 20, 100);
        picture = picture(activity);
        assertEquals(0, Color.alpha(picture.getPixel(20, 50)));
        assertEquals(StartTest.SKY, picture.getPixel(20, 100));
    }

    @Test
    public void autoEraseClearsTheConnectedSimilarColourWithinTheThreshold() {
        Bitmap photo = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        // Left half grey 100 and right half grey 112 differ by 12 per channel, which lies between
        // the two thresholds tried.
        photo.eraseColor(Color.rgb(100, 100, 100));
        for (int y = 0; y < 80; y++) {
            for (int x = 30; x < 60; x++) {
                photo.setPixel(x, y, Color.rgb(112, 112, 112));
            }
        }
        Activity_Cut_Bitmap.cutBitmap = photo;
        Activity_Trim_Face activity = open(true);
        click(activity, R.id.ibMainAuto);
        Bitmap before = picture(activity);
        int w = before.getWidth();
        ((SeekBar) activity.findViewById(R.id.seekThresold2)).setProgress(5);
        // With threshold 5, a tap at (2, 2) clears the connected left half, at w/4, and stops at
        // the 112 half, at w - 3.
        stroke(activity, 2, 2);
        Bitmap picture = picture(activity);
        assertEquals(0, Color.alpha(picture.getPixel(w / 4, 10)));
        assertEquals(before.getPixel(w - 3, 10), picture.getPixel(w - 3, 10));

        // Called straight on the erase view, not through the button, so it runs on the test thread
        // with no dialog; threshold 20 is then set.
        activity.eraseView.undo();
        ((SeekBar) activity.findViewById(R.id.seekThresold2)).setProgress(20);
        // Threshold 20 exceeds the difference of 12, so the fill now spreads into the right half
        // as well.
        stroke(activity, 2, 2);
        assertEquals(0, Color.alpha(picture(activity).getPixel(w - 3, 10)));
    }

    @Test
    public void lassoClearsOutsideOrInsideAsChosen() {
        Activity_Trim_Face activity = open(true);
        click(activity, R.id.ibMainCut);
        // A square loop with corners (50, 50) and (150, 150); the stroke ends at (50, 150) without
        // returning to its start.
        float[] loop = {50, 50, 150, 50, 150, 150, 50, 150};
        stroke(activity, loop);
        Bitmap picture = picture(activity);
        // Outside is the default side: (10, 10) outside the loop clears, and (60, 60) inside stays
        // SKY, because it lies beyond the brown disc.
        assertEquals(0, Color.alpha(picture.getPixel(10, 10)));
        assertEquals(StartTest.SKY, picture.getPixel(60, 60));
        // While outside is the chosen side, cutOutsideLayout carries an animation, and choosing
        // inside removes it.
        assertNotNull(activity.cutOutsideLayout.getAnimation());

        click(activity, R.id.relCutInside);
        assertNull(activity.cutOutsideLayout.getAnimation());
        stroke(activity, loop);
        // The second pass cuts inside the same loop and clears (60, 60).
        assertEquals(0, Color.alpha(picture(activity).getPixel(60, 60)));
    }

    @Test
    public void restoreBringsErasedPixelsBackWithTheOverlayShown() {
        Activity_Trim_Face activity = open(true);
        stroke(activity, 20, 20, 100, 20);
        click(activity, R.id.ibMainRestore);
        View overlay = ((android.view.ViewGroup) activity.findViewById(R.id.relativeSmoothBitmap1)).getChildAt(0);
        // The restore tool shows the overlay.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        stroke(activity, 20, 20, 100, 20);
        // Retracing the erase stroke brings back the exact SKY value at (60, 20).
        assertEquals(StartTest.SKY, picture(activity).getPixel(60, 20));
        click(activity, R.id.ibMainErase);
        // Going back to erase hides the overlay again.
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void pinchZoomsTheContainerAndAToolTakesTouchesAgain() {
        Activity_Trim_Face activity = open(true);
        click(activity, R.id.ibMainZoom);
        Bitmap before = picture(activity);
        pinch(activity);
        View container = activity.findViewById(R.id.relativeSmoothBitmap1);
        // The pinch's finger spread grows about threefold, so the container's scale passes 1.5
        // while the picture stays pixel for pixel the same.
        assertTrue(container.getScaleX() > 1.5f);
        assertTrue(picture(activity).sameAs(before));

        click(activity, R.id.ibMainErase);
        // Events go straight to the container in its own coordinates, so the container's scale
        // does not shift the tap off picture (60, 60).
        stroke(activity, 60, 60);
        assertEquals(0, Color.alpha(picture(activity).getPixel(60, 60)));
    }

    @Test
    public void undoAndRedoEachStrokeOnTheWorkerThread() throws InterruptedException {
        Activity_Trim_Face activity = open(true);
        Bitmap before = picture(activity);
        // Nothing can be undone right after opening.
        assertFalse(activity.undoButton.isEnabled());
        stroke(activity, 20, 20, 100, 20);
        Bitmap erased = picture(activity);
        assertTrue(activity.undoButton.isEnabled());

        // The undo finishes off the main thread, so the click returns before it is done; redo
        // becoming enabled marks the end.
        click(activity, R.id.ibEraseUndo);
        waitFor(() -> activity.redoButton.isEnabled());
        assertTrue(picture(activity).sameAs(before));
        assertFalse(activity.undoButton.isEnabled());
        // By the time redo is enabled, the progress dialog shown for the undo has been dismissed.
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());

        click(activity, R.id.ibEraseRedo);
        // Redo likewise ends when undo is enabled again.
        waitFor(() -> activity.undoButton.isEnabled());
        assertTrue(picture(activity).sameAs(erased));
        assertFalse(activity.redoButton.isEnabled());
    }

    @Test
    public void bottomBarHidesAfterAToolAndComesBackWithTheArrow() {
        Activity_Trim_Face activity = open(true);
        View arrow = activity.findViewById(R.id.ibEraseDownArrow);
        click(activity, R.id.ibMainAuto);
        // Animations run on the looper clock, so idleFor advances it by one second to let the hide
        // animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.bottomBgLayout.getVisibility());
        assertEquals(View.VISIBLE, arrow.getVisibility());
        // The arrow brings the bar back, and ShowAnimationListener hides the arrow once that slide
        // ends.
        click(activity, R.id.ibEraseDownArrow);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.bottomBgLayout.getVisibility());
        assertEquals(View.GONE, arrow.getVisibility());
    }

    @Test
    public void tutorialPointsAtEachToolInTurnAndAPinchEndsIt() {
        Activity_Trim_Face activity = open(false);
        TextView header = activity.findViewById(R.id.textviewSmoothHeaders);
        assertEquals(activity.getString(R.string.string_file_50), header.getText().toString());
        // The erase button stays disabled while the tutorial runs.
        assertFalse(activity.eraseButton.isEnabled());
        // Each step follows the same pattern: tap the tool's label, make one stroke, and expect
        // the next tool's layout to carry an animation.
        click(activity, R.id.txtEraseManual);
        assertEquals(View.VISIBLE, activity.tutorialLayout.getVisibility());
        stroke(activity, 20, 20, 60, 20);
        assertEquals(View.GONE, activity.tutorialLayout.getVisibility());
        assertNotNull(activity.autoEraseLayout.getAnimation());
        click(activity, R.id.txtEraseAuto2);
        stroke(activity, 2, 100);
        assertNotNull(activity.roundCutLayout.getAnimation());
        assertEquals(View.VISIBLE, activity.tutorialCutLayout.getVisibility());
        click(activity, R.id.txtEraseCut);
        // The cut step's three points form an open path.
        stroke(activity, 10, 10, 100, 10, 100, 100);
        assertNotNull(activity.undoLayout.getAnimation());
        click(activity, R.id.txtEraseRestore);
        stroke(activity, 20, 20, 60, 20);
        assertNotNull(activity.zoomLayout.getAnimation());
        click(activity, R.id.txtEraseZoom2);
        assertEquals(activity.getString(R.string.string_file_42), ((TextView) activity.findViewById(R.id.relativeTutorial2)).getText().toString());
        // The zoom step's text sits in relativeTutorial2, and a pinch finishes that step.
        pinch(activity);

        // These checks match ZoomDoneCallback's steps: needForTut is stored false, the tutorial is
        // hidden, and the erase view is set up anew with undo off and the 0.75 ratio back.
        assertFalse(activity.prefs.getBoolean("needForTut", true));
        assertEquals(View.GONE, activity.tutorialLayout.getVisibility());
        assertTrue(activity.eraseButton.isEnabled());
        assertFalse(activity.undoButton.isEnabled());
        assertEquals(0.75f, picture(activity).getWidth() / (float) picture(activity).getHeight(), 0.01f);
        assertEquals(activity.getString(R.string.string_file_15), header.getText().toString());
        ((SeekBar) activity.findViewById(R.id.seekEraseOffset)).setProgress(300);
        // The offset bar is reset to 300 just above, and this tap at (60, 60) must then clear (60,
        // 70).
        stroke(activity, 60, 60);
        assertEquals(0, Color.alpha(picture(activity).getPixel(60, 70)));

        // A second activity reads the stored flag, so it opens without relEraseBottom2 and with
        // erase enabled.
        Activity_Trim_Face next = Robolectric.buildActivity(Activity_Trim_Face.class).setup().get();
        assertEquals(View.GONE, next.findViewById(R.id.relEraseBottom2).getVisibility());
        assertTrue(next.eraseButton.isEnabled());
    }

    @Test
    public void backDuringTheTutorialAsksFirstAndHeaderBackFinishes() {
        Activity_Trim_Face activity = open(false);
        // During the tutorial, back asks first: the negative answer keeps the activity and the
        // positive one finishes it.
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());

        Activity_Trim_Face editing = open(true);
        // Once the tutorial has been seen, the header's back control finishes the activity.
        click(editing, R.id.ibEraseHeader);
        assertTrue(editing.isFinishing());

        // Built with create alone, stopping before start and resume; a save click at that point
        // must show the string_file_16 toast.
        Activity_Trim_Face loading = Robolectric.buildActivity(Activity_Trim_Face.class).create().get();
        loading.findViewById(R.id.relativeSmoothSave).performClick();
        assertEquals(loading.getString(R.string.string_file_16), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wholeFlowFromLauncherHandsTheTrimmedFaceToTheSuitScreen() throws Exception {
        // Tutorial and ad flag are both turned off before the launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putBoolean("needForTut", false).commit();
        AppAds.showFacebookInterstitial = false;
        // Starts from the launcher, as StartTest does, with a freshly written photo saved as
        // flow.png.
        Activity_Trim_Face trim = StartTest.pickPhoto(StartTest.writePng(StartTest.makePhoto(), "flow"));
        ((SeekBar) trim.findViewById(R.id.seekEraseOffset)).setProgress(300);
        stroke(trim, 20, 20, 100, 20);
        click(trim, R.id.relativeSmoothSave);

        // The save starts Activity_Smoothness for a result.
        Intent smoothness = shadowOf(trim).getNextStartedActivityForResult().intent;
        assertEquals(Activity_Smoothness.class.getName(), smoothness.getComponent().getClassName());
        // Activity_Smoothness must finish at once with RESULT_OK; the suit screen is built from
        // the intent it started.
        Activity handOver = Robolectric.buildActivity(Activity_Smoothness.class, smoothness).setup().get();
        assertTrue(handOver.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(handOver).getResultCode());
        Activity_Suit suit = Robolectric.buildActivity(Activity_Suit.class, shadowOf(handOver).getNextStartedActivity()).setup().get();
        idle();
        Bitmap face = ((BitmapDrawable) suit.eraseImage.getDrawable()).getBitmap();
        // The face on the suit screen still has (60, 20) cleared and (5, 100) SKY, the same
        // picture coordinates used on the trim screen.
        assertEquals(0, Color.alpha(face.getPixel(60, 20)));
        assertEquals(StartTest.SKY, face.getPixel(5, 100));
        // Leaves target/screens/suit.png to show the final composed screen.
        StartTest.screenshot(suit, "suit");
    }
}
