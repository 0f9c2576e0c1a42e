/*
 * Runs an image-editing screen where the user erases the background from a cut-out bitmap. The
 * bitmap from Activity_Cut_Bitmap is fitted to the screen and placed in a container as an editable
 * EraseView, with a green-tinted copy stacked beneath it, and five tools on a bottom bar act on
 * it. onClick maps each tool button or label to an EraseView mode (1 manual, 2 auto, 3 cut, 4
 * restore, 0 zoom), while selectMode highlights the matching panel and label and shows the seek
 * bar panel that tool uses. A "needForTut" flag read from SharedPreferences in onCreate switches
 * to a help image with the tools disabled and walks through them one tap at a time, and the zoom
 * step clears the flag in memory. Undo and redo run on worker threads behind a modal progress
 * dialog, and saving puts the final bitmap in the static resultBitmap before starting
 * Activity_Smoothness.
 */
package com.torriria.trimface.touch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.spcm.Man.Fashion.Suit.Photo.Editor.FashionStyle.Activity_Cut_Bitmap;
import com.spcm.Man.Fashion.Suit.Photo.Editor.FashionStyle.Activity_Smoothness;
import com.spcm.Man.Fashion.Suit.Photo.Editor.FashionStyle.AdConfig;
import com.spcm.Man.Fashion.Suit.Photo.Editor.FashionStyle.R;
import com.spcm.Man.Fashion.Suit.Photo.Editor.FashionStyle.ZoomTouchListener;

public class Activity_Trim_Face extends Activity implements View.OnClickListener {
    /**
     * Static so the next activity can read the result once save stores it here. It keeps the
     * bitmap reachable after this activity finishes, until it is overwritten.
     */
    public static Bitmap resultBitmap;
    /**
     * True on a first run, since the preference defaults to true. While it is set, setupEraseView
     * loads the help image, back asks for confirmation and the bottom bar refuses to hide. Only
     * the zoom step clears it, and only in memory.
     */
    boolean needTutorial;
    ImageButton cutButton;
    private LinearLayout cutPanel;
    private LinearLayout offsetPanel;
    private LinearLayout thresholdPanel;
    private LinearLayout dummyLogoLayout;
    private RelativeLayout bitmapContainer;
    private SeekBar offsetSeekBar;
    private SeekBar thresholdSeekBar;
    private SeekBar cutSeekBar;
    RelativeLayout cutLayout;
    RelativeLayout cutInsideLayout;
    private SeekBar radiusSeekBar;
    ImageButton redoButton;
    RelativeLayout arrowUpLayout;
    LinearLayout autoEraseLayout;
    RelativeLayout colorEraseLayout;
    RelativeLayout tutorialLayout;
    LinearLayout tutorialCutLayout;
    RelativeLayout roundCutLayout;
    LinearLayout undoLayout;
    private RelativeLayout upLayout;
    RelativeLayout bottomBgLayout;
    RelativeLayout zoomLayout;
    ImageButton restoreButton;
    private ImageButton saveButton;
    private SeekBar smoothnessSeekBar;
    private TextView tutorialText;
    ImageButton undoButton;
    ImageButton zoomButton;
    private com.facebook.ads.AdView bannerAd;
    SharedPreferences prefs;
    TextView autoLabel;
    TextView autoEraseLabel;
    TextView eraseLabel;
    TextView manualEraseLabel;
    TextView cutLabel;
    TextView cutEraseLabel;
    TextView restoreLabel;
    TextView restoreEraseLabel;
    TextView zoomLabel;
    TextView zoomEraseLabel;
    LinearLayout bannerLayout;
    RelativeLayout adSpaceLayout;
    private Animation arrowDownAnimation;
    private Animation upperViewsAnimation;
    ImageButton autoButton;
    private ImageButton headerBackButton;
    private ImageButton downArrowButton;
    /**
     * The editable layer. It is null until setupEraseView runs, and onClick checks for that before
     * touching it.
     */
    EraseView eraseView;
    /**
     * Tinted copy of the same image. It is added to the container before eraseView, so it draws
     * beneath it, and selectMode shows it only in restore mode, so areas eraseView leaves empty
     * appear green there.
     */
    private EraseView overlayView;
    ImageButton eraseButton;
    private TextView headerText;
    RelativeLayout cutOutsideLayout;
    /**
     * Four parallel arrays indexed by tool: 0 erase, 1 auto, 2 cut, 3 restore, 4 zoom. selectMode
     * styles slot i of all four together, so a tool must sit at the same index in each.
     */
    private View[] mainPanels;
    private View[] erasePanels;
    private TextView[] mainLabels;
    private TextView[] eraseLabels;
    RelativeLayout bottomLayout;
    private RelativeLayout bottomArrowLayout;
    Animation scaleAnimation;

