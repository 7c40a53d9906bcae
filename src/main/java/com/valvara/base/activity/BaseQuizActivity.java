/*
 * Base activity for quiz screens: it builds one set of reusable question, prompt, answer and
 * explanation views, and shows each question by putting some of them back into the cell layout.
 * setUpLayout runs a fixed startup order: font, bars, reusable views, test questions, current
 * question, then ads. Each redraw calls resetLayout, which hides, clears and detaches every
 * reusable view, and then the subclass's drawLayout, which can add views back through the
 * addQuestionToLayout, addPromptToLayout, addAnswerToLayout and addExplanationToLayout helpers.
 * The question position is kept in the base bundle and moved by updateQuestionCounter. Amazon or
 * AdMob banner ads are built on setup and built again on every configuration change.
 */
package com.valvara.base.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.valvara.base.R;
import com.valvara.base.layout.NavigationBar;
import com.valvara.base.layout.QuizLayout;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.Answer;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Question;
import com.valvara.widget.BottomButtonsBar;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * This is super class for displaying quiz on Screen.
 */
public abstract class BaseQuizActivity extends BaseActivity implements Constants {

	protected final String CORRECT_ANSWER = "CORRECT_ANSWER";

	public NavigationBar navigationBar;
	BottomButtonsBar questionBottomBar;
	protected Question currentQuestion;
	protected Answer answer;

	// these are needed to be generic for all quiz type
	ArrayList<ImageView> answerImageViews;
	/**
	 * Together with answerImageViews, these lists run in parallel: index i in each list holds one
	 * of the three alternative views for answer position i. createAnswerViewIfNeeded adds to all
	 * three at once, so their sizes stay equal.
	 */
	ArrayList<WebView> answerWebViews;
	ArrayList<TextView> answerTextViews;
	ImageView explanationImageView;
	WebView explanationWebView;
	FrameLayout explanationWebViewFrameLayout;
	TextView explanationTextView;
	TextView explanationTitleView;
	ImageView questionImageView;
	WebView questionWebView;
	TextView questionTextView;
	TextView promptTextView;
	protected TextView questionNumberTextView;

	protected int numberOfAnswersMarked = 0;

	// layout handling definition
	private LinearLayout rootLayout;
	private LinearLayout parentLayout;
	private LinearLayout adLayout;
	private ScrollView scrollView;
	private LinearLayout cellLayout;

	// Ad handling
	AdLayout amazonAdView;
	/**
	 * Created in handleAds on the Amazon path and reused by updateQuestionCounter, which requests
	 * a fresh Amazon ad with it on every question change.
	 */
	AdTargetingOptions amazonAdTargetingOptions;
	AdView adView;

	// font handling
	Typeface appRegularFont;

	// gestures, etc
	protected GestureDetector gestureDetector;


	/**
	 * Function to initialize all views.
	 * 
	 * @param savedInstanceState
	 */
	protected void setUpLayout(final Bundle savedInstanceState) {
		
		// The font is loaded before any view is built, because setQuestionAnswerPromptViews and
		// createAnswerViewIfNeeded apply appRegularFont to the text views they create.
		setLayout(new QuizLayout());
		appRegularFont = UIUtils.getFont(getAssets() , "fonts/Roboto-Regular.ttf");

		setTopAndBottomBars();
		setQuestionAnswerPromptViews();
		// Test questions must be filled in before setCurrentQuestion picks the current one.
		// handleAds runs last because it uses adLayout and the ad state.
		setQuestionsForTest();
		setCurrentQuestion();
		handleAds();

	}

