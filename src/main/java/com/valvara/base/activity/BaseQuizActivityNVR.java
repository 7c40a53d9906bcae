/*
 * Lays out a quiz screen as a vertical stack of question text, question image and a horizontal bar
 * of answer tiles, with an explanation view added below when the bundle carries review positions.
 * setUpLayout picks height weights by review mode, screen size and orientation, runs the
 * superclass setup, then moves the cell layout out of the scroll view so the weighted children
 * share a fixed height. Five answer tiles are created up front and sized square on the bar's first
 * layout pass, guarded by a one-time flag. Answers are sorted by text before they are shown.
 */
package com.valvara.base.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.Answer;
import com.valvara.base.vo.ApplicationDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public abstract class BaseQuizActivityNVR extends BaseQuizActivity implements Constants {
	
	int					screenHeightInPixels;
	int					screenWidthInPixels;
			
	/**
	 * Relative height shares of the cell layout's children; outside review mode each chosen set
	 * sums to 100, for example 20+60+20 on small screens.
	 */
	int					questionTextWeight,
						questionImageWeight,
						answerBarWeight,
						buttonSize,
						explanationTextWeight,
						explanationTitleWeight;
	
	LinearLayout answerBarLayout;
	
	/**
	 * Orders answers by their text, used by modifyCurrentQuestion.
	 */
	AnswerComparator	answerComparator = new AnswerComparator();

	/**
	 * onLayout runs on every layout pass, so this flag limits tile sizing to the first pass that
	 * reaches setChildViews.
	 */
	private boolean		answersViewsLayoutParamsAlreadySet=false;
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
		// Undoes the orientation lock that setUpLayout applies on big screens only.
		if( UIUtils.isScreenLayoutSizeBig(this) )
			UIUtils.unlockOrientation(this);
    }
    
	@Override
	protected void setUpLayout(Bundle savedInstanceState) {
		// Phones are held in sensor landscape.
		UIUtils.setOrientation(this, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, Devices.PHONE);
		
		// Big screens keep whichever orientation is current, so the weights chosen below from that
		// orientation keep matching the screen.
		if( UIUtils.isScreenLayoutSizeBig(this) )
			UIUtils.lockCurrentOrientation(this);
		
		// Answer views are sized from the bar's height once it has been laid out
		answerBarLayout = new LinearLayout(this){
		     // Sizing needs the bar's real height, which is only known after layout.
		     @Override
		     protected void onLayout(boolean changed, int l, int t, int r, int b) {
		       super.onLayout(changed, l, t, r, b);
		       setChildViews();
		     }
		   };

		
		answerBarLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
		answerBarLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		answerBarLayout.setBackgroundColor(Color.parseColor("#DCE1DC"));
		
		// Review mode adds a fourth weight for the explanation view, so the other shares shrink.
		if(!thisInstanceOfQuizDetailsActivity())
		{
			if( UIUtils.isScreenLayoutSizeBig(this) )
			{	
				// For example, a big landscape screen in a normal quiz gives text, image and
				// answers 15, 70 and 15 parts of the height.
				if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE )
				{
					questionTextWeight = 15;
					questionImageWeight = 70;
					answerBarWeight	= 15;
				}
				else
				{
					questionTextWeight = 12;
					questionImageWeight = 78;
					answerBarWeight	= 10;
				}
			}
			else
			{
				questionTextWeight = 20;
				questionImageWeight = 60;
				answerBarWeight	= 20;
			}
		}
		else
		{
			if( UIUtils.isScreenLayoutSizeBig(this) )
			{
				if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE )
				{
					questionTextWeight = 15;
					questionImageWeight = 50;
					answerBarWeight	= 10;
					explanationTextWeight = 25;
				}
				else
				{
					questionTextWeight = 12;
					questionImageWeight = 53;
					answerBarWeight	= 10;
					explanationTextWeight = 25;
				}
			}
			else
			{
				questionTextWeight = 15;
				questionImageWeight = 44;
				answerBarWeight	= 13;
				explanationTextWeight = 29;
			}	
		}
		
		// The question text and image views are added right after this call, so they must exist
		// once it returns.
		super.setUpLayout(savedInstanceState);
				
		((ViewGroup)getCellLayout().getParent()).removeView(getCellLayout());
		getParentLayout().removeView(getScrollView());
		getParentLayout().addView(getCellLayout());
		getScrollView().setPadding(0, 0, 0, 0);
		// Height 0 with weight 100 lets the cell layout take its share of the parent's height.
		getCellLayout().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0, 100));
		
		getCellLayout().addView(questionTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0, questionTextWeight));		
		getCellLayout().addView(questionImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0, questionImageWeight));		
		getCellLayout().addView(answerBarLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0, answerBarWeight));
		setOnTouchListener(answerBarLayout);
		
		gestureDetector = null;
		
		// Small screens in a normal quiz get a 40dp bottom bar with 32dp square buttons and timer.
		if( !UIUtils.isScreenLayoutSizeBig(this) )
		{
			if(!thisInstanceOfQuizDetailsActivity())
			{	
				questionBottomBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, UIUtils.convertDPToPixels(getResources().getDisplayMetrics(), 40)));
				int defaultSize = UIUtils.convertDPToPixels(getResources().getDisplayMetrics(),32);
				
				questionBottomBar.getBackButton().getLayoutParams().height = defaultSize;
				questionBottomBar.getSkipButton().getLayoutParams().height = defaultSize;
				questionBottomBar.getQuitButton().getLayoutParams().height = defaultSize;
				
				questionBottomBar.getBackButton().getLayoutParams().width = defaultSize;
				questionBottomBar.getSkipButton().getLayoutParams().width = defaultSize;
				questionBottomBar.getQuitButton().getLayoutParams().width = defaultSize;
				
				questionBottomBar.getTimer().getLayoutParams().height = defaultSize;
				questionBottomBar.getTimer().getLayoutParams().width = defaultSize;
				questionBottomBar.getTimer().setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			}
		}
		
	}
	
	@Override
	protected void setQuestionNumberTextView() {
		// Big screens leave the question number text size unchanged.
		if( !UIUtils.isScreenLayoutSizeBig(this) )
		{
			questionNumberTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		}
	}
	
	private boolean thisInstanceOfQuizDetailsActivity() {
		// Review mode is recognised only by a non-null list of review positions in the bundle.
		return getBaseBundle().getQuestionPositionsForReview() != null;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
		
	class AnswerComparator implements Comparator<Answer>{
		@Override
		public int compare(Answer a1, Answer a2) {
			return a1.getText().compareTo(a2.getText());
		}
	}
	
	@Override
	protected void resetLayout() {
		// Clears the question image and text and restores every answer tile's default background.
		questionImageView.setImageBitmap(null);
		clearImage(questionImageView);
		questionTextView.setText(null);

		for( TextView answerTextView:answerTextViews )
			answerTextView.setBackgroundDrawable(AppGraphicUtils.getAnsBack(this));
	}


	@Override
	protected void setQuestionAnswerPromptViews() {

		questionImageView = new ImageView(this);		
		questionImageView.setAdjustViewBounds(true);
		questionImageView.setBackgroundColor(Color.WHITE);
		questionImageView.setPadding( 5, 0, 5, 0);
		questionImageView.setOnClickListener(fullscreenImagelistener);
		
		questionTextView = new TextView(this);
		questionTextView.setBackgroundColor(Color.parseColor("#d9f0d1"));
		questionTextView.setTextColor(ApplicationDetails.getQuestionTextColor());	
		questionTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
		questionTextView.setTypeface(appRegularFont);
		
		questionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ApplicationDetails.getTextViewFontSizeInSP(BaseQuizActivityNVR.this));
		
		answerTextViews = new ArrayList<TextView>();
		
		// Creates exactly five tiles; createAnswerViewIfNeeded skips indices that already exist.
		for(  int i = 0; i < 5; i++ )
			createAnswerViewIfNeeded(i);
		
		answerBarLayout.setVisibility(View.VISIBLE);
	}
	

	@Override
	protected View addQuestionToLayout() throws ValvaraException {
		// The returned view is the question text view, not the image.
		questionTextView.setText(currentQuestion.getText());
		questionImageView.setImageBitmap(UIUtils.getGraphics(currentQuestion.getGraphic(), true, this));
		return questionTextView;
	}
	

	@Override
	protected View addAnswerToLayout( Answer answer, int answerPosition ) throws ValvaraException {
		
		// answerPosition must be below the number of tiles created, five here, or get throws.
		TextView answerView = answerTextViews.get(answerPosition);
		answerView.setText(answer.getText());
		
		// The tile's id is set to its position in the bar.
		answerView.setId( answerPosition );
		answerView.setBackgroundDrawable(AppGraphicUtils.getAnsBack(this));
        
		return answerView;
	}

	@Override
	protected void addExplanationToLayout() throws ValvaraException {
		// Requires the current question to have an explanation object.
		explanationTextView.setText(currentQuestion.getExplanation().getText());
	}

	@Override
	protected void setExplanationViews() {
		explanationTextView = new TextView(this);
		explanationTextView.setTextColor(ApplicationDetails.getAnswerCellTextColor());
		explanationTextView.setPadding(15, 0, 15, 18);
		explanationTextView.setGravity(ApplicationDetails.getExplanationTextAlignment());
		explanationTextView.setTextSize(ApplicationDetails.getTextViewFontSizeInSP(BaseQuizActivityNVR.this));
		explanationTextView.setBackgroundColor(Color.parseColor("#d9f0d1"));
		explanationTextView.setTypeface(appRegularFont);
		// The explanation goes last in the cell layout; its weight stays 0 in a normal quiz,
		// because setUpLayout assigns explanationTextWeight only in review mode.
		getCellLayout().addView(explanationTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0, explanationTextWeight));
	}
	
	@Override
	protected void createAnswerViewIfNeeded( int i )
	{
		// Appends only when i is past the end: with three tiles, i=3 adds a fourth and i=2 does
		// nothing. Since it appends, indices must be requested in increasing order.
		if( i > answerTextViews.size()-1 )
		{
			TextView answerTextView = new TextView(this);
			answerTextView.setBackgroundDrawable(AppGraphicUtils.getAnsBack(this));
			answerTextView.setTextColor(Color.WHITE);
			answerTextView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
			answerTextView.setTypeface(appRegularFont);
			
			answerTextViews.add(answerTextView);
			answerBarLayout.addView(answerTextView);
		}
	}
	
	@Override
	protected void modifyCurrentQuestion() {
		// Sorts the question's own answer list in place, so answer positions follow alphabetical
		// order of text.
		Collections.sort(currentQuestion.getAnswers(), answerComparator);		
	}
	  
	private void setChildViews()
	{
		if (answersViewsLayoutParamsAlreadySet)
		    return;
		  
		answersViewsLayoutParamsAlreadySet = true;
		screenWidthInPixels = getResources().getDisplayMetrics().widthPixels;
		// Tiles are squares 10px smaller than the bar's height, for example 110x110 for a 120px
		// bar.
		LinearLayout.LayoutParams answerTextViewLayoutParams = new LinearLayout.LayoutParams(answerBarLayout.getHeight()-10, answerBarLayout.getHeight()-10);
		
		// Side margins are 30dp for small landscape, 50dp for big landscape and 20dp for portrait;
		// any other orientation keeps zero margins.
		if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !UIUtils.isScreenLayoutSizeBig(this))
		{
			setAnswerTestViewLayoutParams(answerTextViewLayoutParams,30);
		}
		else if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && UIUtils.isScreenLayoutSizeBig(this))
		{
			setAnswerTestViewLayoutParams(answerTextViewLayoutParams,50);
		}
		else if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )
		{
			setAnswerTestViewLayoutParams(answerTextViewLayoutParams,20);
		}
		
		// All tiles share one layout params object.
		for ( int i = 0; i<= answerTextViews.size() - 1; i++)
		{
			TextView answerTextView = answerTextViews.get(i);
			answerTextView.setLayoutParams(answerTextViewLayoutParams);
			// The text size is a third of the bar's height in pixels, for example 40px for a 120px
			// bar.
			answerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (answerBarLayout.getHeight()/3));
		}
	}
	
	private void setAnswerTestViewLayoutParams(LinearLayout.LayoutParams answerTextViewLayoutParams,int margin)
	{
		// Only left and right margins are set, converted from dp; top and bottom stay 0.
		answerTextViewLayoutParams.setMargins( UIUtils.convertDPToPixels(getResources().getDisplayMetrics(), margin), 0, UIUtils.convertDPToPixels(getResources().getDisplayMetrics(),margin), 0);
	}
}
