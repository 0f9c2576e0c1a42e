/*
 * Builds a photo-editing screen that layers the user's photo over a chosen suit image and a
 * replaceable background, with ad placements around it. onCreate inflates the layout and shows a
 * first-run help dialog. It then sets up banner and interstitial ads, binds every view, works out
 * the background size bounds from the screen, and attaches listener objects. Those listeners
 * receive the activity itself and change its package-private fields directly. Every background
 * change runs the same steps: decode, BitmapScaler.scaleToFit, show in shareImage, then resize
 * saveLayout to the scaled bitmap.
 */
package com.torriria.trimface.touch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.spcm.Man.Fashion.Suit.Photo.Editor.FashionStyle.AppAds;
import com.spcm.Man.Fashion.Suit.Photo.Editor.FashionStyle.R;

import java.io.File;
import java.io.IOException;
import java.util.EnumSet;

@SuppressWarnings("deprecation")
public class Activity_Suit extends Activity {

	//ads
	private InterstitialAd interstitialAd;
	/**
	 * Created only when AppAds.canShowBanner allows it, so it may stay null; onDestroy destroys it
	 * if present.
	 */
	private com.facebook.ads.AdView fbBannerAd;
	LinearLayout bannerContainer;
	/**
	 * Progress dialog shown while the Facebook interstitial loads; onPause and onDestroy try to
	 * dismiss it.
	 */
	ProgressDialog adDialog;
	com.facebook.ads.InterstitialAd fbInterstitialAd;

	ProgressDialog progressDialog;

	LinearLayout mainBitmapLayout;
	RelativeLayout suitBottomLayout , smoothBottomLayout;

	private ImageView backgroundsImage ,suitImage ,suitHelpImage;
	private Button closeHscButton ,closeSuitButton;

	SharedPreferences prefs;

	/**
	 * Static, so it is read without an instance; onCreate puts whatever it holds at that moment
	 * into eraseImage.
	 */
	public static Bitmap originalBitmap;

	RelativeLayout saveLayout,smoothBitmapLayout;
	/**
	 * Background bitmap currently in shareImage; the gallery result, the camera-file result and
	 * every background listener overwrite it.
	 */
	Bitmap currentBitmap;
	/**
	 * imageWidth and imageHeight are the bounds every background is scaled into, set once in
	 * onCreate from the screen size.
	 */
	int selectedIndex = -1,imageWidth, imageHeight;
	public static String imagePath;
	/**
	 * Static so setMainImage can reach it; it holds the suit drawable, starting as master_suit_1.
	 */
	static ImageView mainImage;
	ImageView eraseImage;
	private Button bgColorButton,albumButton;
	ImageView shareImage;

	private ImageView suitThumb1,suitThumb2,suitThumb3, suitThumb4, suitThumb5, suitThumb6,suitThumb7,suitThumb8,suitThumb9,suitThumb10,suitThumb11,
					suitThumb12,suitThumb13,suitThumb14, suitThumb15;

	Button backgroundButton1;
	private Button backgroundButton2;
	private Button backgroundButton3;
	private Button backgroundButton4;
	private Button backgroundButton5;
	private Button backgroundButton6;
	private Button backgroundButton7;
	private Button backgroundButton8;
	private Button backgroundButton9;
	private Button backgroundButton10;