    {
        // Sized for the five tools. initViews fills every slot, and selectMode must not run before
        // that or it would dereference null entries.
        this.mainPanels = new View[5];
        this.erasePanels = new View[5];
        this.mainLabels = new TextView[5];
        this.eraseLabels = new TextView[5];
    }

    /**
     * Calls findViewById, so it must run after setContentView. onCreate loads the animations
     * before calling it, and setBottomBarVisible needs them once clicks arrive.
     */
    private void initViews() {
        this.arrowUpLayout = (RelativeLayout) findViewById(R.id.relArraowUpErase);
        this.autoEraseLayout = (LinearLayout) findViewById(R.id.relEraseAuto);
        this.colorEraseLayout = (RelativeLayout) findViewById(R.id.relEraseColor);
        this.undoLayout = (LinearLayout) findViewById(R.id.relEraseUndo);
        this.roundCutLayout = (RelativeLayout) findViewById(R.id.relEraseRoundCut);
        this.zoomLayout = (RelativeLayout) findViewById(R.id.relEraseZoom);
        this.tutorialLayout = (RelativeLayout) findViewById(R.id.relativeTutorial1);
        this.tutorialCutLayout = (LinearLayout) findViewById(R.id.linEraseTutorialCropInOut);
        this.cutLayout = (RelativeLayout) findViewById(R.id.relCut);
        this.headerText = (TextView) findViewById(R.id.textviewSmoothHeaders);
        this.tutorialText = (TextView) findViewById(R.id.relativeTutorial2);
        this.bitmapContainer = (RelativeLayout) findViewById(R.id.relativeSmoothBitmap1);
        this.thresholdPanel = (LinearLayout) findViewById(R.id.linSeekThresold);
        this.offsetPanel = (LinearLayout) findViewById(R.id.linSeekBarOffset);
        this.cutPanel = (LinearLayout) findViewById(R.id.linCut);
        this.cutOutsideLayout = (RelativeLayout) findViewById(R.id.relCutOutSide);
        this.cutInsideLayout = (RelativeLayout) findViewById(R.id.relCutInside);
        this.undoButton = (ImageButton) findViewById(R.id.ibEraseUndo);
        this.redoButton = (ImageButton) findViewById(R.id.ibEraseRedo);
        this.downArrowButton = (ImageButton) findViewById(R.id.ibEraseDownArrow);
        this.bottomBgLayout = (RelativeLayout) findViewById(R.id.relEraseBottomBg);
        this.bottomLayout = (RelativeLayout) findViewById(R.id.relEraseBottom2);
        this.bottomArrowLayout = (RelativeLayout) findViewById(R.id.relEraseBottomArrowDown);
        this.upLayout = (RelativeLayout) findViewById(R.id.relEraseUp);
        this.autoButton = (ImageButton) findViewById(R.id.ibMainAuto);
        this.eraseButton = (ImageButton) findViewById(R.id.ibMainErase);
        this.restoreButton = (ImageButton) findViewById(R.id.ibMainRestore);
        this.cutButton = (ImageButton) findViewById(R.id.ibMainCut);
        this.zoomButton = (ImageButton) findViewById(R.id.ibMainZoom);
        this.headerBackButton = (ImageButton) findViewById(R.id.ibEraseHeader);
        this.saveButton = (ImageButton) findViewById(R.id.relativeSmoothSave);
        // Clicks on all these views funnel into onClick, which switches on the view id.
        this.upLayout.setOnClickListener(this);
        this.downArrowButton.setOnClickListener(this);
        this.bottomArrowLayout.setOnClickListener(this);
        this.headerBackButton.setOnClickListener(this);
        this.undoButton.setOnClickListener(this);
        this.redoButton.setOnClickListener(this);
        this.undoButton.setEnabled(false);
        this.redoButton.setEnabled(false);
        this.saveButton.setOnClickListener(this);
        this.eraseButton.setOnClickListener(this);
        this.autoButton.setOnClickListener(this);
        this.cutButton.setOnClickListener(this);
        this.restoreButton.setOnClickListener(this);
        this.zoomButton.setOnClickListener(this);
        this.cutOutsideLayout.setOnClickListener(this);
        this.cutInsideLayout.setOnClickListener(this);
        // Main panels, erase panels and both label arrays are filled in the same tool order, so
        // their indexes line up.
        this.mainPanels[0] = findViewById(R.id.relMainErase);
        this.mainPanels[1] = findViewById(R.id.relMainAuto);
        this.mainPanels[2] = findViewById(R.id.relMainCut);
        this.mainPanels[3] = findViewById(R.id.relMainRestore);
        this.mainPanels[4] = findViewById(R.id.relMainZoom);
        this.erasePanels[0] = findViewById(R.id.relEraseManual);
        this.erasePanels[1] = findViewById(R.id.relEraseAuto2);
        this.erasePanels[2] = findViewById(R.id.relEraseCut);
        this.erasePanels[3] = findViewById(R.id.relEraseRestore);
        this.erasePanels[4] = findViewById(R.id.relEraseZoom2);
        this.mainLabels[0] = (TextView) findViewById(R.id.txtMainErase);
        this.mainLabels[1] = (TextView) findViewById(R.id.txtMainAuto);
        this.mainLabels[2] = (TextView) findViewById(R.id.txtMainCut);
        this.mainLabels[3] = (TextView) findViewById(R.id.txtMainRestore);
        this.mainLabels[4] = (TextView) findViewById(R.id.txtMainZoom);
        this.eraseLabels[0] = (TextView) findViewById(R.id.txtEraseManual);
        this.eraseLabels[1] = (TextView) findViewById(R.id.txtEraseAuto2);
        this.eraseLabels[2] = (TextView) findViewById(R.id.txtEraseCut);
        this.eraseLabels[3] = (TextView) findViewById(R.id.txtEraseRestore);
        this.eraseLabels[4] = (TextView) findViewById(R.id.txtEraseZoom2);
        this.offsetSeekBar = (SeekBar) findViewById(R.id.seekEraseOffset);
        this.thresholdSeekBar = (SeekBar) findViewById(R.id.seekThresold);
        this.cutSeekBar = (SeekBar) findViewById(R.id.seekCut);
        // One listener instance serves the offset, threshold and cut bars. selectMode sets
        // whichever of them the chosen tool shows from the same eraseView offset plus 300.
        SeekListener onSeekBarChangeListener = new SeekListener(this);
        this.offsetSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        this.thresholdSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        this.cutSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        // Radius and smoothness have their own listeners. setupEraseView sets both bars and also
        // copies their values into eraseView directly.
        this.radiusSeekBar = (SeekBar) findViewById(R.id.seekEraseRadius);
        this.radiusSeekBar.setOnSeekBarChangeListener(new RadiusSeekListener(this));
        this.smoothnessSeekBar = (SeekBar) findViewById(R.id.seekThresold2);
        this.smoothnessSeekBar.setOnSeekBarChangeListener(new SmoothnessSeekListener(this));
    }

