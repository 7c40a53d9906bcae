/*
 * Shared static helpers for the app's screens: sizing views from display metrics, picking market-
 * or layout-specific activities, loading and scaling question and answer images, wrapping text in
 * HTML for web views, and building dialogs, toasts, animations and support mails. Image loading
 * runs getOriginalBitmap, then getInputStream over each configured folder, then getBitmap, which
 * reads the whole stream into memory and decodes it downsampled toward 800x800 pixels. getGraphics
 * then rescales the result by a zoom factor from ApplicationDetails. The orientation helpers and
 * showFullScreen cast the Context to Activity, so callers must pass an Activity there. Crash
 * reporting ties handleLastCrashIfAny, sendMailWithAttachment and getDeviceDetails together
 * through the crash log files.
 */
package com.valvara.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvara.base.R;
import com.valvara.base.activity.AmazonInAppPurchaseActivity;
import com.valvara.base.activity.BlackberryInAppPurchaseActivity;
import com.valvara.base.activity.GoogleInAppPurchaseActivity;
import com.valvara.base.activity.MainActivity;
import com.valvara.base.activity.SamsungInAppPurchaseActivity;
import com.valvara.base.activity.TopicListActivity;
import com.valvara.base.activity.TopicListFragmentActivity;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Question;
import com.valvara.widget.PinchToZoomImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UIUtils implements Constants{

	/**
	 * Description - setTopFrameHeightForChart
	 * @param context
	 * @param topFrame
	 */
	public static void setTopFrameHeightForChart(Context context,
			View topFrame) {
		// Reads the real display metrics from the window manager and sets the frame height to a
		// percentage of the screen height. The percentage depends on orientation, on
		// isScreenLayoutSizeBig and on the activity type.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displaymetrics);
		// put the top bar of height as 55% part of height
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// The division runs first in integer math, so the percentage is slightly below the
			// exact value: 1280 px gives 1280/100 = 12, times 55 = 660 instead of 704.
			topFrame.getLayoutParams().height = (displaymetrics.heightPixels / 100) * 55;
			if (isScreenLayoutSizeBig(context)
					&& context instanceof TopicListFragmentActivity) {
				// On large or xlarge screens hosted by TopicListFragmentActivity, the 55% portrait
				// height is overwritten with 30%.
				topFrame.getLayoutParams().height = (displaymetrics.heightPixels / 100) * 30;
			}
		} else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (isScreenLayoutSizeBig(context)) {
				// lower in case of big layout in landscape
				topFrame.getLayoutParams().height = (displaymetrics.heightPixels / 100) * 55;
			} else{
				// Small and normal screens in landscape get 70%. Orientations other than portrait
				// and landscape leave the layout height untouched.
				topFrame.getLayoutParams().height = (displaymetrics.heightPixels / 100) * 70;
			}
		}
	}

	/**
	 *
	 * @param targetActivity
	 * @param ResourceID
	 * @return
	 */
	public static String getDisplayText(Context targetActivity, int ResourceID) {
		return targetActivity.getResources().getString(ResourceID);
	}

	/**
	 *
	 * @param context
	 * @return
	 */
	public static Intent chooseActivityAccordingtoMarket(Context context) {
		// Stays null for any market other than GOOGLE, AMAZON and SAMSUNG, so callers must check
		// before starting the intent.
		Intent intent = null;
		// Create intent to show the selection window
		TypeOfMarket market = ApplicationDetails.getMarketName();
		if(market == TypeOfMarket.GOOGLE) {
			intent = new Intent(context, GoogleInAppPurchaseActivity.class);
		} else if(market == TypeOfMarket.AMAZON) {
			intent = new Intent(context, AmazonInAppPurchaseActivity.class);
		} else if(market == TypeOfMarket.SAMSUNG) {
			intent = new Intent(context, SamsungInAppPurchaseActivity.class);
		} 
		return intent;
	}

	public static Typeface getFont(AssetManager assets, String filename) {
		// Builds a new Typeface from the asset file on every call; nothing is cached here.
		return Typeface.createFromAsset(assets, filename);
	}

	/**
	 * Converts DPS (Display Independent Pixels) to Pixels to set the size
	 * in any screen resolution.
	 *
	 *
	 * @return
	 */
	public static int convertDPToPixels(DisplayMetrics displayMetrics, int DPs) {
		// Scales by the display's density factor and truncates toward zero, e.g. 44 dp at density
		// 2.0 gives 88 px, and 35 dp at density 1.5 gives 52 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				DPs, displayMetrics);
	}

	/**
	 *
	 * @param context
	 * @param fileName
	 * @param isTablet
	 * @return
	 * @throws ValvaraException
	 */
	public static Bitmap getAboutGraphics(Context context,String fileName, boolean isTablet) throws ValvaraException{
		// Only the "@2x.png" variant is looked up, through the class loader of the context's class
		// rather than the asset manager.
		String graphicFileName = fileName + "@2x.png";
		InputStream inputStream = context.getClass().getClassLoader().getResourceAsStream(graphicFileName);
		Bitmap bitmap = null;
		// A missing resource is reported as a ValvaraException instead of a null bitmap.
		if(inputStream == null ) {
			throw new ValvaraException("Image File Not found " + fileName);
		} else {
			try {
				// Goes through the same downsampling decode as question images, so large files
				// come back reduced toward 800x800.
				bitmap = getBitmap(inputStream);
			} catch (IOException e) {
				throw new ValvaraException("Error while reading inputStream for file " + fileName);
			} finally {
				// The stream is closed in every case. A close failure throws from finally and so
				// replaces any exception thrown during decoding.
				try {
					inputStream.close();
				} catch (IOException e) {
					throw new ValvaraException("Error while closing inputStream for file " + fileName);
				}
			}
		}
		return bitmap;
	}

	/**
	 * This method shows the question graphic full screen in a dialog
	 * @throws ValvaraException 
	 */
	public static void showFullScreen(final Context callingContext,
			Question questionObject) throws ValvaraException {
		// Landscape stays the dialog orientation only when decoding returned null; a loaded bitmap
		// always overrides it below.
		int dialogOrientationBasedOnQuestion = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
		int callingContextOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
		// Records the activity's current orientation as a sensor-based value, so it can be
		// restored when the dialog closes. Any orientation other than landscape counts as
		// portrait.
		if (callingContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			callingContextOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
		} else {
			callingContextOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
		}

		// image view for dialog
		final ImageView preview = new ImageView(callingContext);
		// The plain preview fills the dialog and is centered. It is used only when zooming is not
		// supported.
		RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		previewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		previewLayoutParams.setMargins(5, 0, 5, 20);
		preview.setBackgroundColor(Color.WHITE);
		preview.setLayoutParams(previewLayoutParams);

		// Root layout holding the zoomable image and the top strip bar
		final RelativeLayout root = new RelativeLayout(callingContext);
		// The root holds the zoomable image first and the action strip second, so the strip is
		// drawn on top of the image.
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		root.setLayoutParams(rootLayoutParams);

		// PinchToZoomImageView for multi touch image view
		final PinchToZoomImageView customImageView = new PinchToZoomImageView(
				callingContext);
		previewLayoutParams.setMargins(0, 0, 0, 0);
		customImageView.setBackgroundColor(Color.WHITE);
		customImageView.setLayoutParams(previewLayoutParams);
		root.addView(customImageView, previewLayoutParams);

		// top strip bar
		LinearLayout action = new LinearLayout(callingContext);
		action.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams actionLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(convertDPToPixels(callingContext.getResources()
						.getDisplayMetrics(), 44)));
		// Gives the strip a partially transparent black, so the image stays visible beneath it.
		action.setBackgroundColor(Color.parseColor("#75000000"));

		// back btn
		Button back = new Button(callingContext);
		back.setGravity(Gravity.CENTER);
		// The back button takes its background from AppGraphicUtils. Its click listener is
		// attached only after the dialog is shown.
		back.setBackgroundDrawable(AppGraphicUtils.getBack(callingContext));
		LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(
				(convertDPToPixels(callingContext.getResources()
						.getDisplayMetrics(), 35)),
				(convertDPToPixels(callingContext.getResources()
						.getDisplayMetrics(), 35)));
		backParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		// Adds a 10 dp left margin; the button itself is a 35 dp square, centered vertically in
		// the 44 dp strip.
		backParams.setMargins((convertDPToPixels(callingContext.getResources()
				.getDisplayMetrics(), 10)), 0, 0, 0);
		action.addView(back, backParams);

		// Text in action bar
		TextView text = new TextView(callingContext);
		LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textLayoutParams.gravity = Gravity.CENTER;
		text.setGravity(Gravity.CENTER);
		// The strip title shows the question's graphic name as plain text.
		text.setText(questionObject.getGraphic());
		text.setTextColor(Color.WHITE);
		// The text size comes from ApplicationDetails in sp, and the bold style is applied on top
		// of the Roboto asset font.
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 
				ApplicationDetails.getMainScreenTitleTextSize(callingContext));
		text.setTypeface(getFont(callingContext.getAssets(),
				"fonts/Roboto-Regular.ttf"), Typeface.BOLD);
		action.addView(text, textLayoutParams);

		root.addView(action, actionLayoutParams);

		// create the dialog
		final Dialog settingsDialog = new Dialog(callingContext,
				android.R.style.Theme_NoTitleBar_Fullscreen);
		// The dialog is non-cancelable until the image has loaded and it is shown, so it cannot be
		// dismissed half-built.
		settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		settingsDialog.setCancelable(false);
		// Zoom support decides which of the two image views becomes the dialog content. The other
		// view is never attached.
		if (ApplicationDetails.supportsZoomInZoomOutForQuestionGraphics()){
			settingsDialog.setContentView(root);
		} else{
			settingsDialog.setContentView(preview);
		}

		// An application has set the custom orientation based on user screen.
		// So get the selected orientation and after the popup
		// is shown, this lock the orientation and dismiss the popup and set
		// back the previous orientation
		final int restoreOrientation = callingContextOrientation;

		// set the new orientation in below listener
		settingsDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
					KeyEvent event) {
				// Back dismisses the dialog and restores the orientation. Custom question screens
				// get the saved sensor orientation; otherwise the lock is cleared with
				// SCREEN_ORIENTATION_UNSPECIFIED.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					settingsDialog.dismiss();
					// restore the orientation now
					if (ApplicationDetails
							.hasCustomQuestionScreen())
						((Activity) callingContext)
						.setRequestedOrientation(restoreOrientation);
					else
						((Activity) callingContext)
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				}
				// Returning true consumes every key while the dialog is open, not just back.
				return true;
			}
		});

		// A missing image throws ValvaraException before the dialog is shown or the orientation is
		// locked.
		Bitmap bitmap = getFullScreenGraphics(callingContext,
				questionObject.getGraphic(), ApplicationDetails.supportsExpansionFiles());
		// go with orientation based on image size
		if(bitmap != null){
			// A wider-than-tall image locks landscape, while square or taller images lock
			// portrait; for example 1024x768 gives landscape and 600x600 gives portrait.
			if (bitmap.getWidth() > bitmap.getHeight()) {
				dialogOrientationBasedOnQuestion = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
			} else if (bitmap.getWidth() == bitmap.getHeight()) {
				dialogOrientationBasedOnQuestion = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
			} else {
				dialogOrientationBasedOnQuestion = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
			}
		}
		// The bitmap goes into whichever view was set as content above.
		if(ApplicationDetails.supportsZoomInZoomOutForQuestionGraphics())
			customImageView.setImageBitmap(bitmap);
		else
			preview.setImageBitmap(bitmap);

		//lock the orientation
		((Activity) callingContext)
		.setRequestedOrientation(dialogOrientationBasedOnQuestion);

		// show the full screen settings popup and onetouch back button
		settingsDialog.show();
		// Cancelable only from here on, after show. Closing through the back key or the click
		// listeners also restores orientation.
		settingsDialog.setCancelable(true);
		// The preview is only the content when zooming is off. The back button is only visible
		// when zooming is on, inside the root strip.
		preview.setOnClickListener(fullScreenImageViewListener(callingContext, 
				callingContextOrientation, settingsDialog));
		back.setOnClickListener(fullScreenImageViewListener(callingContext, 
				callingContextOrientation, settingsDialog));
	}

	/**
	 * Builds a click handler that dismisses the dialog, then applies the same orientation restore
	 * rule as the back-key listener in showFullScreen.
	 */
	private static View.OnClickListener fullScreenImageViewListener(final Context context, final int callingContextOrientation, 
			final Dialog settingsDialog) {
		return new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				settingsDialog.dismiss();
				// restore the orientation now
				if (ApplicationDetails.hasCustomQuestionScreen())
					((Activity) context).setRequestedOrientation(callingContextOrientation);
				else
					((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			}};
	}

	/**
	 * Get an in animation.
	 *
	 * @param fromXValue
	 *            fromXDelta of animation.
	 * @param toXValue
	 *            toXDelta of animation.
	 * @param fromYValue
	 *            fromYDelta of animation.
	 * @param toYValue
	 *            toYDelta of animation.
	 * @return the animation
	 */
	private static Animation inOutAnimation(float fromXValue, float toXValue,
			float fromYValue, float toYValue) {
		// Deltas are fractions of the parent's size: 1.0 moves by one full parent width. Every
		// slide lasts 390 ms and speeds up as it goes.
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, fromXValue, Animation.RELATIVE_TO_PARENT,
				toXValue, Animation.RELATIVE_TO_PARENT, fromYValue,
				Animation.RELATIVE_TO_PARENT, toYValue);
		animation.setDuration(390);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

	/**
	 * Get an in animation.
	 *
	 * @return The animation.
	 */
	public static Animation inFromRightAnimation() {
		// Starts one parent width to the right and ends in place; it pairs with outToLeftAnimation
		// for a forward transition.
		return inOutAnimation(+1.0f, +0.0f, +0.0f, +0.0f);
	}

	/**
	 * Get an out animation.
	 *
	 * @return The animation.
	 */
	public static Animation outToLeftAnimation() {
		// Moves from in place to one parent width to the left.
		return inOutAnimation(+0.0f, -1.0f, +0.0f, +0.0f);
	}

	/**
	 * Get an in animation.
	 *
	 * @return The animation.
	 */
	public static Animation inFromLeftAnimation() {
		// Starts one parent width to the left and ends in place; it pairs with outToRightAnimation
		// for a backward transition.
		return inOutAnimation(-1.0f, +0.0f, +0.0f, +0.0f);
	}

	/**
	 * Get an out animation.
	 *
	 * @return The animation.
	 */
	public static Animation outToRightAnimation() {
		return inOutAnimation(+0.0f, +1.0f, +0.0f, +0.0f);
	}

	/**
	 *
	 * @return
	 */
	public static Class<?> chooseInAppPurchaseActivityAccordingtoMarket() {
		// Unlike chooseActivityAccordingtoMarket, this also maps BLACKBERRY. Any other market
		// returns null.
		Class<?> app = null;
		if(ApplicationDetails.getMarketName() == TypeOfMarket.GOOGLE) {
			app = GoogleInAppPurchaseActivity.class;
		} else if(ApplicationDetails.getMarketName() == TypeOfMarket.AMAZON) {
			app = AmazonInAppPurchaseActivity.class;
		} else if(ApplicationDetails.getMarketName() == TypeOfMarket.SAMSUNG) {
			app = SamsungInAppPurchaseActivity.class;
		} else if(ApplicationDetails.getMarketName() == TypeOfMarket.BLACKBERRY) {
			app = BlackberryInAppPurchaseActivity.class;
		}
		return app;
	}

	/**
	 *
	 * @param context
	 * @return
	 */
	public static Class<?> chooseTargetActivityBasedOnApplicationType(Context context) {
		Class<?> targetActivity = null;
		// Apps with a main screen always go to MainActivity. Topic-only apps use the fragment
		// activity on large or xlarge screens and TopicListActivity otherwise; any other type
		// returns null.
		if(ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_MAIN_AND_TOPIC_SCREEN ||
				ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_MAIN_SCREEN)
			targetActivity = MainActivity.class;
		else if(ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_TOPIC_SCREEN){
			if(isScreenLayoutSizeBig(context)){
				targetActivity = TopicListFragmentActivity.class;
			} else{
				targetActivity = TopicListActivity.class;
			}
		}
		return targetActivity;
	}

	/**
	 * code for adding buy full version button
	 * @return
	 */
	public static Button getBuyFullVersionButton(Context context, View button){
		// The view passed in must be a Button, or the cast throws ClassCastException.
		Button buyFullVersionBtn = (Button)button;
		// Full versions get the button back untouched. Lite versions make it visible and styled.
		if(!Utils.isFullVersion(context)){
			//get reference
			buyFullVersionBtn.setVisibility(View.VISIBLE);
			//set font
			Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
			// The later setTypeface(null, BOLD) call replaces this asset font with the default
			// bold typeface.
			buyFullVersionBtn.setTypeface(custom_font);
			//text color
			buyFullVersionBtn.setTextColor(Color.rgb(29, 66, 118));
			//text size
			buyFullVersionBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			//set bold
			buyFullVersionBtn.setTypeface(null, Typeface.BOLD);
			//set text
			buyFullVersionBtn.setText(getDisplayText(context, R.string.get_full_version));
		}
		return buyFullVersionBtn;
	}

	/**
	 * Called by decodeSampledBitmapFromResourceMemOpt
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Uses the smaller of the two rounded ratios. A 1600x1200 image with an 800x800 request
		// gives round(1.5)=2 and round(2.0)=2, so 2; a 1000x900 image rounds both ratios to 1, so
		// it is not downsampled.
		int inSampleSize = 1;
		final int height = options.outHeight;
		final int width = options.outWidth;
		if (height > reqHeight || width > reqWidth) {
			// Calculate ratios of height and width to requested height and width
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			// Choose the smallest ratio as inSampleSize value, this will guarantee
			// a final image with both dimensions larger than or equal to the
			// requested height and width.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * called by getBitmap
	 * @param stream
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 * @throws IOException 
	 */
	private static Bitmap decodeSampledBitmapFromResourceMemOpt(InputStream stream,
			int reqWidth, int reqHeight) throws IOException {
		// The stream is copied into a growing array so it can be decoded twice, once for bounds
		// and once for pixels.
		byte[] byteArr = new byte[0];
		byte[] buffer = new byte[1024];
		int len;
		int count = 0;
		// Each time the data would overflow, the array is reallocated to twice the needed size.
		// The first 1024-byte read allocates 2048; a third read at count 3072 grows it to 6144.
		// Zero-length reads are skipped.
		while ((len = stream.read(buffer)) > -1) {
			if (len != 0) {
				if (count + len > byteArr.length) {
					byte[] newbuf = new byte[(count + len) * 2];
					System.arraycopy(byteArr, 0, newbuf, 0, count);
					byteArr = newbuf;
				}
				System.arraycopy(buffer, 0, byteArr, count, len);
				count += len;
			}
		}
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only pass fills outWidth and outHeight without allocating pixels, which
		// calculateInSampleSize needs.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(byteArr, 0, count, options);
		// If the bytes cannot be decoded, the bounds stay non-positive and the sample size stays
		// 1; the second decode then returns null.
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inPurgeable = true;
		options.inInputShareable = true;
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		// The second pass decodes only the first count bytes, since the tail of the array is
		// unused capacity.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		return BitmapFactory.decodeByteArray(byteArr, 0, count, options);
	}

	/**
	 *
	 * @param inputStream
	 * @return
	 */
	private static Bitmap getBitmap(InputStream inputStream) throws IOException{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
		options.inScaled = false;
		options.inPurgeable = true;
		// Every stream is decoded against a fixed 800x800 target, whatever the display size.
		return decodeSampledBitmapFromResourceMemOpt(inputStream, 800, 800);
	}

	/**
	 * This method opens the Email application
	 * and provides the developers email address 
	 * and the subject prefilled
	 * @param bodyContent if any content needs to be added by default
	 */
	public static void sendMail(Context context,
			String subject, String bodyContent) {

		// Opens a share-style send intent addressed to the support address from
		// ApplicationDetails, with the device report appended to the body.
		Intent email = new Intent(Intent.ACTION_SEND);
		/* Fill it with Data */
		email.setType("plain/text");
		email.putExtra(Intent.EXTRA_EMAIL,new String[] { ApplicationDetails.getSupportURL() });
		email.putExtra(Intent.EXTRA_SUBJECT, subject);
		// A null body becomes empty, so the mail still carries the device details after three
		// blank lines.
		if (bodyContent == null)
			bodyContent = "";
		bodyContent = bodyContent + "\n\n\n"
				+ UIUtils.getDeviceDetails(context);
		email.putExtra(Intent.EXTRA_TEXT, bodyContent);

		/* Launches Intent */
		try{
			// With no app able to handle the intent, a toast asks the user to configure email
			// instead of the exception escaping.
			context.startActivity(email);
		} catch(ActivityNotFoundException e){
			Toast.makeText(context, getDisplayText(context, R.string.configure_your_email), Toast.LENGTH_SHORT).show();
		}
	}

	private static int sizeForEmbeddedImage(String content, Context context) {
		// <img src="data/question_images/Graphics/Biology/note1~iphone.png" height="25" width="25" >
		// <mathtype src="data/question_images/Graphics/Biology/1367560792065~ipad" height="57" width="355">

		int realheightOfImage = 0;
		// Matches only when height comes before width, preceded by whitespace and followed by
		// optional whitespace and ">". Other attribute orders are not counted.
		Pattern regex = Pattern.compile("\\s+height=\"(\\d+)\"\\s+width=\"(\\d+)\"\\s*>");
		Matcher regexMatcher = regex.matcher(content);
		// Keeps the tallest height among all matches, e.g. heights 25 and 57 give 57. With no
		// match the result stays 0.
		while (regexMatcher.find()) {
			int heightOfImage = Integer.parseInt(regexMatcher.group(1));
			if (heightOfImage > realheightOfImage)
				realheightOfImage = heightOfImage;
		}
		// The height is read as dp and converted to pixels, so 57 at density 2.0 becomes 114 px.
		realheightOfImage = convertDPToPixels(
				context.getResources().getDisplayMetrics(), realheightOfImage);
		return realheightOfImage;
	}

	public static int getHtmlHeight(Context context, String content,
			String answer, int minCellHeight, int fontSize, Typeface custom_font,
			int left, int top, int right, int bottom) {

		// Adds the measured text height to the tallest embedded image height. For example, 60 px
		// of text plus a 114 px image gives 174, which is raised to minCellHeight if that is
		// larger.
		int heightBasedOnText = getHeight(context, content, fontSize,
				custom_font, left, top, right, bottom);
		int heightBasedOnOtherContent = 0;
		// For mathtype content the image sizes are read from the answer string; for img content
		// they are read from the content itself.
		if (content.contains("<mathtype ")) {
			heightBasedOnOtherContent = sizeForEmbeddedImage(answer, context);
		} else if (content.contains("<img ")) {
			heightBasedOnOtherContent = sizeForEmbeddedImage(content, context);
		}

		int totalHeight = heightBasedOnText +heightBasedOnOtherContent;
		if(totalHeight < minCellHeight)
			totalHeight = minCellHeight;
		return totalHeight;
	}

	/**
	 *
	 * @param context
	 * @param content
	 * @param minCellHeight
	 * @param fontSize
	 * @param custom_font
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @return
	 */
	public static int getPlainTextHeight(Context context, String content,
			int minCellHeight, int fontSize, Typeface custom_font,
			int left, int top, int right, int bottom) {
		// The same text measurement without image sizes, raised to at least minCellHeight.
		int height = getHeight(context, content, fontSize, custom_font,
				left, top, right, bottom);
		if(height < minCellHeight)
			height = minCellHeight;
		return height; 
	}

	private static int getHeight(Context context, String content,
			int fontSize, Typeface custom_font, int left, int top, int right,
			int bottom) {
		// Measures a throwaway TextView that is never attached, using the same text, typeface,
		// padding and sp size as the real cell.
		TextView test = new TextView(context);
		test.setText(content);
		test.setTypeface(custom_font);
		test.setPadding(left, top, right, bottom);
		test.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		WindowManager wm = ((WindowManager) (context).getSystemService(Context.WINDOW_SERVICE));
		wm.getDefaultDisplay().getMetrics(displaymetrics);
		int measureWidth = 0;
		// The width limit depends on orientation. An undefined orientation leaves it 0, which
		// gives an AT_MOST spec of zero width.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) 		
			measureWidth = displaymetrics.widthPixels;
		else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) 
			measureWidth = displaymetrics.heightPixels;

		// The width is an upper bound and the height is unconstrained, so the measured height
		// grows with the number of wrapped lines.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(measureWidth,
				View.MeasureSpec.AT_MOST);
		int heightSpec = View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

		test.measure(widthSpec, heightSpec);
		int textHeight = test.getMeasuredHeight();
		test = null;
		return textHeight;
	}

	/**
	 * returns the html text for question with instruction and
	 * note text
	 * @param instruction
	 * @param questionWithNote
	 * @param minCellHeight
	 * @param context
	 * @return
	 */
	public static String getHtmlTextForQuestionWithInstruction(
			String instruction, String questionWithNote, int minCellHeight,
			Context context) {
		StringBuffer htmlContent = new StringBuffer();
		String beginningHtml = "<html><head>  <style type=\"text/css\">body,html { "
				+ "font-family: MyCustomFont;  src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\");  font-size:FONT-SIZEpt; text-align: center;line-height: normal; color:#000000; text-shadow:0pt 1.0pt #ffffff;} #i1{ text-align:left; font-size:75%; color:COLOR;} #p1{ margin-top:5pt;}</style></head><body>";
		// The uppercase COLOR token is replaced literally. The lowercase "color:" property names
		// are untouched because matching is case-sensitive.
		beginningHtml = beginningHtml.replace("COLOR", ApplicationDetails.getInstructionTextColor());
		beginningHtml = beginningHtml.replaceAll("FONT-SIZE", String.valueOf(ApplicationDetails.getWebViewFontSizeInPt(context)));
		String endHtml = "</body></html>";
		htmlContent.append(beginningHtml);
		htmlContent.append("<div id=\"i1\"><i>" + instruction + "</i></div>");
		// Newlines in the question become <BR> tags, so line breaks survive HTML rendering.
		htmlContent.append("<p id=\"p1\">"+questionWithNote.replace("\n", "<BR>")+"</p>");
		htmlContent.append(endHtml);
		return htmlContent.toString();
	}

	public static String getHtmlText(String text, int minCellHeight,
			boolean isQuestion, Context context) throws ValvaraException{
		// Text without "<" is returned unchanged; only markup is wrapped in a styled HTML page.
		if (text.contains("<")) {
			StringBuffer htmlContent = new StringBuffer();
			String beginningHtml;
			String endHtml;
			// Questions get a float div and a table, both sized to minCellHeight in px, so the
			// content is centered within at least that height.
			if (isQuestion) {
				beginningHtml = "<html><head>  <style type=\"text/css\">body,html,table { font-family: MyCustomFont; "
						+ " src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\");  font-size:FONT-SIZEpt;} "
						+ "body,html {text-align: center;vertical-align:middle;line-height: normal; margin: 0;"
						+ "padding: 0;width: 100%;height: 100%;}html {display: table;vertical-align: middle;text-align: center;}"
						+ "body {vertical-align: middle;text-align: center;}"
						+ ".minHeight { float:right; width:1px; height:MIN-CELL-HEIGHTpx; }</style></head>"
						+ "<body><div class=\"minHeight\"></div><table height=MIN-CELL-HEIGHTpx align=center><tr><td align=center>";

				beginningHtml = beginningHtml.replaceAll("FONT-SIZE", String.valueOf(ApplicationDetails.getWebViewFontSizeInPt(context)));
				// Uses replaceAll, so both MIN-CELL-HEIGHT tokens are filled; e.g. 120 gives
				// "height:120px" and "height=120px".
				beginningHtml = beginningHtml.replaceAll("MIN-CELL-HEIGHT", String.valueOf(minCellHeight));
				endHtml = "</td></tr></table> </body></html>";
			} else {
				beginningHtml = "<html><head>  <style type=\"text/css\">body,html { font-family: MyCustomFont;"
						+ "  src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\");  font-size:FONT-SIZEpt; "
						+ "text-align: center;vertical-align:middle;line-height: normal; margin: 0;"
						+ "padding: 0;width: 100%;height: 100%;}html {display: table;vertical-align: "
						+ "middle;text-align: center;}body {display: table-cell;vertical-align: middle;text-align: center;} </style></head><body>";
				beginningHtml = beginningHtml.replaceAll("FONT-SIZE", String.valueOf(
						ApplicationDetails.getWebViewFontSizeInPt(context)));
				endHtml = "</body></html>";
			}
			htmlContent.append(beginningHtml);
			// Mathtype tags are rewritten before img tags, and each step runs only when its marker
			// text appears.
			if(text.contains("mathtype"))
				text = Utils.parseMathType(text, context, isQuestion);
			if(text.contains("<img src"))
				text = Utils.parseImageType(text, context, isQuestion);
			htmlContent.append(text);
			htmlContent.append(endHtml);
			text = htmlContent.toString();
		}
		return text;
	}

	/**
	 * Checks if the handset is XLARGE or LARGE
	 * @param context
	 * @return true if screen is large or xlarge else false.
	 */
	public static boolean isScreenLayoutSizeBig(Context context){
		// Extra-large layouts count too, which the LARGE check alone would miss.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & 
				Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((context.getResources().getConfiguration().screenLayout & 
				Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return xlarge || large;
	}

	/**
	 * to load the bitmap without scaling depending upon density.
	 * @param context
	 * @param imageName
	 * @return
	 * @throws ValvaraException 
	 */
	public static Bitmap getGraphics(final Context context, String imageName) throws ValvaraException {
		// Carousel images use a zoom factor from ApplicationDetails that does not depend on the
		// loaded bitmap.
		Bitmap bitmap = getOriginalBitmap(context, imageName, ApplicationDetails.supportsExpansionFiles());
		float zoomFactor = ApplicationDetails.getZoomFactorOfCarouselImage(context);
		return getBitmap(context, imageName, bitmap, zoomFactor);
	}

	/**
	 * to load the bitmap without scaling depending upon density.
	 * @param context
	 * @param imageName
	 * @param isQuestion
	 * @return
	 * @throws ValvaraException 
	 */
	public static Bitmap getGraphics(String imageName, boolean isQuestion, Context context) throws ValvaraException {
		Bitmap bitmap = getOriginalBitmap(context, imageName, ApplicationDetails.supportsExpansionFiles());
		// Here the zoom factor depends on the loaded bitmap itself, because small answer images
		// are treated as mathtype.
		float zoomFactor = getZoomFactorOfGraphics(context, isQuestion, bitmap);
		return getBitmap(context, imageName, bitmap, zoomFactor);
	}

	public static Bitmap getBitmap(Context context, String imageName,
			Bitmap bitmap, float zoomFactor) {
		// A factor of exactly 1 returns the same bitmap; any other factor scales both sides, e.g.
		// 0.8 turns 400x300 into 320x240.
		if (zoomFactor != 1) {
			if (ApplicationDetails.isLoggingEnabled())
				System.out.println("Webrichlog getting bitmap for "
						+ imageName);
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
					(int) (bitmap.getWidth() * zoomFactor),
					(int) (bitmap.getHeight() * zoomFactor), true);
			// The source bitmap is recycled after scaling, so callers must use only the returned
			// bitmap afterwards.
			bitmap.recycle();
			bitmap = scaledBitmap;
		}
		return bitmap;
	}

	private static Bitmap getFullScreenGraphics(Context context, String imageName, boolean isExternal) throws ValvaraException {
		// Full-screen images skip zoom scaling but still go through the 800x800 downsampling in
		// getBitmap.
		return getOriginalBitmap(context, imageName, isExternal);
	}

	public static boolean shouldUseIPadImage(Context context) {
		// Collects orientation, pixel size and densityDpi and passes the decision to
		// ApplicationDetails.
		int heightPixels = context.getResources().
				getDisplayMetrics().heightPixels;
		int widthPixels = context.getResources().
				getDisplayMetrics().widthPixels;
		int orientation = context.getResources().
				getConfiguration().orientation;
		int densityDpi = context.getResources().
				getDisplayMetrics().densityDpi;
		return ApplicationDetails.
				shouldUseIPadImage(orientation, widthPixels, heightPixels, densityDpi);
	}

	/**
	 * for answers, first check if image is mathtype 
	 * @param isQuestion
	 * @param bitmap
	 * @return
	 */
	public static float getZoomFactorOfGraphics(Context context,
			boolean isQuestion, Bitmap bitmap) {
		int height = context.getResources().getDisplayMetrics().heightPixels;
		int width = context.getResources().getDisplayMetrics().widthPixels;
		int orientation = context.getResources().
				getConfiguration().orientation;
		float zoomFactor = 1.0f;
		int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
		// Questions take their factor from ApplicationDetails; answers first check for
		// mathtype-sized images.
		if (isQuestion) {
			zoomFactor = ApplicationDetails.getZoomFactorOfQuestionGraphics(orientation, 
					width, height, densityDpi, isQuestion);
		} else {
			if (ApplicationDetails.supportsMathType()
					&& isBitmapMathType(bitmap)) {
				// Mathtype answers are shrunk to 0.8 when the ~ipad.png variant is in use and left
				// at 1 otherwise.
				if (shouldUseIPadImage(context))
					zoomFactor = 0.8f;
				else
					zoomFactor = 1f;
			} else {
				zoomFactor = ApplicationDetails.getZoomFactorOfAnswerGraphics(orientation, 
						width, height, densityDpi, shouldUseIPadImage(context));
			}
		}
		return zoomFactor;
	}

	private static boolean isBitmapMathType(Bitmap bitmap) {
		// Counts as mathtype when both sides are at most 280 px, e.g. 280x120 qualifies and
		// 281x100 does not.
		return bitmap.getWidth() <= 280 && bitmap.getHeight() <= 280;
	}

	/**
	 * Loads the original bitmap, choosing iPad or iPhone graphics
	 * for this device
	 * @param context
	 * @param imageName
	 * @return
	 * @throws ValvaraException 
	 */
	public static Bitmap getOriginalBitmap(Context context, String imageName, boolean isExternalFile)
			throws ValvaraException {
		// Decides the ~ipad.png or ~iphone.png variant from the current display, then delegates.
		return getOriginalBitmap(context, imageName, shouldUseIPadImage(context), isExternalFile);
	}

	/**
	 * will be used when all needed is original bitmap and want to test the height and width
	 * @param context
	 * @param imageName
	 * @param shouldUseIPadImage
	 * @param isExternal
	 * @return
	 * @throws ValvaraException 
	 */
	public static Bitmap getOriginalBitmap(Context context, String imageName,
			boolean shouldUseIPadImage, boolean isExternal) throws ValvaraException {
		// load the bitmap at original size
		InputStream inputStream = null;
		// Folders are tried in the order ApplicationDetails returns them, and the first one
		// yielding a stream wins.
		for (String folderName : ApplicationDetails.getImageFolderNames(context)) {
			inputStream = getInputStream(context, folderName, 
					imageName, shouldUseIPadImage, isExternal);
			if(inputStream != null){
				break;
			}
		}
		Bitmap bitmap = null;
		// No folder had the image, so the lookup fails with an exception instead of returning
		// null.
		if (inputStream == null) {
			throw new ValvaraException("Image File Not found " + imageName);
		} else {
			try {
				bitmap = getBitmap(inputStream);
			} catch (IOException e) {
				throw new ValvaraException(
						"Error while reading inputStream for file " + imageName);
			} finally {
				try {
					inputStream.close();
				} catch (IOException e) {
					throw new ValvaraException(
							"Error while closing inputStream for file "
									+ imageName);
				}
			}
		}
		return bitmap;
	}

	private static InputStream getInputStream(Context context, String folderName, String imageName, 
			boolean shouldUseIPadImage, boolean isExternal) throws ValvaraException {
		String finalFilename = null;
		// The device-specific suffix is preferred. If that file is absent, the plain ".png" name
		// is used; if that one is missing too, the stream is null.
		String suffix = "~ipad.png";
		if (!shouldUseIPadImage) {
			suffix = "~iphone.png";
		}
		String graphicFileName = folderName + imageName + suffix;
		// The existence check and the later open use the same source, either external storage or
		// the class loader.
		if (fileExists(context, graphicFileName, isExternal)) {
			finalFilename = graphicFileName;
		} else {
			finalFilename = folderName + imageName + ".png";
		}
		return getInputStream(context, finalFilename, isExternal);
	}

	private static InputStream getInputStream(Context context,
			String fileName, boolean isExternal) throws ValvaraException {
		InputStream inputStream = null;
		// External files resolve against the app data directory on external storage. A missing
		// file yields null so the next folder can be tried.
		if(isExternal){
			try {
				inputStream = new FileInputStream(Utils.getFullPathOfAppDataDirectoryOnExternalStorage(context) + fileName);
			} catch (FileNotFoundException e) {
				//ignore as could be other folder
			} 
		} else{
			// Internal files come from the class loader of the context's class and give null when
			// absent.
			inputStream = context
					.getClass().getClassLoader()
					.getResourceAsStream(fileName);
		}
		return inputStream;
	}

	private static boolean fileExists(Context context, String fileName, boolean isExternal) {
		boolean isPresent = false;
		// External checks test the file on disk. Internal checks only look for a resource URL and
		// do not open it.
		if(isExternal){
			File file = new File(Utils.getFullPathOfAppDataDirectoryOnExternalStorage(context) + fileName);
			if(file != null && file.exists())
				isPresent = true;
		} else{
			URL fileURL = context.getClass().getClassLoader().getResource(fileName);
			if(fileURL != null)
				isPresent = true;
		}
		return isPresent;
	}

	/**
	 * lock the current orientation
	 */
	public static void lockCurrentOrientation(Context context) {
		((Activity) context).setRequestedOrientation(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
	}

	/**
	 * Unlocks the screen rotation
	 */
	public static void unlockOrientation(Context context) {
		((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	/**
	 * set method for screen orientation
	 * @param context
	 * @param orientation
	 * @param deviceType
	 */
	public static void setOrientation(Context context, int orientation, Devices deviceType){
		// PHONE applies the orientation only on screens below large size, TABLET only on large or
		// xlarge screens, and ALL on every device.
		switch(deviceType){
		case PHONE:
			if(!isScreenLayoutSizeBig(context))
				((Activity) context).setRequestedOrientation(orientation);
			break;
		case TABLET:
			if(isScreenLayoutSizeBig(context))
				((Activity) context).setRequestedOrientation(orientation);
			break;
		case ALL:
			((Activity) context).setRequestedOrientation(orientation);
			break;
		}
	}

	public static Bitmap getBitmapFromAssets(Context context, String assetName)
	{
		Bitmap bitmap;
		InputStream input;
		try {
			AssetManager assetManager = context.getAssets();
			// Reads from the asset manager. Any failure, including a missing asset, returns null
			// instead of throwing.
			input = assetManager.open(assetName);
			bitmap = BitmapFactory.decodeStream(input);
			input.close();
		} catch (Exception e) {
			bitmap = null;
		}
		return bitmap;
	}

	public static AlertDialog buildInfoAlertAndQuitDialog(String msg, final Context context) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(getDisplayText(context, R.string.info));
		// Concatenating with "" turns a null message into the text "null".
		builder.setMessage("" + msg);
		builder.setCancelable(false);
		// The dialog cannot be cancelled, so OK is the only way out, and it finishes the activity;
		// the context must be an Activity.
		builder.setPositiveButton(getDisplayText(context, R.string.ok),
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				((Activity)context).finish();
			}});
		return builder.create();
	}

	public static AnimationSet slideOutDownAnimation(){
		AnimationSet set =new AnimationSet(true);
		// Translates downward along Y from the view's place, the delta measured in multiples of
		// its own height, over 500 ms.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,100.0f);
		animation.setDuration(500);
		set.addAnimation(animation);
		return set;
	}

	public static AnimationSet slideUpDialogAnimation(){
		AnimationSet set = new AnimationSet(true);
		// The reverse slide: starts offset downward by the same self-relative amount and ends in
		// place, over 500 ms.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,100.0f,Animation.RELATIVE_TO_SELF,0.0f);
		animation.setDuration(500);
		set.addAnimation(animation);
		return set;
	}

	/**
	 * Provided an unified common method for showing up toast message.
	 * @param context
	 * @param alertMessage
	 */
	public static void toast(Context context, String alertMessage) {
		// Defaults to a short toast at bottom center.
		toast(context, alertMessage, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}

	public static void toast(Context context, String alertMessage, int duration, int gravity) {
		Toast toast =  Toast.makeText(context, alertMessage, duration);
		// Takes the stock message TextView from the toast's view to resize its text in sp from
		// ApplicationDetails.
		TextView view = (TextView) toast.getView().findViewById(android.R.id.message); 
		toast.setGravity(gravity, 0, 0);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, ApplicationDetails.getTextViewFontSizeInSP(context));
		toast.show();
	}

	/**
	 * Handle last crash under main oncreate .Only to be called once.
	 * If user wants to send crash errorTrace report should be sent else should be deleted.
	 */
	public static void handleLastCrashIfAny(final Context context) {		
		// A send.txt left from an earlier report is deleted first, so each launch starts without a
		// pending attachment.
		final File renamedFile = new File(Utils.getParentPathOfCrashLogFile(context), "send.txt");
		if(renamedFile.exists()){
			renamedFile.delete();
		}
		final File file = new File(Utils.getParentPathOfCrashLogFile(context), "errorTrace.txt");
		// The prompt appears only while errorTrace.txt exists, and it cannot be dismissed without
		// choosing an answer.
		if(file.exists()){
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
			alertDialog.setTitle(getDisplayText(context, R.string.report_crash)); 
			alertDialog.setCancelable(false);
			alertDialog.setMessage(getDisplayText(context, R.string.app_had_crashed));
			alertDialog.setPositiveButton(getDisplayText(context, R.string.report), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					// The log is renamed to send.txt before mailing. The mail app reads that file,
					// and the next launch deletes it.
					file.renameTo(renamedFile);
					sendMailWithAttachment(context, renamedFile);
				}});
			alertDialog.setNegativeButton(getDisplayText(context, R.string.no_thanks),
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Declining deletes the log, so the prompt does not return on the next launch.
					file.delete();
					dialog.cancel();
				}});
			alertDialog.show();
		}
	}

	/**
	 * This method opens the Email application
	 * and provides the developers email address 
	 * and the subject prefilled
	 * @param file the file to attach
	 */
	public static void sendMailWithAttachment(Context context, 
			File file) {
		// Builds a crash report mail with the app name in subject and body and the log file
		// attached.
		Intent email = new Intent(android.content.Intent.ACTION_SEND);
		String subject = getDisplayText(context, R.string.exception_in_android) +
				" : " + ApplicationDetails.getAppFullName();
		String body = "\n" + " " + getDisplayText(context, R.string.application_name) +
				" : " + ApplicationDetails.getAppFullName() +
				"\n " + getDisplayText(context, R.string.apologize_message);
		email.setType("plain/text");
		email.putExtra(Intent.EXTRA_EMAIL, new String[] {ApplicationDetails.getSupportURL()});
		email.putExtra(Intent.EXTRA_TEXT, body);
		email.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		email.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(file));
		// Replaces the earlier "plain/text" type; only the last setType call takes effect.
		email.setType("message/rfc822");
		try {
			context.startActivity(email);    
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(context, getDisplayText(context, R.string.configure_your_email), 
					Toast.LENGTH_SHORT).show();
		}
	}

	public static String getDeviceDetails(Context context) {
		StringBuffer result = new StringBuffer();
		try {
			PackageManager pm = context.getPackageManager();
			// The package lookup comes before any text is appended, so if it fails the method
			// returns an empty string.
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			// marketName
			result.append("Market  : "+ApplicationDetails.getMarketName());
			result.append("\n");
			// application version
			result.append("Application Version Code : "+pi.versionCode);
			result.append("\n");
			result.append("Application Version Name : "+pi.versionName);
			result.append("\n");
			result.append("Application Package Name : "+pi.packageName);
			result.append("\n");
			result.append("Full or Lite : " + (Utils.isFullVersion(context) ? "Full" : "Lite"));
			result.append("\n");
			// showing the file path
			result.append("FilePath : " + context.getFilesDir().getAbsolutePath());
			result.append("\n");
			result.append("Android Version : " + Build.VERSION.RELEASE);
			result.append("\n");
			result.append("Board : " + Build.BOARD);
			result.append("\n");
			result.append("Brand : " + Build.BRAND);
			result.append("\n");
			result.append("Device : " + Build.DEVICE);
			result.append("\n");
			result.append("Display : " + Build.DISPLAY);
			result.append("\n");
			result.append("Hardware : " + Build.HARDWARE);
			result.append("\n");
			result.append("Manufacturer : " + Build.MANUFACTURER);
			result.append("\n");
			result.append("SDK : " + Build.VERSION.SDK_INT);
			result.append("\n");
			result.append("Host : " + Build.HOST);
			result.append("\n");
			result.append("ID : " + Build.ID);
			result.append("\n");
			result.append("Model : " + Build.MODEL);
			result.append("\n");
			result.append("Product : " + Build.PRODUCT);
			result.append("\n");
			result.append("Tags : " + Build.TAGS);
			result.append("\n");
			result.append("Time : " + Build.TIME);
			result.append("\n");
			result.append("Type : " + Build.TYPE);
			result.append("\n");
			result.append("User : " + Build.USER);
			result.append("\n");
			result.append("Total Internal memory in MB : " + Utils.getTotalInternalMemorySizeInMB());
			result.append("\n");
			result.append("Available Internal memory in MB : " + Utils.getAvailableInternalMemorySizeInMB());
			result.append("\n");
			result.append("Space Needed for Data in External Storage MB : " +
					Utils.getMemoryNeededForDataInExternalStorageInMB(context));
			result.append("\n");
			result.append("Space Available In External Storage in MB : " +
					Utils.getAvailableSpaceInExternalStorageInMB());
			result.append("\n");
			result.append("App Data folder file count : " + ApplicationDetails.getDataFilesCount());
			result.append("\n");
			result.append("Device Data folder path : " + Utils.getFullPathOfAppDataDirectoryOnExternalStorage(context));
			result.append("\n");
			result.append("Device Data folder size in MB : " + Utils.getDeviceDataFolderSizeInMB(context));
			result.append("\n");
			result.append("Device Data folder file count: " + Utils.getDeviceDataFolderFileCount(context));
			result.append("\n\n");
			result.append("Device Data folder content: " + Utils.getDeviceDataFolderContent(context));
			result.append("\n\n");
			// Ends the report with the display summary and then a one-line device summary.
			result.append(getDisplayInfo(context.getResources()));
			result.append("\n");
			result.append(getDeviceInfo());
			result.append("\n");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result.toString();
	}

	/**
	 *
	 * @return
	 */
	private static String getDeviceInfo() {
		// A compact single-line summary of fields that the longer report also lists line by line.
		return  "DeviceInfo: Device=" + Build.DEVICE + ",Hardware=" + 
				Build.HARDWARE + ",Manufacturer=" + Build.MANUFACTURER +
				",Model=" + Build.MODEL + ",Product=" + Build.PRODUCT +
				",SDK=" + Build.VERSION.SDK_INT;
	}
	
	/**
	 * returns the density of the display like 
	 * density_low, density_medium
	 * @param context
	 */
	public static int getDensity(Context context){
		// Returns the raw dpi value, e.g. 160 for medium density, not a category name.
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	/**
	 * this method returns the display information for the dvice
	 * density xdpi ydpi layout size etc
	 * @param resources
	 * @return string containing density information
	 */
	private static String getDisplayInfo(Resources resources) {
		// Builds a semicolon-separated display summary. Any exception or error stops it early and
		// returns whatever was appended so far.
		StringBuffer result = new StringBuffer();
		result.append("DisplayInfo: ");
		try{
			DisplayMetrics metrics = resources.getDisplayMetrics();
			float density = metrics.density;
			result.append("Density=").append(density);

			int densityDpi = metrics.densityDpi;
			result.append(";densityDpi=").append(densityDpi);
			// Only these five constants get a label; any other dpi, e.g. 480, is tagged (UNKNOWN).
			switch (densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				result.append("(DENSITY_LOW)");
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				result.append("(DENSITY_MEDIUM)");
				break;
			case DisplayMetrics.DENSITY_HIGH:
				result.append("(DENSITY_HIGH)");
				break;
			case DisplayMetrics.DENSITY_TV: // this will be strange
				// as tv may be poor and does not need
				result.append("(DENSITY_TV)");
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				result.append("(DENSITY_XHIGH)");
				break;
			default:
				result.append("(UNKNOWN)");
				break;
			}

			int heightPixels = metrics.heightPixels;
			float scaledDensity = metrics.scaledDensity;
			int widthPixels = metrics.widthPixels;
			float xdpi = metrics.xdpi;
			float ydpi = metrics.ydpi;
			result.append(";scaledDensity=").append(scaledDensity);
			result.append(";heightPixels=").append(heightPixels);
			result.append(";widthPixels=").append(widthPixels);
			result.append(";xdpi=").append(xdpi);
			result.append(";ydpi=").append(ydpi);
			
			// Estimates the diagonal from pixels per inch: 720 px at 320 xdpi is 2.25 in, 1280 px
			// at 320 ydpi is 4 in, and sqrt(5.0625 + 16) gives about 4.59.
			double x = Math.pow(metrics.widthPixels/metrics.xdpi,2);
			double y = Math.pow(metrics.heightPixels/metrics.ydpi,2);
			double screenInches = Math.sqrt(x+y);
			// Locale.US forces a dot as the decimal separator, so Double.valueOf can parse the
			// formatted text back, e.g. "4.59".
			DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
			result.append(";Screen inches="+Double.valueOf(df.format(screenInches)));

			// Masks out the size bits of screenLayout. A value matching none of the cases leaves
			// the label empty.
			int layoutSize = (resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
			String layoutSizeStr = "";
			switch (layoutSize) {
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				layoutSizeStr = "large";
				break;
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				layoutSizeStr = "normal";
				break;
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				layoutSizeStr = "small";
				break;
			case Configuration.SCREENLAYOUT_SIZE_UNDEFINED:
				layoutSizeStr = "undefined";
				break;
			// Unknown sizes leave the text empty.
			case Configuration.SCREENLAYOUT_SIZE_XLARGE:
				layoutSizeStr = "xLarge";
				break;
			}
			result.append(";Screen layout size="+layoutSizeStr);
			// Any orientation other than portrait is reported as Landscape.
			result.append(";Orientation="+(resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
					"Portrait" : "Landscape"));
		} catch(Exception e){

		} catch(Throwable e){

		}
		return result.toString();
	}

	/**
	 * Only topic-screen apps get the two items, Settings with id 1 and Info with id 2.
	 */
	public static boolean onDeviceMenuButtonClicked(Context context, Menu menu) {
		if(ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_TOPIC_SCREEN){
			menu.add(Menu.NONE, 1, Menu.NONE, getDisplayText(context, R.string.settings)).
			setIcon(R.drawable.setting).setShortcut('0', 's');
			menu.add(Menu.NONE, 2, Menu.NONE, getDisplayText(context, R.string.info)).
			setIcon(R.drawable.info).setShortcut('0', 'i');
		}
		// Always returns true, so the menu is shown even when no items were added.
		return true;
	}
}
