package com.valvara.base.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvara.base.R;
import com.valvara.base.layout.NavigationBar;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.Answer;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.widget.NavigationGestureListener;

/**
 * The activity that displays explanation, user's answer and the marked answer in quiz details carousel view.
 */
public class QuizDetailsActivity extends BaseQuizActivity implements View.OnClickListener, Constants {

	/**
	 * Handles taps on the question, answers, prompt and explanation views by screen half. It acts
	 * on ACTION_UP only, so a press-and-release moves exactly one question, and it always returns
	 * true, so those views consume the whole gesture.
	 */
	View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		/*
		 * (non-Javadoc)
		 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			int action = event.getAction();
			switch ( action ) {
				case MotionEvent.ACTION_UP:{
					// a tap on the right half moves forward, on the left half back
					if (event.getRawX() > getResources().getDisplayMetrics().widthPixels/2){
						goRight();
					}else{
						goLeft();
					}
				}
			}
			
			return true;
		}
	};
	
	/**
	 * on Activity creation sets up layout and touch event listener on layout component
	 * @param savedInstanceState
	 */
	public void onCreation(Bundle savedInstanceState) {
		// The explanation views must exist before drawLayout adds them to the layout, and
		// setExplanationViews attaches the tap listener to them.
		setUpLayout(savedInstanceState);
		setExplanationViews();
		
		// A failed draw is handled here, so the gesture detector below is still created and swipes
		// keep working.
		try {
			drawLayout();
		} catch (ValvaraException e) {
			e.handleMe(this);
		}
		gestureDetector = new GestureDetector(this, new QuizNavigationGestureListener());
	}
	
