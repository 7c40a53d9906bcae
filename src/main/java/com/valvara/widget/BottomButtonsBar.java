package com.valvara.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.vo.ApplicationDetails;

/**
 * 
 * This is the class which defines the bottom button bar for the application. All
 * bottom buttons like close button, skip button or back button
 * should be defined here. For different applications UI of this bottom button
 * bar should be changed accordingly.
 * 
 * */
public class BottomButtonsBar extends LinearLayout {

	// Id of the Timer
	private static final int TIMER_TEXT_VIEW_ID = 1;

	// Id of the back button
	private static final int BACK_BUTTON_ID = 2;

	// Id of the question number on the screen
	private static final int QUESTION_NUMBER_TEXT_VIEW_ID = 3;

	// Id of the Skip Button
	private static final int SKIP_BUTTON_ID = 4;

	// Id of the Quit Button
	private static final int QUIT_BUTTON_ID = 5;

	// Id of the Lesson Button One
	private static final int LESSON_BUTTON_ONE_ID = 6;

	// Id of the Lesson Button Two
	private static final int LESSON_BUTTON_TWO_ID = 7;

	// Id of the question number on the screen
	private static final int QUESTION_NUMBER_TEXT_VIEW_TWO_ID = 8;

	// Id of the layout which contains the timer
	private static final int TIMER_LAYOUT_ID = 20;

	// Id of the layout which contains the back button
	private static final int BACK_BUTTON_LAYOUT_ID = 30;

	// Id of the layout which contains the question number
	private static final int QUESTION_NUMBER_LAYOUT_ID = 40;

	// Id of the layout which contains the skip button
	private static final int SKIP_BUTTON_LAYOUT_ID = 50;

	// Id of the layout which contains the quit button
	private static final int QUIT_BUTTON_LAYOUT_ID = 60;

	// Id of the layout which contains lessons button
	private static final int LESSONS_BUTTON_LAYOUT_ID = 70;

	// Id of the layout which contains lessons button and
	// question number text layout
	private static final int LESSONS_BUTTON_AND_QUESTION_NUMBER_LAYOUT_ID = 80;

	// Id of the complete bottom button bar layout
	private static final int BOTTOM_BAR_LAYOUT_ID = 10;

	/**
	 * These fields are final and are created exactly once in the constructor, so the getters below
	 * always return the same instances for the life of the bar.
	 */
	private final Button backButton;
	private final Button skipButton;
	private final Button quitButton;
	private final Button lessonsButtonOne;
	private final Button lessonsButtonTwo;

	private LinearLayout lessonsButtonLayout;
	private LinearLayout lessonsButtonAndQuestionNumberTextLayout;
	private LinearLayout questionNumberLayout;
	private final TextView timerTextView;
	public TextView questionNumberTextViewTwo;
	public TextView questionNumberTextView;