    /**
     * Hands the mode to a UiModeRunnable on the UI thread, so it may be called from a worker
     * thread.
     */
    private void runOnUi(int mode) {
        runOnUiThread(new UiModeRunnable(this, mode));
    }

    /**
     * Shows or hides the bottom tool bar with an animation. Showing is skipped when the bar is
     * already VISIBLE, so the slide-in does not replay. Hiding is skipped during the tutorial
     * and when the bar is not VISIBLE.
     */
    private void setBottomBarVisible(boolean visible) {
        if (visible) {
            if (this.bottomBgLayout.getVisibility() != View.VISIBLE) {
                this.bottomBgLayout.setVisibility(View.VISIBLE);
                this.bottomBgLayout.startAnimation(this.upperViewsAnimation);
                // The same Animation objects are reused on every call, so this replaces any
                // earlier listener. Setting it after startAnimation still works because the
                // animation only begins on the next drawing pass.
                this.upperViewsAnimation.setAnimationListener(new ShowAnimationListener(this));
            }
        } else if (!this.needTutorial && this.bottomBgLayout.getVisibility() == View.VISIBLE) {
            // This branch leaves visibility at VISIBLE. What happens after the slide-out is left
            // to the HideAnimationListener.
            this.bottomBgLayout.startAnimation(this.arrowDownAnimation);
            this.arrowDownAnimation.setAnimationListener(new HideAnimationListener(this));
        }
    }