	protected void setTopAndBottomBars() {
		navigationBar = new NavigationBar(this);
		navigationBar.setId(1);
		navigationBar.titleTextView.setText((getBaseBundle().getTopic().getTitle()));
		navigationBar.titleTextView.setText((getBaseBundle().getTopic().getTitle()));
		navigationBar.titleTextView.setTextColor(ApplicationDetails.getNavigationBarTitleTextColor());
		navigationBar.titleTextView.setShadowLayer(1, 0, 1,ApplicationDetails.getNavigationBarTitleTextShadowColor());


		questionBottomBar = new BottomButtonsBar(this);
		// The bottom bar gets a fixed height of 44dp, converted to pixels with this display's
		// metrics, and fills the full width.
		questionBottomBar.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, 
				UIUtils.convertDPToPixels(this.getResources().getDisplayMetrics(), 44)));

		setQuestionNumberTextView();
	}

	private void setQuestionsForTest() {
		try {
			// Ids become Question objects only once. Clearing them after the load makes any later
			// call skip populateQuestions and keep the list already stored on the topic.
			if (getBaseBundle().getQuestionIdsForTest() != null) {
				getBaseBundle().getTopic().setQuestionsForTest(DataHandler.populateQuestions(getBaseBundle().getQuestionIdsForTest(), this));
				getBaseBundle().setQuestionIdsForTest(null);
			}
		} catch (ValvaraException exception) {
			exception.handleMe(this);
		}
	}

	protected abstract void setQuestionNumberTextView();
	protected abstract void setCurrentQuestion();
	protected abstract void setOnTouchListener(final LinearLayout cellLayout);
	protected abstract void setAnswerCellImageViewPadding(final ImageView view);

	protected enum CounterOperation {DECREMENT, INCREMENT};
	/**
	 * Moves the current question number in the base bundle by one step in either direction,
	 * refreshes the Amazon banner if that ad path is active, then lets the subclass display the
	 * new question. The number is not clamped here, so callers decide whether a step is allowed;
	 * for example, DECREMENT from 0 stores -1.
	 */
	protected void updateQuestionCounter(CounterOperation operation) {
		if(operation == CounterOperation.INCREMENT) {
			getBaseBundle().setCurrentQuestionNumber(
					getBaseBundle().getCurrentQuestionNumber() + 1);
		} else if(operation == CounterOperation.DECREMENT) {
			getBaseBundle().setCurrentQuestionNumber(
					getBaseBundle().getCurrentQuestionNumber() - 1);
		}

		// This is the same condition under which handleAds creates amazonAdView, so the view
		// exists whenever loadAd is reached, provided handleAds has already run.
		if(ApplicationDetails.isInAppAdsSupported() && !Utils.isFullVersion(this)
				&& ApplicationDetails.getMarketName() == TypeOfMarket.AMAZON && 
				ApplicationDetails.supportsAmazonAds())
			amazonAdView.loadAd(amazonAdTargetingOptions);

		// The question is displayed only after the counter has moved, so setCurrentQuestion reads
		// the new number.
		setCurrentQuestion();
	}

	/**
	 * Adds the question's image, if it has one, and then its text as either a WebView (HTML) or a
	 * TextView. It returns that text view so the caller can position or measure it.
	 * currentQuestion must be set and the reusable views created first.
	 */
	protected View addQuestionToLayout() throws ValvaraException {
		View currentView = null;
		if (Utils.isNotNull(currentQuestion.getGraphic())) {
			questionImageView.setImageBitmap(UIUtils.getGraphics(currentQuestion.getGraphic(), true, this));
			questionImageView.setVisibility(View.VISIBLE);
			cellLayout.addView(questionImageView);
		}

		if (currentQuestion.isContainsHTML()) {
			String html;
			if (currentQuestion.getInstruction() != null) {
				html = UIUtils.getHtmlTextForQuestionWithInstruction(currentQuestion.getInstruction(), currentQuestion.getText(),
						ApplicationDetails.getWebViewMinimumCellHeightInPixels(this), this);
			} else {
				// Newlines become HTML line breaks only on the plain HTML path. When an
				// instruction exists, the text goes unchanged into
				// getHtmlTextForQuestionWithInstruction.
				String questionText = currentQuestion.getText().replace("\n", "<br />");
				html = UIUtils.getHtmlText(questionText, ApplicationDetails.getWebViewMinimumCellHeightInPixels(this), true, this);
			}
			// The asset base URL lets relative image or style references inside the HTML resolve
			// to files in the app's assets folder.
			questionWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
			questionWebView.setVisibility(View.VISIBLE);
			cellLayout.addView(questionWebView);
			currentView = questionWebView;
		} else {
			questionTextView.setText(currentQuestion.getText());
			questionTextView.setVisibility(View.VISIBLE);
			// The height is measured on the instruction followed by the text. The four 3s passed
			// below match the 3px padding set on questionTextView, so the measured height accounts
			// for the same insets.
			String measuredText = currentQuestion.getInstruction() + currentQuestion.getText();

			int questionHeightInPixels = UIUtils.getPlainTextHeight(this, measuredText,
					ApplicationDetails.getQuestionMinimumCellHeightInPixels(this), ApplicationDetails.getTextViewFontSizeInSP(this),appRegularFont,3,3,3,3);
			cellLayout.addView(questionTextView, new LayoutParams(LayoutParams.MATCH_PARENT, questionHeightInPixels));
			currentView = questionTextView;
		}
		return currentView;
	}

	/**
	 * Adds the prompt bar only when the question carries a count of answers to mark. The English
	 * phrase in that text is mapped to a localized string resource.
	 */
	protected void addPromptToLayout() {
		if (currentQuestion.getNumberOfAnswersToMark() != null) {
			int promptId = 0;
			// The phrases are checked in this order, and the first match wins; for example, "Mark
			// TWO answers" skips the ONE test and sets mark_two_answers.
			if(currentQuestion.getNumberOfAnswersToMark().text.contains("Mark ONE answer"))	{ promptId = R.string.mark_one_answer; }
			else if(currentQuestion.getNumberOfAnswersToMark().text.contains("Mark TWO answers"))	{ promptId = R.string.mark_two_answers; }
			else if(currentQuestion.getNumberOfAnswersToMark().text.contains("Mark THREE answers"))	{ promptId = R.string.mark_three_answers; }
			else if(currentQuestion.getNumberOfAnswersToMark().text.contains("Mark FOUR answers"))	{ promptId = R.string.mark_four_answers; }

			// If none of the four phrases appears, promptId is still 0, and that value is what
			// gets passed to getDisplayText.
			promptTextView.setText(UIUtils.getDisplayText(this,promptId));
			promptTextView.setVisibility(View.VISIBLE);

			cellLayout.addView(promptTextView);
		}
	}

	/**
	 * Shows one answer at the given position and returns the view used. A graphic takes priority
	 * over HTML, and HTML takes priority over plain text, so only one of the three views for that
	 * position is added to the cell.
	 */
	protected View addAnswerToLayout(Answer answer, int answerPosition) throws ValvaraException {
		View currentView = null;

		// The reusable view lists grow by at most one entry per call, so positions must be
		// requested in ascending order starting from 0. With two entries present, position 2 adds
		// a third entry, but position 4 would still leave get(4) out of range.
		createAnswerViewIfNeeded(answerPosition);

		if (Utils.isNotNull(answer.getGraphic())) {
			Bitmap bitmap = UIUtils.getGraphics(answer.getGraphic(), false, this);
			answerImageViews.get(answerPosition).setImageBitmap(bitmap);
			// The view id is set to the answer position here, and resetLayout sets it back to -1,
			// so during one question the id identifies which answer was touched.
			answerImageViews.get(answerPosition).setId(answerPosition);
			answerImageViews.get(answerPosition).setVisibility(View.VISIBLE);
			answerImageViews.get(answerPosition).setAdjustViewBounds(true);

			// The cell is as tall as the bitmap but never shorter than the answer minimum. For
			// example, a 40px bitmap with an 80px minimum gets an 80px cell and CENTER scaling, so
			// the small image is centered instead of being stretched.
			int height = bitmap.getHeight();
			if(height < ApplicationDetails.getAnswerMinimumCellHeightInPixels(this)) {
				height = ApplicationDetails.getAnswerMinimumCellHeightInPixels(this);
				answerImageViews.get(answerPosition).setScaleType(ScaleType.CENTER);
			}

			cellLayout.addView(answerImageViews.get(answerPosition),  new LayoutParams(LayoutParams.MATCH_PARENT, height));
			currentView = answerImageViews.get(answerPosition);

		} else if (answer.isContainsHTML()) {
			String html = UIUtils.getHtmlText(answer.getText(), ApplicationDetails.getAnswerMinimumCellHeightInPixels(this), false, this);
			answerWebViews.get(answerPosition).setId(answerPosition);
			answerWebViews.get(answerPosition).loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
			answerWebViews.get(answerPosition).setVisibility(View.VISIBLE);

			// The WebView's content is not laid out yet, so the cell height is estimated from the
			// text, the generated HTML and the font. The 5px insets are passed as the four padding
			// values.
			int answerHeight = UIUtils.getHtmlHeight(this, answer.getText(),
					html, ApplicationDetails.getAnswerMinimumCellHeightInPixels(this), ApplicationDetails.getWebViewFontSizeInSP(this), appRegularFont,5,5,5,5);
			cellLayout.addView(answerWebViews.get(answerPosition), new LayoutParams(LayoutParams.MATCH_PARENT, answerHeight));
			currentView = answerWebViews.get(answerPosition);

		} else {
			answerTextViews.get(answerPosition).setText(answer.getText());
			answerTextViews.get(answerPosition).setId(answerPosition);
			answerTextViews.get(answerPosition).setVisibility(View.VISIBLE);
			int answerHeight = UIUtils.getPlainTextHeight(this, answer.getText(), ApplicationDetails.getAnswerMinimumCellHeightInPixels(this), ApplicationDetails.getTextViewFontSizeInSP(this), 
					appRegularFont,5,5,5,5);
			cellLayout.addView(answerTextViews.get(answerPosition), new LayoutParams(LayoutParams.MATCH_PARENT, answerHeight));
			currentView = answerTextViews.get(answerPosition);
		}
		return currentView;
	}

	/**
	 * Adds the explanation block in this order: title, optional image, then either an HTML body
	 * inside its frame or a plain text body. It does nothing when the question has no explanation.
	 * The explanation views must have been created by setExplanationViews.
	 */
	protected void addExplanationToLayout() throws ValvaraException {
		if (currentQuestion.getExplanation() != null) {
			String explanationTitle = UIUtils.getDisplayText(this, R.string.explanation);
			// In the testing phase, the question id is appended to the title, for example
			// "Explanation 123", so a shown explanation can be traced to its record.
			if (ApplicationDetails.isTestingPhaseActive()) {
				explanationTitle = UIUtils.getDisplayText(this, R.string.explanation) + " " + currentQuestion.getQid();
			}

			explanationTitleView.setText(explanationTitle);

			// On screens that are not big and use the custom question screen, the title is still
			// added to the cell but hidden.
			if (ApplicationDetails.hasCustomQuestionScreen() && !UIUtils.isScreenLayoutSizeBig(this)) {
				explanationTitleView.setVisibility(View.GONE);
			} else {
				explanationTitleView.setVisibility(View.VISIBLE);
			}

			cellLayout.addView(explanationTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));


			if (currentQuestion.getExplanation().getGraphic() != null) {
				Bitmap bitmap = UIUtils.getGraphics(currentQuestion.getExplanation().getGraphic(), true, this);
				// If decoding gives null, the image view is still added, showing whatever drawable
				// it already holds.
				if (bitmap != null) {explanationImageView.setImageBitmap(bitmap);}
				cellLayout.addView(explanationImageView);
				explanationImageView.setVisibility(View.VISIBLE);
			}

			if (currentQuestion.getExplanation().isContainsHTML()) {
				String html = UIUtils.getHtmlText(currentQuestion.getExplanation().getText(), ApplicationDetails.getQuestionMinimumCellHeightInPixels(this), false, this);

				explanationWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
				explanationWebView.setVisibility(View.VISIBLE);
				explanationWebViewFrameLayout.setVisibility(View.VISIBLE);

				// The WebView is added through its FrameLayout wrapper, which supplies the 5/10px
				// padding around the HTML body.
				cellLayout.addView(explanationWebViewFrameLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			} else {
				explanationTextView.setText(currentQuestion.getExplanation().getText());
				explanationTextView.setVisibility(View.VISIBLE);

				if (ApplicationDetails.hasCustomQuestionScreen() && !UIUtils.isScreenLayoutSizeBig(this)) {
					explanationTextView.setTextSize(ApplicationDetails.getTextViewFontSizeInSP(this));
				}

				cellLayout.addView(explanationTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
		}
	}

	/**
	 * Creates the explanation views once. setUpLayout does not call this, so a subclass that shows
	 * explanations must call it; resetLayout checks explanationTitleView for null so that it works
	 * when this never ran.
	 */
	protected void setExplanationViews() {
		explanationTitleView = new TextView(this);
		explanationTitleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		explanationTitleView.setTextColor(Color.BLACK);
		explanationTitleView.setBackgroundDrawable( AppGraphicUtils.getPromptBack(this));
		explanationTitleView.setPadding(10, 0, 10, 0);
		explanationTitleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		explanationTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		explanationTitleView.setTypeface(UIUtils.getFont(getAssets() , "fonts/Roboto-Bold.ttf"));

		explanationImageView = new ImageView(this);
		explanationImageView.setAdjustViewBounds(true);

		LayoutParams explanationGraphicLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		explanationGraphicLayout.setMargins(10, 20, 10, 10);
		explanationImageView.setLayoutParams(explanationGraphicLayout);

		explanationWebView = new WebView(this);
		explanationWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		explanationWebView.setBackgroundColor(Color.TRANSPARENT);
		explanationWebView.setPadding(0, 10, 0, 15);


		explanationWebViewFrameLayout = new FrameLayout(this);
		explanationWebViewFrameLayout.setPadding(5, 10, 5, 10);
		explanationWebViewFrameLayout.addView(explanationWebView);


		explanationTextView = new TextView(this);
		explanationTextView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		explanationTextView.setTextColor(ApplicationDetails.getAnswerCellTextColor());
		explanationTextView.setPadding(15, 10, 15, 18);
		explanationTextView.setGravity(ApplicationDetails.getExplanationTextAlignment());
		explanationTextView.setTextSize(ApplicationDetails.getTextViewFontSizeInSP(this));
		explanationTextView.setTypeface(appRegularFont);
	}

	/**
	 * A view that still has a parent cannot be added to another layout, so every reusable view is
	 * detached before it is drawn again.
	 */
	protected void removeViewFromParent(final View view) {
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	/**
	 * Detaches the background's callback and recycles the shown bitmap so its memory is freed at
	 * once. After this, the bitmap must not be drawn or used anywhere else.
	 */
	protected void clearImage(ImageView imageView) {
		if (imageView.getBackground() != null) {
			imageView.getBackground().setCallback(null);
		}
		Drawable drawable = imageView.getDrawable();
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null) {
				bitmap.recycle();
			}
			imageView.setImageBitmap(null);
		}
	}


	/**
	 * Redraws at once, without animation: clear, scroll to top, then let the subclass draw the
	 * current question.
	 */
	protected void refreshLayout(final Page whichPage) {
		resetLayout();
		scrollView.fullScroll(ScrollView.FOCUS_UP);
		try {
			drawLayout();
		} catch (ValvaraException exception) {
			exception.handleMe(" for question " + currentQuestion.getQid());
		}
	}

	/**
	 * Animated redraw: the layout is cleared and redrawn when the slide starts (see getAnimation),
	 * and the given no-argument method runs on this activity when it ends.
	 */
	protected void refreshLayout(final Page whichPage, final Method methodToExecuteOnAnimationEnd) {
		Animation animation = getAnimation(whichPage, methodToExecuteOnAnimationEnd);
		cellLayout.setAnimation(animation);
		cellLayout.startAnimation(animation);
	}

	/**
	 * Same slide, but delayed by the given number of milliseconds from the current animation
	 * clock. No method runs when it ends.
	 */
	protected void refreshLayout(final Page whichPage, final long animationOffsetTime) {
		Animation animation = getAnimation(whichPage, null);
		animation.setStartTime(AnimationUtils.currentAnimationTimeMillis() + animationOffsetTime);
		cellLayout.setAnimation(animation);
		cellLayout.startAnimation(animation);
	}

	protected abstract void drawLayout() throws ValvaraException;

	protected Animation getAnimation(final Page whichPage, final Method methodToExecuteOnAnimationEnd) {
		// makeInAnimation slides in from the left when its flag is true, so NEXT slides the new
		// question in from the right and any other page slides it in from the left.
		Animation animation = AnimationUtils.makeInAnimation(this, Page.NEXT != whichPage);
		animation.setDuration(300);
		animation.setFillAfter(false);
		animation.setInterpolator(new AccelerateInterpolator(0.5f));
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(final Animation animation) {
				// The new content is drawn at the start of the animation, so the slide moves the
				// new question into place rather than the old one.
				resetLayout();
				scrollView.fullScroll(ScrollView.FOCUS_UP);
				try {
					drawLayout();
				} catch (ValvaraException exception) {
					exception.handleMe(" for question " + currentQuestion.getQid());
				}
			}


			@Override
			public void onAnimationRepeat(Animation animation) {
			}


			@Override
			public void onAnimationEnd(Animation animation) {
				try {
					if (methodToExecuteOnAnimationEnd != null) {
						// The method is called by reflection with no arguments on this activity,
						// so it must take no parameters and be reachable. Any failure is reported
						// as a ValvaraException that carries the method's name.
						methodToExecuteOnAnimationEnd.invoke(BaseQuizActivity.this);
					}
				} catch (Exception exception) {
					new ValvaraException("Unable to invoke method " + methodToExecuteOnAnimationEnd.getName()).handleMe(BaseQuizActivity.this);
				}
			}
		});
		return animation;
	}

	@Override
	public boolean onTrackballEvent(final MotionEvent event) {
		// Any trackball movement shows an attention dialog, and returning true consumes the event,
		// so it does nothing else on this screen.
		new AlertDialog.Builder(this)
		.setTitle(UIUtils.getDisplayText(this, R.string.attention))
		.setMessage(UIUtils.getDisplayText(this, R.string.question_screen_alart1))
		.setPositiveButton(UIUtils.getDisplayText(this, R.string.ok),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		}).show();

		return true;
	}

	/**
	 * Function to handle ads on screen.
	 */
	protected void handleAds() {
		// Ads are shown only when in-app ads are supported and the app is not the full version.
		// Each call clears the ad container and destroys earlier ad views, so calling it again
		// replaces the banner instead of stacking a second one.
		if(ApplicationDetails.isInAppAdsSupported() && !Utils.isFullVersion(this)) {

			LinearLayout advertisement = adLayout;
			advertisement.setVisibility(View.VISIBLE);
			if (advertisement != null) {
				advertisement.removeAllViews();
			}
			// The views of the last layout go with it, as at destroy.
			if (adView != null) {
				adView.destroy();
			}
			if (amazonAdView != null) {
				amazonAdView.destroy();
			}

			// Amazon builds get Amazon ads only if the app supports them; every other case,
			// including Amazon without that support, uses AdMob.
			if(ApplicationDetails.getMarketName() == TypeOfMarket.AMAZON && 
					ApplicationDetails.supportsAmazonAds())	{

				// In the testing phase, Amazon test ads and logging are turned on before the app
				// key is registered.
				if(ApplicationDetails.isTestingPhaseActive()){
					AdRegistration.enableTesting(true);
					AdRegistration.enableLogging(true);
				}

				//Set the application key
				AdRegistration.setAppKey(ApplicationDetails.getAmazonAdRegistrationKey());

				//Create the adLayout
				amazonAdView = new AdLayout(this);
				advertisement.addView(amazonAdView ,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));


				//Load the ad and set the listener
				amazonAdTargetingOptions = new AdTargetingOptions();
				amazonAdView.loadAd(amazonAdTargetingOptions);
				amazonAdView.setListener(amazonAdListener);

			} else {
				loadAdmobAd(advertisement);
			}
		}
	}

	/**
	 * Creates the AdMob banner with a size chosen by screen class and orientation. Big screens use
	 * FULL_BANNER in portrait and LEADERBOARD in landscape; other screens use BANNER in portrait
	 * and FULL_BANNER in landscape. Any other orientation value sets no size.
	 */
	private void loadAdmobAd(final LinearLayout advertisement) {
		adView=new AdView(this);
		adView.setAdUnitId(ApplicationDetails.getAdMobProductID());
		if(UIUtils.isScreenLayoutSizeBig(this)) {
			if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT) {
				adView.setAdSize(AdSize.FULL_BANNER); 
			} else if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE) {
				adView.setAdSize(AdSize.LEADERBOARD);
			}
		}
		else {
			if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT) {
				adView.setAdSize(AdSize.BANNER);
			}
			else if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE) {
				adView.setAdSize(AdSize.FULL_BANNER);    
			}
		}

		if(adView!=null){
			adView.loadAd(new AdRequest.Builder().build());
			advertisement.addView(adView);
		}

		// After a successful load, the container gets the tiled ad background.
		adView.setAdListener(new com.google.android.gms.ads.AdListener() {
			@Override
			@SuppressWarnings("deprecation")
			@SuppressLint("NewApi")
			public void onAdLoaded() {
				adLayout.setBackgroundDrawable(AppGraphicUtils.getTiledAdBackground(BaseQuizActivity.this));         
			}
		});
	}
	
	
	/**
	 * Of the Amazon callbacks, only onAdLoaded acts: it gives the ad view the tiled background.
	 * Expand, collapse and load failures are ignored.
	 */
	AdListener amazonAdListener = new AdListener(){
		@Override
		public void onAdExpanded(final AdLayout view) {
		}
		@Override
		public void onAdCollapsed(final AdLayout view) {
		}

		@Override
		public void onAdFailedToLoad(final AdLayout view, AdError error) {
		}

		@SuppressWarnings("deprecation")
		@SuppressLint("NewApi")
		@Override
		public void onAdLoaded(final AdLayout view, final AdProperties adProperties) {

			amazonAdView.setBackgroundDrawable(AppGraphicUtils.getTiledAdBackground(BaseQuizActivity.this));         
		}
	};
	
	
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The ads are rebuilt because the AdMob size depends on orientation, so a turned device
		// gets a banner that fits.
		handleAds();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The ad views are destroyed with the activity so they stop loading and release their
		// resources.
		if (adView != null) {
			adView.destroy();
		}

		if (amazonAdView != null) {
			amazonAdView.destroy();
		}
		parentLayout = null;
	}

	/**
	 * Puts every reusable view back to an empty, hidden, detached state before the next draw.
	 * Answer views also get back their default background, id -1 and null tag, so no selection
	 * marking from the previous question carries over.
	 */
	protected void resetLayout() {
		removeViewFromParent(promptTextView);
		questionImageView.setVisibility(View.GONE);
		clearImage(questionImageView);
		questionImageView.setImageBitmap(null);
		removeViewFromParent(questionImageView);
		questionWebView.clearView();
		questionWebView.setVisibility(View.GONE);
		removeViewFromParent(questionWebView);
		questionTextView.setText(null);
		questionTextView.setVisibility(View.GONE);
		removeViewFromParent(questionTextView);

		// Every answer view ever created is reset, not only the ones the last question used,
		// because each loop runs over the full lists.
		for (TextView answerTextView : answerTextViews) {
			answerTextView.setTag(null);
			answerTextView.setText(null);
			answerTextView.setVisibility(View.GONE);
			answerTextView.setId(-1);
			answerTextView.setBackgroundDrawable( AppGraphicUtils.getAnsBack(this));
			removeViewFromParent(answerTextView);
		}
		for (WebView answerWebView : answerWebViews) {
			answerWebView.setTag(null);
			answerWebView.clearView();
			answerWebView.setVisibility(View.GONE);
			answerWebView.setId(-1);
			answerWebView.setBackgroundDrawable( AppGraphicUtils.getAnsBack(this));
			removeViewFromParent(answerWebView);
		}

		for (ImageView answerImageView : answerImageViews) {
			answerImageView.setTag(null);
			answerImageView.setBackgroundDrawable( AppGraphicUtils.getAnsBack(this));
			answerImageView.setVisibility(View.GONE);
			answerImageView.setId(-1);
			clearImage(answerImageView);
			removeViewFromParent(answerImageView);
		}

		// The explanation views exist only if setExplanationViews ran, and explanationTitleView is
		// used as the marker for the whole group.
		if (explanationTitleView != null) {
			explanationImageView.setImageBitmap(null);
			explanationImageView.setVisibility(View.GONE);
			clearImage(explanationImageView);
			removeViewFromParent(explanationImageView);
			explanationWebView.clearView();
			explanationWebView.setVisibility(View.GONE);
			explanationWebViewFrameLayout.setVisibility(View.GONE);
			removeViewFromParent(explanationWebViewFrameLayout);
			explanationTextView.setText(null);
			explanationTextView.setVisibility(View.GONE);
			removeViewFromParent(explanationTextView);
			explanationTitleView.setText(null);
			explanationTitleView.setVisibility(View.GONE);
			removeViewFromParent(explanationTitleView);
		}
	}

	/**
	 * Creates the question and prompt views once for the whole activity. The answer lists start
	 * empty and fill lazily through createAnswerViewIfNeeded. This must run before any resetLayout
	 * or add call, since those use these views directly.
	 */
	protected void setQuestionAnswerPromptViews() {
		// initialize all dynamic views, i.e. questions, answer, etc
		questionImageView = new ImageView(this);
		questionImageView.setAdjustViewBounds(true);
		questionImageView.setBackgroundColor(Color.WHITE);
		questionImageView.setPadding(0, 3, 0, 3);
		// Tapping the question image opens the current question full screen.
		questionImageView.setOnClickListener(fullscreenImagelistener);

		questionWebView = new WebView(this);
		questionWebView.setBackgroundColor(Color.TRANSPARENT);
		questionWebView.setPadding(10, 10, 10, 10);
		questionWebView.setBackgroundDrawable( AppGraphicUtils.getQuestionBack(this));
		questionWebView.setVerticalScrollBarEnabled(false);

		questionTextView = new TextView(this);
		questionTextView.setBackgroundDrawable( AppGraphicUtils.getQuestionBack(this));
		questionTextView.setTextColor(ApplicationDetails.getQuestionTextColor());
		questionTextView.setPadding(3, 3, 3, 3);
		questionTextView.setGravity(Gravity.CENTER);
		questionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ApplicationDetails.getTextViewFontSizeInSP(this));
		questionTextView.setTypeface(appRegularFont);

		promptTextView = new TextView(this);
		promptTextView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		promptTextView.setTextColor(Color.BLACK);
		promptTextView.setBackgroundDrawable( AppGraphicUtils.getPromptBack(this));
		promptTextView.setPadding(10, 0, 10, 0);
		promptTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		promptTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		promptTextView.setTypeface(UIUtils.getFont(getAssets() , "fonts/Roboto-Bold.ttf"));
		promptTextView.setVisibility(View.VISIBLE);


		answerImageViews = new ArrayList<ImageView>();
		answerWebViews =  new ArrayList<WebView>();
		answerTextViews =  new ArrayList<TextView>();
	}

	/**
	 * Adds one set of answer views (image, web, text) when the position is just past the current
	 * size. For example, with sizes of 3, position 3 adds a fourth set and position 2 adds
	 * nothing. The text view's 5px padding matches the insets used to measure its height.
	 */
	protected void createAnswerViewIfNeeded(final int answerPosition) {
		if(answerPosition > (answerImageViews.size() - 1)) {
			ImageView answerImageView = new ImageView(this);
			setAnswerCellImageViewPadding(answerImageView);
			answerImageView.setBackgroundDrawable( AppGraphicUtils.getAnsBack(this));
			answerImageView.setAdjustViewBounds(true);
			answerImageViews.add(answerImageView);

			WebView answerWebView = new WebView(this);
			answerWebView.setBackgroundColor(Color.TRANSPARENT);
			answerWebView.setVerticalScrollBarEnabled(false);
			answerWebView.setBackgroundDrawable( AppGraphicUtils.getAnsBack(this));
			answerWebViews.add(answerWebView);

			TextView answerTextView = new TextView(this);
			answerTextView.setBackgroundDrawable( AppGraphicUtils.getAnsBack(this));
			answerTextView.setTextColor(ApplicationDetails.getAnswerCellTextColor());
			answerTextView.setPadding(5, 5, 5, 5);
			answerTextView.setGravity(Gravity.CENTER);
			answerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ApplicationDetails.getTextViewFontSizeInSP(this));
			answerTextView.setTypeface(appRegularFont);

			answerTextViews.add(answerTextView);

		}

	}
	/**
	 * This function set questionWebView to minimum of 230px when the content height of WebView is smaller than 230px
	 */
	protected void redrawQuestionWebView() {
		// Must run after questionWebView is attached and has laid out its content. The parent is
		// read directly, and the content height is only meaningful once loading is done.
		System.out.println(currentQuestion.getQid() + "\t content height=" + questionWebView.getContentHeight() + ", webview height=" + questionWebView.getHeight());
		if (questionWebView.getContentHeight() < 230) {
			ViewGroup viewGroup = (ViewGroup) questionWebView.getParent();
			int position = viewGroup.indexOfChild(questionWebView);
			viewGroup.removeView(questionWebView);
			// The view is put back at its old index with a fixed height of 230, so its order in
			// the cell is kept. For example, a content height of 180 gets a 230-tall slot.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, 230);

			questionWebView.setBackgroundDrawable( AppGraphicUtils.getAnsBackSelected(this));
			viewGroup.addView(questionWebView, position, params);
			questionImageView.requestLayout();
		}
	}

	/**
	 * Function to perform on fullscreen image listener
	 */
	protected final View.OnClickListener fullscreenImagelistener = new View.OnClickListener() {
		@Override
		public void onClick(final View view) {
			try {
				// Shows the current question's graphic full screen. A failure is reported together
				// with the question id.
				UIUtils.showFullScreen(BaseQuizActivity.this, currentQuestion);
			} catch (ValvaraException exception) {
				exception.handleMe(" for question " + currentQuestion.getQid());
			}
		}
	};

	/**
	 * Function to modify currentQuestion
	 */
	protected void modifyCurrentQuestion(){

	}


	/**
	 * The layout containers are held only through these accessors. cellLayout, scrollView and
	 * adLayout must be set before handleAds, any add helper or any refreshLayout runs, since those
	 * use them directly.
	 */
	public LinearLayout getRootLayout() {
		return rootLayout;
	}

	public void setRootLayout(LinearLayout rootLayout) {
		this.rootLayout = rootLayout;
	}

	public LinearLayout getParentLayout() {
		return parentLayout;
	}

	public void setParentLayout(LinearLayout parentLayout) {
		this.parentLayout = parentLayout;
	}

	public LinearLayout getAdLayout() {
		return adLayout;
	}

	public void setAdLayout(LinearLayout adLayout) {
		this.adLayout = adLayout;
	}

	public ScrollView getScrollView() {
		return scrollView;
	}

	public void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	public LinearLayout getCellLayout() {
		return cellLayout;
	}

	public void setCellLayout(LinearLayout cellLayout) {
		this.cellLayout = cellLayout;
	}

}