	/**
	 * preScale(-1, 1) mirrors along the x axis; createBitmap returns a new bitmap of the same
	 * size, filtered, and leaves source as it was.
	 */
	public static Bitmap flipHorizontal(Bitmap source) {
		Matrix matrix = new Matrix();
		matrix.preScale(-1, 1);

		return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), matrix, true);
	}


	/**
	 * Draws the layout at its current size into a new ARGB_8888 bitmap and hands that to
	 * BitmapScaler.prepareBitmap. The layout must already be measured, because createBitmap throws
	 * on a zero width or height. The finally block runs even when drawing throws.
	 */
	Bitmap captureLayout(RelativeLayout layout) {
		try {
			Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(),
					layout.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			layout.draw(canvas);

			return BitmapScaler.prepareBitmap(bitmap);
		} finally {
			layout.destroyDrawingCache();
		}
	}

	/**
	 * preScale(1, -1) mirrors along the y axis, producing a new upside-down bitmap of the same
	 * size.
	 */
	public static Bitmap flipVertical(Bitmap source) {
		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);

		return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), matrix, true);
	}

	/**
	 * super.onBackPressed is not called, so Back only leaves the screen through the dialog's
	 * listeners.
	 */
	@SuppressLint("InlinedApi")
	@Override
	public void onBackPressed() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure want to back ?");
		builder.setCancelable(true);
		builder.setPositiveButton("Yes", new BackConfirmListener(this));
		builder.setNegativeButton("No", new BackCancelListener(this));

		AlertDialog alert = builder.create();
		alert.show();

	}

	// Open the image chooser
	public void openGallery() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Opens a chooser for ACTION_GET_CONTENT with any image type; the picked image comes back
		// to onActivityResult under request code 9072.
		startActivityForResult(
				Intent.createChooser(
						intent,
						getString(R.string.string_file_55)), 9072);
	}

	public void setMainImage(int resourceId) {
		mainImage.setImageResource(resourceId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picks fall through, so the current background stays.
		if (resultCode == RESULT_OK) {
			if(requestCode == 9072){
				try {
					// If decoding throws IOException, currentBitmap is never reassigned and the
					// previous background remains on screen.
					currentBitmap = BitmapScaler.decodeUri(data.getData(),Activity_Suit.this);
					currentBitmap = BitmapScaler.scaleToFit(currentBitmap, imageWidth,imageHeight);
					shareImage.setImageBitmap(currentBitmap);
					// Sizing saveLayout to the scaled bitmap makes the saved area match the
					// picture, and the transparent colour keeps anything behind it from showing.
					saveLayout.setLayoutParams(new RelativeLayout.LayoutParams(currentBitmap.getWidth(),currentBitmap.getHeight()));
					saveLayout.setBackgroundColor(Color.TRANSPARENT);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// Request code 9062 takes the same steps but decodes from tempFile, and it invalidates
			// saveLayout so it redraws at once.
			if(requestCode == 9062){
				try {
					currentBitmap = BitmapScaler.decodeUri(Uri.fromFile(tempFile),Activity_Suit.this);
					currentBitmap = BitmapScaler.scaleToFit(currentBitmap, imageWidth,imageHeight);
					shareImage.setImageBitmap(currentBitmap);
					saveLayout.setLayoutParams(new RelativeLayout.LayoutParams(currentBitmap.getWidth(),currentBitmap.getHeight()));
					saveLayout.setBackgroundColor(Color.TRANSPARENT);
					saveLayout.invalidate();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}


	private File tempFile=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_suit);

		prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		// The flag defaults to true, so the help dialog shows until "editor_help" is stored as
		// false.
		boolean isFirst = prefs.getBoolean("editor_help", true);
		if(isFirst){
			showHelpDialog();
		}

		// The static flag is cleared before loading, so each time it is set yields one Facebook
		// interstitial load.
		if(AppAds.showFacebookInterstitial){
			AppAds.showFacebookInterstitial=false;
			loadFacebookInterstitial();
		}

		//ads
		bannerContainer 		= 	(LinearLayout)findViewById(R.id.linearBannerAds);
		if(AppAds.canShowBanner(getApplicationContext())){

			fbBannerAd = new com.facebook.ads.AdView(this, getString(R.string.FB_bannerads), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
			bannerContainer.addView(fbBannerAd);
			fbBannerAd.loadAd();
		}else{
			// A zero height collapses the banner area when banners are not allowed.
			bannerContainer.getLayoutParams().height = 0;
		}

		// The ad must be built and given its unit id before loadInterstitial, which calls isLoaded
		// on it.
		interstitialAd = new InterstitialAd(this);//fullscreen ads
		interstitialAd.setAdUnitId(getString(R.string.ads_interstial));
		interstitialAd.setAdListener(new InterstitialListener(this));
		loadInterstitial();

		/*
		// -----------------------Initialize Layout----------------------
		 */
		mainBitmapLayout 			=	(LinearLayout)findViewById(R.id.linearMainBitmap);
		suitBottomLayout 		=	(RelativeLayout)findViewById(R.id.relativeSuitBottom);
		smoothBottomLayout 		= 	(RelativeLayout)findViewById(R.id.relativeSmoothBottom1);

		backgroundsImage 	=	(ImageView) findViewById(R.id.imgSuitBackgrounds);
		suitImage 			=	(ImageView) findViewById(R.id.imgSuit);
		closeHscButton 		=	(Button) findViewById(R.id.buttonCloseHSC);
		closeSuitButton 	=  (Button) findViewById(R.id.btnHscSuitClose);
		suitHelpImage 		= 	(ImageView)findViewById(R.id.imgSuitHelp);
		saveLayout 			=	(RelativeLayout)findViewById(R.id.relativeSave2);
		smoothBitmapLayout 	= 	(RelativeLayout)findViewById(R.id.relativeSmoothBitmap1);
		bgColorButton 		= 	(Button)findViewById(R.id.buttonSuitBGColor);
		albumButton 		=	(Button)findViewById(R.id.buttonSuitAlbum);
		shareImage 			= 	(ImageView) findViewById(R.id.shareBackground);

		mainImage 			= 	(ImageView) findViewById(R.id.imgSuitMain);
		mainImage.setImageResource(R.drawable.master_suit_1);
		eraseImage 			=	(ImageView)findViewById(R.id.imgEraseBitmap);
		eraseImage.setImageBitmap(originalBitmap);

		// -----------Initialize suit thumbs
		suitThumb1			=	(ImageView)findViewById(R.id.btnSuit1);
		suitThumb2			=	(ImageView)findViewById(R.id.btnSuit2);
		suitThumb3			=	(ImageView)findViewById(R.id.btnSuit3);
		suitThumb4			=	(ImageView)findViewById(R.id.btnSuit4);
		suitThumb5			=	(ImageView)findViewById(R.id.btnSuit5);
		suitThumb6			=	(ImageView)findViewById(R.id.btnSuit6);
		suitThumb7			=	(ImageView)findViewById(R.id.btnSuit7);
		suitThumb8			=	(ImageView)findViewById(R.id.btnSuit8);
		suitThumb9			=	(ImageView)findViewById(R.id.btnSuit9);
		suitThumb10			=	(ImageView)findViewById(R.id.btnSuit10);
		suitThumb11			=	(ImageView)findViewById(R.id.btnSuit11);
		suitThumb12			=	(ImageView)findViewById(R.id.btnSuit12);
		suitThumb13			=	(ImageView)findViewById(R.id.btnSuit13);
		suitThumb14			=	(ImageView)findViewById(R.id.btnSuit14);
		suitThumb15			=	(ImageView)findViewById(R.id.btnSuit15);
		// -------------Initialize Background

		backgroundButton1	=	(Button)findViewById(R.id.buttonSuitBackground1);
		backgroundButton2	=	(Button)findViewById(R.id.buttonSuitBackground2);
		backgroundButton3	=	(Button)findViewById(R.id.buttonSuitBackground3);
		backgroundButton4	=	(Button)findViewById(R.id.buttonSuitBackground4);
		backgroundButton5 	=	(Button)findViewById(R.id.buttonSuitBackground5);
		backgroundButton6	=	(Button)findViewById(R.id.buttonSuitBackground6);
		backgroundButton7	=	(Button)findViewById(R.id.buttonSuitBackground7);
		backgroundButton8	=	(Button)findViewById(R.id.buttonSuitBackground8);
		backgroundButton9	=	(Button)findViewById(R.id.buttonSuitBackground9);
		backgroundButton10	=	(Button)findViewById(R.id.buttonSuitBackground10);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int heightPix = displayMetrics.heightPixels;
		int widthPix = displayMetrics.widthPixels;
		// Bounds leave a small side margin and room for the toolbars. For example, on a 1080 px
		// wide screen where BitmapScaler.dpToPx turns 2 dp into 6 px, imageWidth is 1074.
		imageWidth = widthPix - BitmapScaler.dpToPx(Activity_Suit.this, 2);
		imageHeight = heightPix - BitmapScaler.dpToPx(Activity_Suit.this,107);
		// post delays InitialBackgroundRunnable until after the layout pass, when saveLayout has
		// real dimensions.
		saveLayout.post(new InitialBackgroundRunnable(this));

		// -----------------------Background Color---------------
		bgColorButton.setOnClickListener(new BackgroundColorListener(this));

		// ----------------------------Album---------------------
		albumButton.setOnClickListener(new AlbumListener(this));

		// ----------Apply Background ---------------------

		backgroundButton1.setOnClickListener(new RearBackground1Listener(this));
		// Each background button has its own listener class with one fixed drawable.
		backgroundButton2.setOnClickListener(new RearBackground2Listener(this));
		backgroundButton3.setOnClickListener(new RearBackground3Listener(this));
		backgroundButton4.setOnClickListener(new RearBackground4Listener(this));
		backgroundButton5.setOnClickListener(new RearBackground5Listener(this));
		backgroundButton6.setOnClickListener(new RearBackground6Listener(this));
		backgroundButton7.setOnClickListener(new RearBackground7Listener(this));
		backgroundButton8.setOnClickListener(new RearBackground8Listener(this));
		backgroundButton9.setOnClickListener(new RearBackground9Listener(this));
		backgroundButton10.setOnClickListener(new RearBackground10Listener(this));

		//**************************Save Image*************************//

		findViewById(R.id.imgSuitSave).setOnClickListener(new SaveListener(this));

		// ---------------------------Flip H-------------
		findViewById(R.id.imgSuitFlipHorizontal).setOnClickListener(new FlipHorizontalListener(this));

		// ------------------------------Flip V------------------------
		findViewById(R.id.imgSuitFlipVerticle).setOnClickListener(new FlipVerticalListener(this));

		// --------------------------------Suit ---------------------

		suitImage.setOnClickListener(new SuitListListener(this));

		// -----------------------Backgrounds-------------------
		backgroundsImage.setOnClickListener(new BackgroundListListener(this));

		// ------------------------Close buttons--------------
		closeHscButton.setOnClickListener(new CloseHscListener(this));

		closeSuitButton.setOnClickListener(new CloseSuitHscListener(this));

		// Touch rather than click, so the listener sees the raw motion events.
		suitHelpImage.setOnTouchListener(new SuitHelpTouchListener(this));

		// ----------------------------Suit thumbs-------------

		suitThumb1.setOnClickListener(new SuitThumb1Listener(this));
		// Fifteen thumbnails, each with its own listener class.
		suitThumb2.setOnClickListener(new SuitThumb2Listener(this));
		suitThumb3.setOnClickListener(new SuitThumb3Listener(this));
		suitThumb4.setOnClickListener(new SuitThumb4Listener(this));
		suitThumb5.setOnClickListener(new SuitThumb5Listener(this));
		suitThumb6.setOnClickListener(new SuitThumb6Listener(this));
		suitThumb7.setOnClickListener(new SuitThumb7Listener(this));
		suitThumb8.setOnClickListener(new SuitThumb8Listener(this));
		suitThumb9.setOnClickListener(new SuitThumb9Listener(this));
		suitThumb10.setOnClickListener(new SuitThumb10Listener(this));
		suitThumb11.setOnClickListener(new SuitThumb11Listener(this));
		suitThumb12.setOnClickListener(new SuitThumb12Listener(this));
		suitThumb13.setOnClickListener(new SuitThumb13Listener(this));
		suitThumb14.setOnClickListener(new SuitThumb14Listener(this));
		suitThumb15.setOnClickListener(new SuitThumb15Listener(this));


	}




	// ----------------------Ads-----------------

	final void showInterstitial() {
		// When no ad is ready, this starts a load instead, so a later call may show one.
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			loadInterstitial();
		}
	}

	final void loadInterstitial() {

		// Skips the request while an ad is already loaded, so a ready ad is not replaced; the
		// request is tagged for child-directed treatment.
		if (!interstitialAd.isLoaded()){
			AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
			interstitialAd.loadAd(adRequest);
		}
	}

	private void showHelpDialog(){

		// The dialog is not cancelable, so only the done button's listener can move through it.
		// step is a one-element array so that listener can advance a counter shared with this
		// method, starting at 1 with the first image and text.
		Dialog dlg = new Dialog(Activity_Suit.this);
		dlg.setCancelable(false);
		// requestFeature must run before setContentView on the dialog window.
		dlg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dlg.setContentView(R.layout.small_act_help);

		final ImageView helpImg = (ImageView)dlg.findViewById(R.id.imgHelp1);
		final TextView helpTxt = (TextView)dlg.findViewById(R.id.txtHelp1);
		final ImageView helpDone = (ImageView)dlg.findViewById(R.id.imgHelpDone);
		final int[] step = {1};

		helpImg.setImageResource(R.drawable.img_help_b_1);
		helpTxt.setText(getResources().getString(R.string.string_file_67));

		helpDone.setOnClickListener(new HelpDoneListener(this, step, helpImg, helpTxt, helpDone, dlg));

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		// Full screen width and 75 % of its height; for example, a 1920 px tall screen gives 1440.
		dlg.getWindow().getAttributes().width= width;
		dlg.getWindow().getAttributes().height=(int) (height*0.75);
		dlg.getWindow().getAttributes().windowAnimations = R.style.help_dialog_style;
		dlg.show();
	}

	/**
	 * The progress dialog is shown first. Any earlier Facebook ad is destroyed and nulled before a
	 * new one is made, and VIDEO caching is requested. Exceptions are swallowed.
	 */
	private void loadFacebookInterstitial(){
		try {
			adDialog = new ProgressDialog(Activity_Suit.this);
			adDialog.setMessage("Showing AD");
			adDialog.setCancelable(false);
			adDialog.show();
			if(fbInterstitialAd != null){
				fbInterstitialAd.destroy();
				fbInterstitialAd = null;
			}
			fbInterstitialAd = new com.facebook.ads.InterstitialAd(Activity_Suit.this, getResources().getString(R.string.FB_interstitialAd_Suit));
			fbInterstitialAd.setAdListener(new FacebookInterstitialListener(this));
			fbInterstitialAd.loadAd(EnumSet.of(com.facebook.ads.CacheFlag.VIDEO));
		} catch (Exception e) {
		}
	}



	/**
	 * Ad cleanup is wrapped in a catch so that super.onDestroy always runs.
	 */
	@Override
	protected void onDestroy() {
		try {
			if (fbBannerAd != null) {
				fbBannerAd.destroy();
			}
			if (fbInterstitialAd != null) {
				fbInterstitialAd.destroy();fbInterstitialAd = null;
			}
			if(adDialog.isShowing() || adDialog != null){
				adDialog.dismiss();
			}
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * The Facebook interstitial is destroyed on every pause, but the field keeps its reference.
	 */
	@Override
	protected void onPause() {
		try {
			if (fbInterstitialAd != null) {
				fbInterstitialAd.destroy();
			}
			if(adDialog.isShowing() || adDialog != null){
				adDialog.dismiss();
			}
		} catch (Exception e) {
		}
		super.onPause();
	}


}