    /**
     * Builds both layers from the container's current width and height, so it only gives useful
     * sizes after the container has been laid out. In tutorial mode it shows the help drawable
     * with eraseView inactive in mode 0. Otherwise it re-enables the tool bar, selects erase and
     * loads the cut bitmap with eraseView active in mode 1.
     */
    final void setupEraseView() {
        Bitmap downScaledBitmap;
        // Clearing the children and the scale lets a repeat call start from an unzoomed container
        // with no stacked views. The scale is reset before selectMode hands it to eraseView.
        this.bitmapContainer.removeAllViews();
        this.bitmapContainer.setScaleX(1.0f);
        this.bitmapContainer.setScaleY(1.0f);
        this.eraseView = new EraseView(this);
        this.overlayView = new EraseView(this);
        if (this.needTutorial) {
            // On the tutorial path the bundled help drawable is scaled to the container in place
            // of the user's image.
            downScaledBitmap = BitmapScaler.scale(BitmapFactory.decodeResource(getResources(), R.drawable.img_help_erase), this.bitmapContainer.getWidth(), this.bitmapContainer.getHeight());
            this.eraseView.setImageBitmap(downScaledBitmap);
            this.overlayView.setImageBitmap(createOverlay(downScaledBitmap));
            this.eraseView.setActive(false);
            this.eraseView.setMODE(0);
            this.eraseView.invalidate();
        } else {
            this.bottomBgLayout.setVisibility(View.VISIBLE);
            this.bottomLayout.setVisibility(View.GONE);
            this.arrowUpLayout.setVisibility(View.GONE);
            this.autoButton.setEnabled(true);
            this.eraseButton.setEnabled(true);
            this.restoreButton.setEnabled(true);
            this.cutButton.setEnabled(true);
            this.zoomButton.setEnabled(true);
            this.bottomBgLayout.setEnabled(true);
            this.headerBackButton.setEnabled(true);
            this.saveButton.setEnabled(true);
            // selectMode reads eraseView's offset and toggles overlayView, so both must already
            // exist, which is why they are created above. The offset bar value it sets is
            // overwritten a few steps below.
            selectMode(R.id.relMainErase, true);
            // Activity_Cut_Bitmap.cutBitmap must already be set here. It is first fitted to the
            // screen, then scaled to the container.
            downScaledBitmap = BitmapScaler.scale(fitBitmapToScreen(Activity_Cut_Bitmap.cutBitmap), this.bitmapContainer.getWidth(), this.bitmapContainer.getHeight());
            this.eraseView.setImageBitmap(downScaledBitmap);
            this.overlayView.setImageBitmap(createOverlay(downScaledBitmap));
            this.eraseView.setActive(true);
            this.eraseView.setMODE(1);
            this.eraseView.invalidate();
        }
        // Fixed starting values: offset 500, brush radius 18, smoothness 20. This offset replaces
        // the value selectMode derived from eraseView above.
        this.offsetSeekBar.setProgress(500);
        this.radiusSeekBar.setProgress(18);
        this.smoothnessSeekBar.setProgress(20);
        // A repeat call finds the bars at these values already, so their listeners stay silent: the
        // new eraseView is given them here.
        this.eraseView.setRadius(this.radiusSeekBar.getProgress());
        // The smoothness bar's value is what eraseView receives as its threshold.
        this.eraseView.setThreshold(this.smoothnessSeekBar.getProgress());
        RelativeLayout relEraseTrans = (RelativeLayout) findViewById(R.id.relEraseTrans1);
        RelativeLayout.LayoutParams bitmapParams = (RelativeLayout.LayoutParams) relEraseTrans.getLayoutParams();
        bitmapParams.addRule(RelativeLayout.END_OF);
        // Added before eraseView, so the overlay is drawn underneath it.
        this.bitmapContainer.addView(this.overlayView);
        this.bitmapContainer.addView(this.eraseView);
        relEraseTrans.setLayoutParams(bitmapParams);
        // The overlay never takes touches. It stays GONE until selectMode picks restore.
        this.overlayView.setMODE(5);
        this.overlayView.setActive(false);
        this.eraseView.invalidate();
        this.overlayView.setVisibility(View.GONE);
        this.eraseView.setUndoRedoListener(new UndoRedoListener(this));
        // The tutorial gets an EraseActionListener and the normal screen a CutActionListener. The
        // choice is made once per setup.
        if (this.needTutorial) {
            this.eraseView.setActionListener(new EraseActionListener(this));
        } else {
            this.eraseView.setActionListener(new CutActionListener(this));
        }
    }

    // Scales the bitmap so that it fits the screen while keeping its aspect ratio.
    public Bitmap fitBitmapToScreen(Bitmap bitmapToScale) {
        float newHeight;
        float newWidth;
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        float screenWidth = outMetrics.widthPixels;
        float screenHeight = outMetrics.heightPixels;
        float bitmapWidth = bitmapToScale.getWidth();
        float bitmapHeight = bitmapToScale.getHeight();
        float widthRatio = bitmapWidth / bitmapHeight;
        float heightRatio = bitmapHeight / bitmapWidth;
        // Branches are tried in order: too wide, too tall, width/height above 0.75, height/width
        // above 1.5, else fit width. On a 1080x1920 screen, 2000x1000 is too wide and becomes
        // 1080x540. 500x1000 fits the screen, has ratios 0.5 and 2, and becomes 960x1920. 600x600
        // has ratio 1 and becomes 1080x1080, so small images are enlarged too.
        if (bitmapWidth > screenWidth) {
            newHeight = screenWidth * heightRatio;
            newWidth = screenWidth;
        } else if (bitmapHeight > screenHeight) {
            newWidth = screenHeight * widthRatio;
            newHeight = screenHeight;
        } else if (widthRatio > 0.75f) {
            newWidth = screenWidth;
            newHeight = screenWidth * heightRatio;
        } else if (heightRatio > 1.5f) {
            newWidth = screenHeight * widthRatio;
            newHeight = screenHeight;
        } else {
            newWidth = screenWidth;
            newHeight = screenWidth * heightRatio;
        }
        // Sizes are truncated to int. The false flag skips bilinear filtering while scaling.
        return Bitmap.createScaledBitmap(bitmapToScale, (int) newWidth, (int) newHeight, false);
    }