	/** 
	 * Adds the question, question image, answers and explanations to the layout. Also highlights the users choice.
	 * Draws the parent layout to display. Sets the application related images and colors.
	 * @throws ValvaraException if the question cannot be drawn
	 */
	public void drawLayout() throws ValvaraException{
		View questionView = addQuestionToLayout();
		// With associated PDFs, a touch on the question opens the notes instead of navigating.
		// Answers and explanation still use tap navigation.
		if (ApplicationDetails.supportsAssociatedPDFs()){
			questionView.setOnTouchListener(lessonsButtonListener);
		}else{
			questionView.setOnTouchListener(onTouchListener);
		}
		
		if (ApplicationDetails.supportsMultipleAnswerSelection()){
			addPromptToLayout();
		}
		
		for (int i = 0 ; i < currentQuestion.getAnswers().size(); i++){
			Answer answer = currentQuestion.getAnswers().get(i);
			
			View answerView = addAnswerToLayout(answer, i);
			answerView.setOnTouchListener(onTouchListener);
	
			
			
			// The correct answer is always highlighted, even if the user did not select it. A
			// wrong answer is only highlighted when the user selected it. Unselected wrong answers
			// keep their default background.
			if (answer.isTrueanswer()){
				answerView.setBackgroundDrawable(AppGraphicUtils.getAnsCorrectBack(this));
			}else if (answer.isSelected()){
				answerView.setBackgroundDrawable(AppGraphicUtils.getAnsWrongBack(this));
			}
		}
		addExplanationToLayout();
		showQuestionNumber();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.valvara.base.activity.BaseQuizActivity#setExplanationViews()
	 */
	protected void setExplanationViews(){
		super.setExplanationViews();
		if(explanationImageView != null){
			explanationImageView.setOnTouchListener(onTouchListener);
		}
		explanationTextView.setOnTouchListener(onTouchListener);
		if(explanationTitleView != null){
			explanationTitleView.setOnTouchListener(onTouchListener);
		}
		if(explanationWebView != null){
			explanationWebView.setOnTouchListener(onTouchListener);
		}
		
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.valvara.base.activity.BaseQuizActivity#addPromptToLayout()
	 */
	protected void addPromptToLayout(){
		super.addPromptToLayout();
		if(promptTextView != null){
			promptTextView.setOnTouchListener(onTouchListener);
		}
	}
	/**
	 * Invoked when a view has been clicked.
	 * @param view the view that was clicked
	 */
	@Override
	public void onClick(View view) {
		
		if(view == navigationBar.left) {
			goLeft();
		}
		
		if(view == navigationBar.right) {
			goRight();
		}
	}
	
	/** 
	 * Removes the previous question details from the layout removing the old layout.
	 * Set the previous question in the main container and displays the previous question number.
	 */
 	public void goLeft(){
 		// Question numbers are 1-based, so 1 is the first question and there is nothing to go back
 		// to.
 		if (getBaseBundle().getCurrentQuestionNumber()>=2 ){
 			updateQuestionCounter(CounterOperation.DECREMENT);
			refreshLayout(Page.PREV);
		}
 		setLeftRightButtonVisibility();
	}
	
 	/**
 	 * Enables each arrow only while a question exists in that direction. Both goLeft and goRight
 	 * call this even when the move was refused, so the arrows always match the counter.
 	 */
 	private void setLeftRightButtonVisibility() {
 		if (getBaseBundle().getCurrentQuestionNumber()> 1){
 			navigationBar.left.setSelected(true);
 			navigationBar.left.setClickable(true);
		}else{
			navigationBar.left.setSelected (false);
			navigationBar.left.setClickable(false);
		}
 		
 		// The upper bound is the size of the review list set by the results grid, not the whole
 		// test. Reviewing 3 incorrect questions stops at 3.
 		if (getBaseBundle().getCurrentQuestionNumber()< getBaseBundle().getQuestionPositionsForReview().size()){
 			navigationBar.right.setSelected(true);
 			navigationBar.right.setClickable(true);
		}else{
			navigationBar.right.setSelected (false);
			navigationBar.right.setClickable(false);
		}
	}

	/** 
	 * Removes the previous question details from the layout removing the old layout.
	 * Set the next question in the main container and displays the next question number.
	 */
	public void  goRight(){
		// Uses the same bound as the right arrow, so a swipe cannot move past the last reviewed
		// question.
		if (getBaseBundle().getCurrentQuestionNumber()< getBaseBundle().getQuestionPositionsForReview().size()){
			updateQuestionCounter(CounterOperation.INCREMENT);
			refreshLayout(Page.NEXT);
		}
		setLeftRightButtonVisibility();
	}
	
    /**
     * {@inheritDoc}
     * 
     * @see android.app.Activity#dispatchTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event is always passed to the child views first. The result of that dispatch is
        // discarded in favour of the gesture detector's answer.
        super.dispatchTouchEvent(ev);
        // gestureDetector is null until onCreation finishes. Touches that arrive earlier report as
        // not handled.
        return gestureDetector != null ? gestureDetector.onTouchEvent(ev) : false;
    }

    /**
     * {@inheritDoc}
     * 
     * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector == null ? false : gestureDetector.onTouchEvent(event);
    }
	
	/** 
	 *  Initializes the navigation bar and sets marginal left/right/home button on the navigation bar.
	 */
	protected void setTopAndBottomBars(){
		navigationBar = new NavigationBar(this);
		navigationBar.setId(1);
		
		navigationBar.titleTextView.setText(getBaseBundle().getTopic().getTitle());
		
		navigationBar.titleTextView.setText(getBaseBundle().getTopic().getTitle());
		navigationBar.titleTextView.setTextColor(ApplicationDetails.getNavigationBarTitleTextColor());
		navigationBar.titleTextView.setShadowLayer(1, 0, 1, ApplicationDetails.getNavigationBarTitleTextShadowColor());
		
		navigationBar.btnHome.setVisibility(View.VISIBLE);
		navigationBar.left.setVisibility(View.VISIBLE);
		navigationBar.navigationQuestionNumberTextView.setVisibility(View.VISIBLE);
		navigationBar.right.setVisibility(View.VISIBLE);
		
		navigationBar.btnHome.setOnTouchListener(ActivityTrafficController.homeButtonlistener(this));
		
		navigationBar.left.setOnClickListener(this);
		navigationBar.right.setOnClickListener(this);
		
		// Index 0 puts the bar above all content in the parent layout. The arrow states are set
		// once the bar exists.
		getParentLayout().addView(navigationBar, 0);
		setLeftRightButtonVisibility();
	}
	
	/**
	 * initializes the listener on the question view to go to associated lessons.
	 */
	public View.OnTouchListener lessonsButtonListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {

			// Only ACTION_DOWN opens the notes. Returning false leaves the rest of the gesture
			// unconsumed.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (ApplicationDetails.supportsAssociatedPDFs()){
					getBaseBundle().setCurrentAssociatedPDFName(currentQuestion.getPaper());
					// When the question names no paper, its topic is used as the notes name.
					if (getBaseBundle().getCurrentAssociatedPDFName()== null){
						getBaseBundle().setCurrentAssociatedPDFName(currentQuestion.getTopic());
					}
				}
				ActivityTrafficController.showNotes(QuizDetailsActivity.this, getBaseBundle());
			}
			
			return false;
		}
	};
	
	/**
	 * Sets padding for the image view.
	 * @param answerImageView answer cell image view
	 */
	protected void setAnswerCellImageViewPadding(ImageView answerImageView) {
		answerImageView.setPadding(0,5,0,7);
	}

	/**
	 * shows the current question with the current question number and the highest question number to be shown 
	 * in quiz.
	 */
	protected void showQuestionNumber(){
		if (ApplicationDetails.isTestingPhaseActive()){
			navigationBar.navigationQuestionNumberTextView.setText(getBaseBundle().getCurrentQuestionNumber()
																		+ " "
																		+ UIUtils.getDisplayText(this, R.string.of)
																		+ " "
																		+ getBaseBundle().getQuestionPositionsForReview().size()
																		+ " "
																		+ currentQuestion.getQid());
		}else{
			navigationBar.navigationQuestionNumberTextView.setText(getBaseBundle().getCurrentQuestionNumber()
																		+ " "
																		+ UIUtils.getDisplayText(this, R.string.of)
																		+ " "
																		+ getBaseBundle().getQuestionPositionsForReview().size());
		}
	}
	
	protected void setQuestionNumberTextView(){
		navigationBar.navigationQuestionNumberTextView.setTextColor(ApplicationDetails.getNavigationBarTitleTextColor());
		showQuestionNumber();
	}
	
	protected void setCurrentQuestion(){
		
		// The counter is 1-based while the review list is 0-based, hence the minus one. The list
		// holds positions into the test's question list. For example, counter 2 with list [4, 7]
		// shows test question 7.
		int nextQuestionPosition = getBaseBundle().getQuestionPositionsForReview().get(getBaseBundle().getCurrentQuestionNumber()-1);
		currentQuestion = getBaseBundle().getTopic().getQuestionsForTest().get(nextQuestionPosition);
		
		super.modifyCurrentQuestion();
	}
	
	protected void setOnTouchListener(LinearLayout layout){
		layout.setOnTouchListener(onTouchListener);
	}

	private class QuizNavigationGestureListener extends NavigationGestureListener {
        /**
         * Swipe directions map onto the same bounded navigation as the arrow buttons and taps.
         */
        public QuizNavigationGestureListener() {}
        
        @Override
		protected void goLeft() {
        	QuizDetailsActivity.this.goLeft();
        }

        @Override
		protected void goRight() {
        	QuizDetailsActivity.this.goRight();
        }
    }
	
	
}