	/**
	 * Its body is empty on purpose. Making the bar clickable with this listener lets the bar take
	 * touches itself, so they do not fall through to whatever lies behind it.
	 */
	protected final OnClickListener bottomBarListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

		}

	};

	/**
	 * This Method sets the callback method for back button being clicked
	 * 
	 * @param callack
	 *            Call back method to be called
	 */
	public void setBackButtonListener(OnTouchListener callack) {
		// This is a touch listener, not a click listener, so the callback fires on every touch
		// event (down, move and up). It is up to the callback to pick which action counts as a
		// press.
		backButton.setOnTouchListener(callack);

	}

	/**
	 * This Method sets the callback method for skip button being clicked
	 * 
	 * @param callack
	 *            Call back method to be called
	 */
	public void setSkipButtonListener(OnTouchListener callack) {
		skipButton.setOnTouchListener(callack);

	}

	/**
	 * This Method sets the callback method for quit button being clicked
	 * 
	 * @param callack
	 *            Call back method to be called
	 */
	public void setQuitButtonListener(OnTouchListener callack) {
		quitButton.setOnTouchListener(callack);

	}

	/**
	 * This Method sets the callback method for lessons buttons being
	 * clicked
	 * 
	 * @param callack
	 *            Call back method to be called
	 */
	public void setLessonsButtonListener(OnTouchListener callack) {
		// One callback serves both lessons buttons. The callback can tell them apart by id (6 or
		// 7). Calling this replaces the listener set in the constructor from Utils.getlistener.
		lessonsButtonOne.setOnTouchListener(callack);
		lessonsButtonTwo.setOnTouchListener(callack);

	}

	/**
	 * The public constructor
	 * 
	 * @param context
	 *            The application context
	 */
	public BottomButtonsBar(Context context) {
		// The ids below are small fixed numbers that are set by hand. They only need to be unique
		// among the views of this bar. In ExplainPopUp, 10 is reused for a different view, which
		// is harmless because the two trees are separate.
		super(context);

		this.setOrientation(LinearLayout.HORIZONTAL);

		// This is the entire bottom bar layout
		LinearLayout bottombarLayout = new LinearLayout(context);
		// Every column and the bar itself are 44dp tall. The buttons inside are 35dp, which leaves
		// about 4.5dp above and below each one when centred.
		bottombarLayout.setLayoutParams(new LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, UIUtils
						.convertDPToPixels(context.getResources()
								.getDisplayMetrics(), 44)));
		bottombarLayout.setId(BOTTOM_BAR_LAYOUT_ID);
		bottombarLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout timerLayout = new LinearLayout(context);
		timerLayout.setId(TIMER_LAYOUT_ID);
		LinearLayout.LayoutParams timerLayoutParams = new LinearLayout.LayoutParams(
				0, UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), 44));
		// The outer columns weigh 16.66 each and the middle column weighs 33.32. With exactly one
		// middle column visible, the total is 4 * 16.66 + 33.32 = 99.96, so the outer columns get
		// about 1/6 of the width each and the middle one about 1/3.
		timerLayoutParams.weight = 16.66f;
		timerLayout.setGravity(Gravity.CENTER);

		timerTextView = new TextView(context);
		timerTextView.setId(TIMER_TEXT_VIEW_ID);
		LinearLayout.LayoutParams timerTextViewLayoutParams = new LinearLayout.LayoutParams(
				UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), 35), UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 35));
		timerTextView.setLayoutParams(timerTextViewLayoutParams);
		timerTextView.setBackgroundDrawable(AppGraphicUtils
				.getTimerBack(context));
		timerTextView.setGravity(Gravity.CENTER);
		timerTextView.setTextColor(Color.parseColor("#FFFFFF"));
		timerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

		timerLayout.addView(timerTextView);
		bottombarLayout.addView(timerLayout, timerLayoutParams);

		LinearLayout backLayout = new LinearLayout(context);
		backLayout.setId(BACK_BUTTON_LAYOUT_ID);
		LinearLayout.LayoutParams backLayoutParams = new LinearLayout.LayoutParams(
				0, UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), 44));
		backLayoutParams.weight = 16.66f;
		backLayout.setGravity(Gravity.CENTER);

		backButton = new Button(context);
		backButton.setId(BACK_BUTTON_ID);

		LinearLayout.LayoutParams backbuttonParams = new LinearLayout.LayoutParams(
				UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), 35), UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 35));
		backButton.setLayoutParams(backbuttonParams);
		backButton.setBackgroundDrawable(AppGraphicUtils.getBack(context));

		backLayout.addView(backButton);
		bottombarLayout.addView(backLayout, backLayoutParams);

		questionNumberLayout = new LinearLayout(context);
		// Three middle columns are added: the question number, the lessons button, and
		// lessons-plus-number. All three start GONE. GONE views do not count toward the weights,
		// so callers should show one of them at a time to keep the 1/6 and 1/3 split.
		questionNumberLayout.setVisibility(View.GONE);
		questionNumberLayout.setId(QUESTION_NUMBER_LAYOUT_ID);
		LinearLayout.LayoutParams questionNumberLayoutParams = new LinearLayout.LayoutParams(
				0, UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), 44));
		questionNumberLayoutParams.weight = 33.32f;
		questionNumberLayout.setGravity(Gravity.CENTER);

		questionNumberTextView = new TextView(context);
		questionNumberTextView.setId(QUESTION_NUMBER_TEXT_VIEW_ID);
		LinearLayout.LayoutParams questionNumberTextViewLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// These margins are raw pixels, not dp, so the gap they give depends on screen density.
		questionNumberTextViewLayoutParams.setMargins(0, 7, 0, 7);

		questionNumberTextView.setLayoutParams(questionNumberTextViewLayoutParams);
		questionNumberTextView.setGravity(Gravity.CENTER);
		questionNumberTextView.setTextColor(Color.parseColor("#FFFFFF"));
		questionNumberTextView.setTypeface(Typeface.DEFAULT_BOLD);
		questionNumberTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

		questionNumberLayout.addView(questionNumberTextView);
		bottombarLayout.addView(questionNumberLayout,
				questionNumberLayoutParams);

		lessonsButtonLayout = new LinearLayout(context);
		lessonsButtonLayout.setVisibility(View.GONE);
		lessonsButtonLayout.setId(LESSONS_BUTTON_LAYOUT_ID);
		LinearLayout.LayoutParams lessonsButtonLayoutParams = new LinearLayout.LayoutParams(
				0, UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), 44));
		lessonsButtonLayoutParams.weight = 33.32f;
		lessonsButtonLayout.setGravity(Gravity.CENTER);

		lessonsButtonOne = new Button(context);
		lessonsButtonOne.setId(LESSON_BUTTON_ONE_ID);

		LinearLayout.LayoutParams lessonsbuttonParams = new LinearLayout.LayoutParams(
				UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), 35), UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 35));
		lessonsButtonOne.setLayoutParams(lessonsbuttonParams);
		lessonsButtonOne.setBackgroundDrawable(AppGraphicUtils
				.getNotes(context));
		// This touch listener stays in effect until setLessonsButtonListener replaces it.
		lessonsButtonOne.setOnTouchListener(Utils.getlistener(context));
		// When explanation pop-ups are supported, this replaces the notes drawable set just above,
		// so the button shows the explain graphic instead.
		if (ApplicationDetails.supportsExplanationPopUp())
			lessonsButtonOne
					.setBackgroundDrawable(AppGraphicUtils
							.getExplainButton(context));

		lessonsButtonLayout.addView(lessonsButtonOne);

		bottombarLayout.addView(lessonsButtonLayout, lessonsButtonLayoutParams);

		lessonsButtonAndQuestionNumberTextLayout = new LinearLayout(context);
		// This column is vertical because it stacks a 30dp button on top of a 12sp number. Both
		// have to fit inside the 44dp height, which is why this button is smaller than the 35dp
		// ones.
		lessonsButtonAndQuestionNumberTextLayout.setOrientation(LinearLayout.VERTICAL);
		lessonsButtonAndQuestionNumberTextLayout.setVisibility(View.GONE);
		lessonsButtonAndQuestionNumberTextLayout
				.setId(LESSONS_BUTTON_AND_QUESTION_NUMBER_LAYOUT_ID);
		LinearLayout.LayoutParams lessonsButtonAndQuestionNumberTextLayoutParams = new LinearLayout.LayoutParams(
				0, UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), 44));
		lessonsButtonAndQuestionNumberTextLayoutParams.weight = 33.32f;
		lessonsButtonAndQuestionNumberTextLayout.setGravity(Gravity.CENTER);

		lessonsButtonTwo = new Button(context);
		lessonsButtonTwo.setId(LESSON_BUTTON_TWO_ID);

		LinearLayout.LayoutParams lessonButtonTwoparams = new LinearLayout.LayoutParams(
				UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), 30), UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 30));
		
		// The 1px top margin is in raw pixels, not dp.
		lessonButtonTwoparams.setMargins(0, 1, 0, 0);
		
		lessonsButtonTwo.setLayoutParams(lessonButtonTwoparams);
		lessonsButtonTwo.setBackgroundDrawable(AppGraphicUtils
				.getNotes(context));
		lessonsButtonTwo.setOnTouchListener(Utils.getlistener(context));
		if (ApplicationDetails.supportsExplanationPopUp())
			lessonsButtonTwo
					.setBackgroundDrawable(AppGraphicUtils
							.getExplainButton(context));

		lessonsButtonAndQuestionNumberTextLayout.addView(lessonsButtonTwo);

		questionNumberTextViewTwo = new TextView(context);
		questionNumberTextViewTwo.setId(QUESTION_NUMBER_TEXT_VIEW_TWO_ID);
		LinearLayout.LayoutParams questionNumberTwoTextViewLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		questionNumberTextViewTwo
				.setLayoutParams(questionNumberTwoTextViewLayoutParams);
		questionNumberTextViewTwo.setGravity(Gravity.CENTER);
		questionNumberTextViewTwo.setTextColor(Color.parseColor("#FFFFFF"));
		questionNumberTextViewTwo.setTypeface(Typeface.DEFAULT_BOLD);
		questionNumberTextViewTwo
				.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

		lessonsButtonAndQuestionNumberTextLayout.addView(questionNumberTextViewTwo);
		bottombarLayout.addView(lessonsButtonAndQuestionNumberTextLayout,
				lessonsButtonAndQuestionNumberTextLayoutParams);

		LinearLayout skipButtonLayout = new LinearLayout(context);
		skipButtonLayout.setId(SKIP_BUTTON_LAYOUT_ID);
		LinearLayout.LayoutParams skipButtonLayoutLayoutParams = new LinearLayout.LayoutParams(
				0, UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), 44));
		skipButtonLayoutLayoutParams.weight = 16.66f;
		skipButtonLayout.setGravity(Gravity.CENTER);

		skipButton = new Button(context);
		skipButton.setId(SKIP_BUTTON_ID);

		LinearLayout.LayoutParams skipbuttonParams = new LinearLayout.LayoutParams(
				UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), 35), UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 35));
		skipButton.setLayoutParams(skipbuttonParams);
		skipButton.setBackgroundDrawable(AppGraphicUtils.getForward(context));

		skipButtonLayout.addView(skipButton);
		bottombarLayout.addView(skipButtonLayout,
				skipButtonLayoutLayoutParams);

		LinearLayout quitButtonLayout = new LinearLayout(context);
		quitButtonLayout.setId(QUIT_BUTTON_LAYOUT_ID);
		LinearLayout.LayoutParams closeButtonLayoutParams = new LinearLayout.LayoutParams(
				0, UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), 44));
		closeButtonLayoutParams.weight = 16.66f;
		quitButtonLayout.setGravity(Gravity.CENTER);

		quitButton = new Button(context);
		quitButton.setId(QUIT_BUTTON_ID);
		LinearLayout.LayoutParams closebuttonParams = new LinearLayout.LayoutParams(
				UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), 35), UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 35));
		quitButton.setLayoutParams(closebuttonParams);
		quitButton.setBackgroundDrawable(AppGraphicUtils
				.getCloseWhite(context));

		quitButtonLayout.addView(quitButton);
		bottombarLayout.addView(quitButtonLayout, closeButtonLayoutParams);

		this.addView(bottombarLayout);

		// The navigation bar drawable goes behind the whole bar, so the child columns carry no
		// background of their own.
		this.setBackgroundDrawable(AppGraphicUtils.getNavigationBar(context));

		// The bar consumes clicks itself so they do not reach the views
		// underneath it
		this.setOnClickListener(bottomBarListener);

	}

	/**
	 * Only the superclass behaviour runs here. The layout is built once and is not rebuilt on
	 * rotation.
	 */
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	/**
	 * Sets the timer value displayed in the timer text view of the bar
	 * 
	 * @param timerValue
	 *            The timer value to be shown
	 */
	public void setTimerValue(String timerValue) {
		// The colour is set again on every update and overrides the white set in the constructor.
		// That means a change to the navigation title colour shows up on the next tick.
		timerTextView.setTextColor(ApplicationDetails
				.getNavigationBarTitleTextColor());
		timerTextView.setText(timerValue);
	}

	/**
	 * This method returns the timer text view
	 * 
	 * @return timer text view
	 * */
	public TextView getTimer() {
		return timerTextView;
	}

	/**
	 * This method returns the skip button 
	 */
	public Button getSkipButton() {
		return skipButton;
	}

	/**
	 * This method returns the quit button
	 */
	public Button getQuitButton() {
		return quitButton;
	}

	/**
	 * This method returns the back button
	 */
	public Button getBackButton() {
		return backButton;
	}

	/**
	 * This method returns lessons button one
	 */
	public Button getLessonsButtonOne() {
		return lessonsButtonOne;
	}

	/**
	 * This method returns lessons button Two
	 */
	public Button getLessonsButtonTwo() {
		return lessonsButtonTwo;
	}

	/**
	 * This method returns the lesson button layout
	 */
	public LinearLayout getLessonsButtonLayout() {
		return lessonsButtonLayout;
	}

	/**
	 * This method returns the layout which holds the question number
	 * and the lessons button
	 */
	public LinearLayout getLessonsButtonAndQuestionNumberTextLayout() {
		return lessonsButtonAndQuestionNumberTextLayout;
	}

	/**
	 * This method returns question number layout
	 */
	public LinearLayout getQuestionNumberLayout() {
		return questionNumberLayout;
	}

}