    /**
     * Highlights the panel and label pair whose main panel id equals id, or clears every highlight
     * when isPush is false or id matches none. It then shows the seek bar panel and header text
     * for that tool.
     */
    public void selectMode(int id, boolean isPush) {
        for (int i = 0; i < this.mainPanels.length; i++) {
            if (this.mainPanels[i].getId() != id) {
                this.mainPanels[i].setBackgroundColor(Color.TRANSPARENT);
                this.erasePanels[i].setBackgroundColor(Color.TRANSPARENT);
                // The selected tool gets white text on color_select, the others black text on a
                // transparent background.
                this.mainLabels[i].setTextColor(Color.BLACK);
                this.eraseLabels[i].setTextColor(Color.BLACK);
            } else if (isPush) {
                this.mainPanels[i].setBackgroundColor(getResources().getColor(R.color.color_select));
                this.erasePanels[i].setBackgroundColor(getResources().getColor(R.color.color_select));
                this.mainLabels[i].setTextColor(Color.WHITE);
                this.eraseLabels[i].setTextColor(Color.WHITE);
            } else {
                this.mainPanels[i].setBackgroundColor(Color.TRANSPARENT);
                this.erasePanels[i].setBackgroundColor(Color.TRANSPARENT);
                this.mainLabels[i].setTextColor(Color.BLACK);
                this.eraseLabels[i].setTextColor(Color.BLACK);
            }
        }
        if (id == R.id.relMainErase) {
            // Seek bar values sit 300 above the eraseView offset. An offset of 200 shows as 500,
            // and -300 would show as 0.
            this.offsetSeekBar.setProgress(this.eraseView.getOffset() + 300);
            this.offsetPanel.setVisibility(View.VISIBLE);
            this.thresholdPanel.setVisibility(View.GONE);
            this.cutPanel.setVisibility(View.GONE);
            this.headerText.setText(getResources().getString(R.string.string_file_15));
        }
        // These checks are separate ifs. An id that matches none of them changes only the
        // highlight, the overlay and the scale below.
        if (id == R.id.relMainAuto) {
            this.thresholdSeekBar.setProgress(this.eraseView.getOffset() + 300);
            this.offsetPanel.setVisibility(View.GONE);
            this.thresholdPanel.setVisibility(View.VISIBLE);
            this.cutPanel.setVisibility(View.GONE);
            this.headerText.setText(getResources().getString(R.string.string_file_4));
        }
        if (id == R.id.relMainCut) {
            this.cutSeekBar.setProgress(this.eraseView.getOffset() + 300);
            this.offsetPanel.setVisibility(View.GONE);
            this.thresholdPanel.setVisibility(View.GONE);
            this.cutPanel.setVisibility(View.VISIBLE);
            this.headerText.setText(getResources().getString(R.string.string_file_25));
        }
        if (id == R.id.relMainRestore) {
            this.offsetSeekBar.setProgress(this.eraseView.getOffset() + 300);
            this.offsetPanel.setVisibility(View.VISIBLE);
            this.thresholdPanel.setVisibility(View.GONE);
            this.cutPanel.setVisibility(View.GONE);
            this.headerText.setText(getResources().getString(R.string.string_file_43));
        }
        // Zoom shows no seek bar panel at all.
        if (id == R.id.relMainZoom) {
            this.offsetPanel.setVisibility(View.GONE);
            this.thresholdPanel.setVisibility(View.GONE);
            this.cutPanel.setVisibility(View.GONE);
            this.headerText.setText(getResources().getString(R.string.string_file_41));
        }
        if (id == R.id.relMainRestore) {
            this.overlayView.setVisibility(View.VISIBLE);
        } else {
            this.overlayView.setVisibility(View.GONE);
        }
        // Every tool except zoom passes the container's current scale to eraseView, so a zoom
        // applied earlier is known to it when drawing resumes. setupEraseView resets that scale to
        // 1 before calling here.
        if (id != R.id.relMainZoom) {
            this.eraseView.setScale(this.bitmapContainer.getScaleX());
        }
    }

    /**
     * Posts to the UI thread, so it may be called from a worker thread. The view, drawable id and
     * flag go to SetPreviewRunnable.
     */
    public void setPreviewImage(ImageView view, int src, boolean active) {
        runOnUiThread(new SetPreviewRunnable(this, view, src, active));
    }

    // Copies the bitmap and tints it with a translucent green layer.
    public Bitmap createOverlay(Bitmap bitmap) {
        // Same size and config as the source. Alpha 80 out of 255 gives a green layer about 31
        // percent opaque. drawPaint fills the whole canvas, so fully transparent source pixels
        // also come out tinted.
        Bitmap overlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(overlay);
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setAlpha(80);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        canvas.drawPaint(paint);
        return overlay;
    }

    @Override
    public void onBackPressed() {
        // During the tutorial, back opens a cancelable Yes/No dialog instead of leaving at once,
        // and the chosen button's listener decides what follows. Otherwise the default back
        // handling finishes the activity.
        if (this.needTutorial) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage(getResources().getString(R.string.string_file_49));
            alert.setCancelable(true);
            alert.setPositiveButton("Yes", new ExitConfirmListener(this));
            alert.setNegativeButton("No", new ExitCancelListener(this));
            alert.create().show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Every case returns, so the toast below is shown only when eraseView is still null and
        // the view is not the header button. The header button stays usable so the user can leave
        // before setup has run.
        if (this.eraseView != null || view.getId() == R.id.ibEraseHeader) {
            switch (view.getId()) {
                // The erase-panel labels and the main buttons share the same handling for each
                // tool. Each highlights its tool, enables eraseView, removes any ZoomTouchListener
                // left on the container, sets the mode and hides the bottom bar.
                case R.id.txtEraseManual:
                    selectMode(R.id.relMainErase, true);
                    this.eraseView.setActive(true);
                    this.bitmapContainer.setOnTouchListener(null);
                    this.eraseView.setMODE(1);
                    this.eraseView.invalidate();
                    setBottomBarVisible(false);
                    // In the tutorial each tool tap hides that tool's hint, shows the next
                    // instruction and stops the button's animation. The flag stays set until the
                    // zoom step.
                    if (this.needTutorial) {
                        this.colorEraseLayout.setVisibility(View.GONE);
                        this.tutorialText.setText(getResources().getString(R.string.string_file_13));
                        this.tutorialLayout.setVisibility(View.VISIBLE);
                        this.eraseButton.clearAnimation();
                        return;
                    }
                    return;
                case R.id.txtEraseAuto2:
                    selectMode(R.id.relMainAuto, true);
                    this.eraseView.setActive(true);
                    this.bitmapContainer.setOnTouchListener(null);
                    this.eraseView.setMODE(2);
                    this.eraseView.invalidate();
                    setBottomBarVisible(false);
                    if (this.needTutorial) {
                        this.autoEraseLayout.setVisibility(View.GONE);
                        this.tutorialText.setText(getResources().getString(R.string.string_file_48));
                        this.tutorialLayout.setVisibility(View.VISIBLE);
                        this.autoButton.clearAnimation();
                        return;
                    }
                    return;
                case R.id.txtEraseCut:
                    selectMode(R.id.relMainCut, true);
                    this.eraseView.setActive(true);
                    this.bitmapContainer.setOnTouchListener(null);
                    this.eraseView.setMODE(3);
                    this.eraseView.invalidate();
                    setBottomBarVisible(false);
                    if (this.needTutorial) {
                        this.roundCutLayout.setVisibility(View.GONE);
                        this.tutorialText.setText(getResources().getString(R.string.string_file_14));
                        this.tutorialLayout.setVisibility(View.VISIBLE);
                        this.cutButton.clearAnimation();
                        return;
                    }
                    return;
                case R.id.txtEraseZoom2:
                    // Zoom deactivates eraseView and puts a fresh ZoomTouchListener on the
                    // container. Mode 0 is also the mode the tutorial image starts in.
                    this.eraseView.setActive(false);
                    ZoomTouchListener onTouchListener = new ZoomTouchListener();
                    this.bitmapContainer.setOnTouchListener(onTouchListener);
                    selectMode(R.id.relMainZoom, true);
                    this.eraseView.setMODE(0);
                    this.eraseView.invalidate();
                    setBottomBarVisible(false);
                    // Zoom is the step that ends the tutorial. The flag is cleared here, in memory
                    // only, the overlay is set back to mode 5, and the listener gets a
                    // ZoomDoneCallback.
                    if (this.needTutorial) {
                        this.zoomLayout.setVisibility(View.GONE);
                        this.tutorialText.setText(getResources().getString(R.string.string_file_42));
                        this.tutorialLayout.setVisibility(View.VISIBLE);
                        this.zoomButton.clearAnimation();
                        this.needTutorial = false;
                        this.overlayView.setMODE(5);
                        onTouchListener.setOnZoomDone(new ZoomDoneCallback(this));
                        return;
                    }
                    return;
                case R.id.txtEraseRestore:
                    selectMode(R.id.relMainRestore, true);
                    this.eraseView.setActive(true);
                    this.bitmapContainer.setOnTouchListener(null);
                    this.eraseView.setMODE(4);
                    this.eraseView.invalidate();
                    setBottomBarVisible(false);
                    if (this.needTutorial) {
                        this.undoLayout.setVisibility(View.GONE);
                        this.tutorialText.setText(getResources().getString(R.string.string_file_12));
                        this.tutorialLayout.setVisibility(View.VISIBLE);
                        this.restoreButton.clearAnimation();
                        return;
                    }
                    return;
                // Picks which side of the cut eraseView removes: true for outside, false for
                // inside. It also shows the cut panel and stops the hint animations on both
                // choices.
                case R.id.relCutOutSide:
                    this.cutLayout.setVisibility(View.VISIBLE);
                    this.eraseView.setCutOutside(true);
                    this.cutOutsideLayout.clearAnimation();
                    this.cutInsideLayout.clearAnimation();
                    return;
                case R.id.relCutInside:
                    this.cutLayout.setVisibility(View.VISIBLE);
                    this.eraseView.setCutOutside(false);
                    this.cutOutsideLayout.clearAnimation();
                    this.cutInsideLayout.clearAnimation();
                    return;
                // Hides the bar. setBottomBarVisible ignores this while the tutorial runs.
                case R.id.relEraseBottomArrowDown:
                    setBottomBarVisible(false);
                    return;
                // The progress dialog is modal and cannot be cancelled, which keeps further taps
                // out while UndoTask runs on its own thread with the dialog passed to it.
                case R.id.ibEraseUndo:
                    ProgressDialog undoDialog = ProgressDialog.show(this, "", getString(R.string.string_file_46) + "...", true);
                    undoDialog.setCancelable(false);
                    new Thread(new UndoTask(this, undoDialog)).start();
                    return;
                // Same pattern as undo, with RedoTask on a separate thread.
                case R.id.ibEraseRedo:
                    ProgressDialog redoDialog = ProgressDialog.show(this, "", getString(R.string.string_file_47) + "...", true);
                    redoDialog.setCancelable(false);
                    new Thread(new RedoTask(this, redoDialog)).start();
                    return;
                // Shows the bar again. Nothing happens if the bar is already VISIBLE.
                case R.id.ibEraseDownArrow:
                    setBottomBarVisible(true);
                    return;
                // Reachable even before eraseView exists, because of the guard above.
                case R.id.ibEraseHeader:
                    finish();
                    return;
                case R.id.ibMainErase:
                    selectMode(R.id.relMainErase, true);
                    this.eraseView.setActive(true);
                    this.bitmapContainer.setOnTouchListener(null);
                    this.eraseView.setMODE(1);
                    this.eraseView.invalidate();
                    setBottomBarVisible(false);
                    if (this.needTutorial) {
                        this.colorEraseLayout.setVisibility(View.GONE);
                        this.tutorialText.setText(getResources().getString(R.string.string_file_13));
                        this.tutorialLayout.setVisibility(View.VISIBLE);
                        this.eraseButton.clearAnimation();
                        return;
                    }
                    return;
                case R.id.ibMainAuto:
                    selectMode(R.id.relMainAuto, true);
                    this.eraseView.setActive(true);
                    this.bitmapContainer.setOnTouchListener(null);
                    this.eraseView.setMODE(2);
                    this.eraseView.invalidate();
                    setBottomBarVisible(false);
                    if (this.needTutorial) {
                        this.autoEraseLayout.setVisibility(View.GONE);
                        this.tutorialText.setText(getResources().getString(R.string.string_file_48));
                        this.tutorialLayout.setVisibility(View.VISIBLE);
                        this.autoButton.clearAnimation();
                        return;
                    }
                    return;
                case R.id.ibMainCut:
                    selectMode(R.id.relMainCut, true);
                    this.eraseView.setActive(true);
                    this.bitmapContainer.setOnTouchListener(null);
                    this.eraseView.setMODE(3);
                    this.eraseView.invalidate();
                    setBottomBarVisible(false);
                    if (this.needTutorial) {
                        this.roundCutLayout.setVisibility(View.GONE);
                        this.tutorialText.setText(getResources().getString(R.string.string_file_14));
                        this.tutorialLayout.setVisibility(View.VISIBLE);
                        this.cutButton.clearAnimation();
                        return;
                    }
                    return;
                case R.id.ibMainRestore:
                    selectMode(R.id.relMainRestore, true);
                    this.eraseView.setActive(true);
                    this.bitmapContainer.setOnTouchListener(null);
                    this.eraseView.setMODE(4);
                    this.eraseView.invalidate();
                    setBottomBarVisible(false);
                    if (this.needTutorial) {
                        this.undoLayout.setVisibility(View.GONE);
                        this.tutorialText.setText(getResources().getString(R.string.string_file_12));
                        this.tutorialLayout.setVisibility(View.VISIBLE);
                        this.restoreButton.clearAnimation();
                        return;
                    }
                    return;
                case R.id.ibMainZoom:
                    this.eraseView.setActive(false);
                    ZoomTouchListener listener = new ZoomTouchListener();
                    this.bitmapContainer.setOnTouchListener(listener);
                    selectMode(R.id.relMainZoom, true);
                    this.eraseView.setMODE(0);
                    this.eraseView.invalidate();
                    setBottomBarVisible(false);
                    if (this.needTutorial) {
                        this.zoomLayout.setVisibility(View.GONE);
                        this.tutorialText.setText(getResources().getString(R.string.string_file_42));
                        this.tutorialLayout.setVisibility(View.VISIBLE);
                        this.zoomButton.clearAnimation();
                        this.needTutorial = false;
                        this.overlayView.setMODE(5);
                        listener.setOnZoomDone(new ZoomDoneCallback(this));
                        return;
                    }
                    return;
                // The bitmap goes into the static field before the next activity starts, so that
                // activity can read it. 224 is the request code the result will carry back.
                case R.id.relativeSmoothSave:
                    resultBitmap = this.eraseView.getFinalBitmap();
                    startActivityForResult(new Intent(this, Activity_Smoothness.class), 224);
                    return;
                default:
                    return;
            }
        }
        Toast.makeText(this, getResources().getString(R.string.string_file_16), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The full-screen flag is set before setContentView inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_trim_face);
        this.adSpaceLayout = (RelativeLayout) findViewById(R.id.relativeSpaceForAds);
        this.bannerLayout = (LinearLayout) findViewById(R.id.linearBannerAds);
        // With ads disabled, the reserved ad space is collapsed to zero height instead of holding
        // an empty banner.
        if (AdConfig.isAdEnabled(getApplicationContext())) {
            this.bannerAd = new com.facebook.ads.AdView(this, getString(R.string.FB_bannerads), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            this.bannerLayout.addView(this.bannerAd);
            this.bannerAd.loadAd();
        } else {
            this.adSpaceLayout.getLayoutParams().height = 0;
        }
        // Loaded before initViews, so they exist before any click can reach setBottomBarVisible.
        this.upperViewsAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_upperviews);
        this.arrowDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_arrow_down);
        this.scaleAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_scale_view);
        initViews();
        this.dummyLogoLayout = (LinearLayout) findViewById(R.id.linDummyLogo);
        this.eraseLabel = (TextView) findViewById(R.id.txtMainErase);
        this.autoLabel = (TextView) findViewById(R.id.txtMainAuto);
        this.cutLabel = (TextView) findViewById(R.id.txtMainCut);
        this.restoreLabel = (TextView) findViewById(R.id.txtMainRestore);
        this.zoomLabel = (TextView) findViewById(R.id.txtMainZoom);
        this.manualEraseLabel = (TextView) findViewById(R.id.txtEraseManual);
        // The erase-panel labels are clickable themselves and reach the same onClick cases as the
        // main buttons.
        this.manualEraseLabel.setOnClickListener(this);
        this.autoEraseLabel = (TextView) findViewById(R.id.txtEraseAuto2);
        this.autoEraseLabel.setOnClickListener(this);
        this.cutEraseLabel = (TextView) findViewById(R.id.txtEraseCut);
        this.cutEraseLabel.setOnClickListener(this);
        this.restoreEraseLabel = (TextView) findViewById(R.id.txtEraseRestore);
        this.restoreEraseLabel.setOnClickListener(this);
        this.zoomEraseLabel = (TextView) findViewById(R.id.txtEraseZoom2);
        this.zoomEraseLabel.setOnClickListener(this);
        this.prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // needTutorial is set before the post below, so anything posted there sees its value.
        this.needTutorial = this.prefs.getBoolean("needForTut", true);
        // Posting to the container delays InitLayoutRunnable until after onCreate returns. Code
        // that reads the container's size, as setupEraseView does, only gets a laid-out size that
        // late.
        this.bitmapContainer.post(new InitLayoutRunnable(this));
        // Tutorial start: the full bar is hidden in favour of the small bar and arrow, and every
        // tool, the back header and save are disabled. The non-tutorial path of setupEraseView
        // reverses these settings.
        if (this.needTutorial) {
            this.bottomBgLayout.setVisibility(View.GONE);
            this.bottomLayout.setVisibility(View.VISIBLE);
            this.arrowUpLayout.setVisibility(View.VISIBLE);
            this.autoButton.setEnabled(false);
            this.eraseButton.setEnabled(false);
            this.restoreButton.setEnabled(false);
            this.cutButton.setEnabled(false);
            this.zoomButton.setEnabled(false);
            this.bottomBgLayout.setEnabled(false);
            this.headerBackButton.setEnabled(false);
            this.saveButton.setEnabled(false);
            this.headerText.setText(getResources().getString(R.string.string_file_50));
        }
    }

    @Override
    protected void onDestroy() {
        // bannerAd is only created when ads are enabled, so it is null otherwise.
        if (this.bannerAd != null) {
            this.bannerAd.destroy();
        }
        super.onDestroy();
    }
}
