/*
 * Runs a timed test screen in which drawLayout shows the current question's answers and starts a
 * countdown whose length comes from the "TIMER" shared preference. Picking the required number of
 * answers, pressing skip, or the countdown ending all lead to updateQuestionCounter(INCREMENT) and
 * refreshLayout(Page.NEXT), or to the result page on the last question. updateTimer records each
 * question's time taken from savedTimerValue and secondsRemaining, which the timer's ticks keep
 * current. onPause cancels the countdown and onResume restarts it from millisRemaining. The back
 * key and the quit button both open the quitQuiz dialog.
 */
package com.valvara.base.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.valvara.base.R;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.Constants.Page;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.Answer;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Question;
import com.valvara.license.ZirconiaAsyncTask;
import com.valvara.widget.ExplainPopUp;
import com.valvara.widget.OnTouchGlowListener;

import java.util.ArrayList;

public class QuizActivity extends BaseQuizActivity {

	/**
	 * drawLayout and onResume create this timer. updateTimer, onPause, a completed answer and the
	 * quit dialog cancel it.
	 */
	QuizCountDownTimer countDownTimer;
	View questionView;

	/**
	 * Time limit in seconds, read in drawLayout. Time taken is this minus secondsRemaining: a 60
	 * second limit with 42 seconds showing records 18.
	 */
	protected int savedTimerValue;
	long millisRemaining, secondsRemaining;
	/**
	 * onPause sets this. onResume restarts the countdown only when it is true.
	 */
	boolean pausedState;

	/**
	 * Created only when shouldShowExplanationPopUp() holds in addTopAndBottomBars. Other uses
	 * either repeat that check or come from the popup's own close button.
	 */
	ExplainPopUp explainPopup;

	@Override
	protected void onCreation(Bundle savedInstanceState) {
		// addTopAndBottomBars creates the explanation popup before drawLayout, so the listeners
		// set in drawLayout can already reach it.
		setUpLayout(savedInstanceState);
		addTopAndBottomBars();
		try {
			drawLayout();
		} catch (ValvaraException e) {
			e.handleMe(" for question " + currentQuestion.getQid());
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Sets the popup's scroll height in dp: landscape is 150 on big screens and 80 otherwise,
		// portrait is 180 and 150. Any other orientation leaves the height at 0.
		if (shouldShowExplanationPopUp() ) {
			int explanationHeight = 0;
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (UIUtils.isScreenLayoutSizeBig(this))
					explanationHeight = 150;
				else
					explanationHeight = 80;
			} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				if (UIUtils.isScreenLayoutSizeBig(this))
					explanationHeight = 180;
				else
					explanationHeight = 150;
			}
			explainPopup.scrollView.getLayoutParams().height = UIUtils.convertDPToPixels(getResources().getDisplayMetrics(), explanationHeight);
			explainPopup.scrollView.fullScroll(ScrollView.FOCUS_UP);
		}
	}

	protected class QuizCountDownTimer extends CountDownTimer {

		protected QuizCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			// A timeout is handled like the skip button: the question is marked skipped unless an
			// answer is selected, then the quiz advances or finishes. The lock is the timer object
			// itself.
			synchronized (this) {
				setCurrentQuestionAsSkippedIfNecessary();
				// The question number is 1-based. With 10 questions, questions 1 to 9 advance and
				// question 10 goes to the results.
				if (getBaseBundle().getCurrentQuestionNumber() < getBaseBundle().getTopic().getQuestionsForTest().size()) {
					updateQuestionCounter(CounterOperation.INCREMENT);
					refreshLayout(Page.NEXT);
					if (shouldShowExplanationPopUp()) {
						if (explainPopup.isShown()) {
							explainPopup.setAnimation(UIUtils.slideOutDownAnimation());
							explainPopup.setVisibility(View.GONE);
						}
					}
				} else {
					// Records the last question's time taken before leaving, which the advancing
					// branch gets through updateQuestionCounter.
					updateTimer(CounterOperation.INCREMENT);
					gotoResultPage();
				}
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			synchronized (this) {
				// Kept so onResume can restart the countdown from where it stopped instead of from
				// the full limit.
				millisRemaining = millisUntilFinished;
				// The displayed value is whole seconds rounded down, so 45900 ms shows as 45.
				questionBottomBar.setTimerValue(String.valueOf(millisUntilFinished / 1000));
				// secondsRemaining is what updateTimer subtracts from savedTimerValue.
				secondsRemaining = millisUntilFinished / 1000;
			}
		}

	}

	/**
	 * INCREMENT stores savedTimerValue minus secondsRemaining as the question's time taken and
	 * stops the countdown. DECREMENT only stops it. countDownTimer must already exist, which
	 * drawLayout ensures.
	 */
	protected void updateTimer(CounterOperation operation) {
		if (operation == CounterOperation.INCREMENT) {
			currentQuestion.setTimeTaken(savedTimerValue - secondsRemaining);
			countDownTimer.cancel();
		} else if (operation == CounterOperation.DECREMENT) {
			countDownTimer.cancel();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		pausedState = true;
	}

	/**
	 * Takes the place of answerListener on each answer cell when the app has a custom question
	 * screen.
	 */
	View.OnTouchListener answerListenerNVR = new OnTouchGlowListener(this, true) {

		@Override
		public void actionUp(View view) {
			onAnswerSelected(view);
		}
	};

	View.OnTouchListener answerListener = new View.OnTouchListener() {
		public boolean onTouch(View view, MotionEvent event) {
			boolean used = false;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				// On press the cell shows the selected background at once. onAnswerSelected
				// therefore sets no background when it adds a multiple-selection answer.
				view.setBackgroundDrawable(AppGraphicUtils.getAnsBackSelected(QuizActivity.this));
				used = true;
				break;
			case MotionEvent.ACTION_UP:
				onAnswerSelected(view);
				used = true;
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled press restores the green background on cells that showCorrectAnswers
				// tagged, and the plain background otherwise.
				if (view.getTag() == "CORRECT_ANSWER")
					view.setBackgroundDrawable(AppGraphicUtils.getAnsCorrectBack(QuizActivity.this));
				else
					view.setBackgroundDrawable(AppGraphicUtils.getAnsBack(QuizActivity.this));
				used = true;
				break;
			}
			return used;
		}

	};

	protected final OnTouchListener backButtonListener = new OnTouchGlowListener(this) {
		@Override
		public void actionUp(View view) {
			// Hides the explanation, clears selections in multiple-selection or custom-screen
			// modes, then steps back one question if possible.
			if (shouldShowExplanationPopUp()) {
				if (explainPopup.isShown()) {
					explainPopup.setAnimation(UIUtils.slideOutDownAnimation());
					explainPopup.setVisibility(View.GONE);
				}
			}
			if (ApplicationDetails.supportsMultipleAnswerSelection() || ApplicationDetails.hasCustomQuestionScreen()) {
				deselectAnswers();
			}
			// Question 1 has no predecessor, so a dialog is shown whose OK button does nothing.
			if (getBaseBundle().getCurrentQuestionNumber() >= 2) {
				updateQuestionCounter(CounterOperation.DECREMENT);
				refreshLayout(Page.PREV);
				if (ApplicationDetails.supportsMultipleAnswerSelection() || ApplicationDetails.hasCustomQuestionScreen()) {
					// Clears selections again, now on the previous question that just became
					// current. showLastSelectedAnswerIfnecessary returns at once in these modes,
					// so only single-selection apps get their earlier pick highlighted.
					deselectAnswers();
				}
				showLastSelectedAnswerIfnecessary();
			} else {
				new AlertDialog.Builder(QuizActivity.this).setTitle(UIUtils.getDisplayText(QuizActivity.this, R.string.attention)).setMessage(UIUtils.getDisplayText(QuizActivity.this, R.string.you_have_reached_first_question_of_the_test))
						.setPositiveButton(UIUtils.getDisplayText(QuizActivity.this, R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogInterface, int i) {

							}
						}).show();
			}
		}

	};

	protected final OnTouchListener skipButtonListener = new OnTouchGlowListener(this) {

		@Override
		public void actionUp(View view) {
			if (shouldShowExplanationPopUp()) {
				if (explainPopup.isShown()) {
					explainPopup.setAnimation(UIUtils.slideOutDownAnimation());
					explainPopup.setVisibility(View.GONE);
				}
			}

			// Marks the question skipped unless an answer is selected, the same step the timer's
			// onFinish takes.
			setCurrentQuestionAsSkippedIfNecessary();
			if (getBaseBundle().getCurrentQuestionNumber() < getBaseBundle().getTopic().getQuestionsForTest().size()) {
				updateQuestionCounter(CounterOperation.INCREMENT);
				refreshLayout(Page.NEXT);
				showLastSelectedAnswerIfnecessary();
			} else {
				updateTimer(CounterOperation.INCREMENT);
				gotoResultPage();
			}
		}
	};

	protected final OnTouchListener closeButtonListener = new OnTouchGlowListener(this) {

		@Override
		public void actionUp(View view) {
			quitQuiz();
		}
	};

	/**
	 * Notes listeners come from ActivityTrafficController while the activity's fields are
	 * initialized.
	 */
	public OnTouchListener notesButtonListener = ActivityTrafficController.getNotesButtonListener(this);

	public OnTouchListener notesListenerForQuestionView = ActivityTrafficController.getNotesListenerForQuestionView(this);

	protected final OnTouchListener explainButtonListener = new OnTouchGlowListener(this) {

		@Override
		public void actionUp(View view) {
			showCorrectAnswers();
		}
	};

	protected final OnTouchListener questionViewListener = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			showCorrectAnswers();
			// Returning false leaves the touch unconsumed, so the reveal runs on every event of a
			// gesture that reaches this listener.
			return false;
		}
	};

	public OnTouchListener explainCloseButtonListener = new OnTouchGlowListener(this) {

		@Override
		public void actionUp(View view) {
			explainPopup.setAnimation(UIUtils.slideOutDownAnimation());
			explainPopup.setVisibility(View.GONE);
		}
	};

	public View.OnTouchListener lessonsButtonListener = new View.OnTouchListener() {
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The PDF name is the question's paper, or its topic when the paper is null. It
				// then opens the notes screen on each ACTION_DOWN.
				if (ApplicationDetails.supportsAssociatedPDFs()) {
					getBaseBundle().setCurrentAssociatedPDFName(currentQuestion.getPaper());
					if (getBaseBundle().getCurrentAssociatedPDFName() == null)
						getBaseBundle().setCurrentAssociatedPDFName(currentQuestion.getTopic());
				}
				ActivityTrafficController.showNotes(QuizActivity.this, getBaseBundle());
			}
			return false;
		}
	};

	/**
	 * Relies on each answer cell's view id equalling its index in getAnswers(), the same mapping
	 * onAnswerSelected reads through view.getId(). On custom screens only the selection state is
	 * cleared, and the background is left as it is.
	 */
	public void deselectAnswers() {
		for (int i = 0; i < currentQuestion.getAnswers().size(); i++) {
			Answer answer = currentQuestion.getAnswers().get(i);
			if (answer.isSelected()) {
				View answerCell = getCellLayout().findViewById(i);
				answer.setSelected(false);
				if (!ApplicationDetails.hasCustomQuestionScreen())
					answerCell.setBackgroundDrawable(AppGraphicUtils.getAnsBack(QuizActivity.this));
			}
		}
	}

	/**
	 * In single-selection mode, highlights the first selected answer of the now-current question.
	 */
	public void showLastSelectedAnswerIfnecessary() {
		if (ApplicationDetails.supportsMultipleAnswerSelection() || ApplicationDetails.hasCustomQuestionScreen()) {
			return;
		} else {
			for (int i = 0; i < currentQuestion.getAnswers().size(); i++) {
				Answer answer = currentQuestion.getAnswers().get(i);
				if (answer.isSelected()) {
					View answerCell = getCellLayout().findViewById(i);
					answerCell.setBackgroundDrawable(AppGraphicUtils.getAnsBackSelected(QuizActivity.this));
					break;
				}
			}
		}

	}

	public void onAnswerSelected(View view) {
		int numberOfAnswersToMark;
		// Views whose id is not a valid answer index are ignored.
		if (currentQuestion.getAnswers().size() > view.getId()) {
			answer = currentQuestion.getAnswers().get(view.getId());

			if (currentQuestion.isSkipped()) {
				currentQuestion.setSkipped(false);
			}
			// Multiple selection toggles the tapped answer and moves numberOfAnswersMarked up or
			// down. Single selection clears the other answers, selects this one and adds one to
			// the count.
			if (ApplicationDetails.supportsMultipleAnswerSelection()) {
				if (answer.isSelected()) {
					answer.setSelected(false);
					if (view.getTag() == "CORRECT_ANSWER")
						view.setBackgroundDrawable(AppGraphicUtils.getAnsCorrectBack(QuizActivity.this));
					else
						view.setBackgroundDrawable(AppGraphicUtils.getAnsBack(QuizActivity.this));
					numberOfAnswersMarked--;
				} else {
					answer.setSelected(true);
					numberOfAnswersMarked++;
				}
			} else {
				deselectAnswers();
				answer.setSelected(true);
				if (!ApplicationDetails.hasCustomQuestionScreen())
					view.setBackgroundDrawable(AppGraphicUtils.getAnsBackSelected(QuizActivity.this));
				numberOfAnswersMarked++;
			}

			/*
			 * If number of answers to mark is not specified then by default it would be 1
			 */
			if (currentQuestion.getNumberOfAnswersToMark() != null) {
				numberOfAnswersToMark = currentQuestion.getNumberOfAnswersToMark().count;
			} else
				numberOfAnswersToMark = 1;

			// Equality means the quiz moves on exactly when the count reaches the target. For a
			// target of 2: A then B reaches 2 and advances, while A then A again returns to 0.
			if (numberOfAnswersMarked == numberOfAnswersToMark) {
				// updateQuestionCounter and updateTimer cancel the countdown again and record the
				// time taken, so this early cancel stops further ticks before the quiz moves on.
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}

				if (getBaseBundle().getCurrentQuestionNumber() < getBaseBundle().getTopic().getQuestionsForTest().size()) {

					if (shouldShowExplanationPopUp()) {
						if (explainPopup.isShown()) {
							explainPopup.setAnimation(UIUtils.slideOutDownAnimation());
							explainPopup.setVisibility(View.GONE);
						}
					}

					updateQuestionCounter(CounterOperation.INCREMENT);
					refreshLayout(Page.NEXT);
					showLastSelectedAnswerIfnecessary();
				} else {
					updateTimer(CounterOperation.INCREMENT);
					gotoResultPage();
				}
			}
		}
	}

	@Override
	protected void updateQuestionCounter(CounterOperation operation) {
		// Runs ZirconiaAsyncTask on every question change for the Samsung market when in-app
		// purchase is not supported.
		if (ApplicationDetails.getMarketName() == Constants.TypeOfMarket.SAMSUNG) {
			if (!ApplicationDetails.isInAppPurchaseSupported()) {
				new ZirconiaAsyncTask(this).execute(0);
			}
		}
		// updateTimer always gets INCREMENT here, so going back also records time taken for the
		// question being left.
		updateTimer(CounterOperation.INCREMENT);
		super.updateQuestionCounter(operation);
	}

	@Override
	protected void setAnswerCellImageViewPadding(ImageView answerImageView) {
		// setPadding takes pixels: 10 px above and below the answer image.
		answerImageView.setPadding(0, 10, 0, 10);
	}

	public void addTopAndBottomBars() {
		if (UIUtils.isScreenLayoutSizeBig(this))
			getParentLayout().addView(navigationBar, 0);
		if (shouldShowExplanationPopUp())
			addExplanationPopupToLayout();
		questionBottomBar.setVisibility(View.VISIBLE);
		questionBottomBar.bringToFront();
		questionBottomBar.setBackButtonListener(backButtonListener);
		questionBottomBar.setQuitButtonListener(closeButtonListener);
		questionBottomBar.setSkipButtonListener(skipButtonListener);

		// The lessons button's action falls back in order: the explanation popup if enabled, else
		// notes if shown, else lessons and PDFs.
		questionBottomBar.setLessonsButtonListener(lessonsButtonListener);
		if (shouldShowExplanationPopUp()) {
			questionBottomBar.setLessonsButtonListener(explainButtonListener);
		} else if (shouldShowNotesButton()) {
			questionBottomBar.getLessonsButtonOne().setTag("TAG_NOTES_BUTTON");
			questionBottomBar.getLessonsButtonTwo().setTag("TAG_NOTES_BUTTON");
			questionBottomBar.setLessonsButtonListener(notesButtonListener);
		}
		getRootLayout().addView(questionBottomBar);
	}

	@Override
	protected void setQuestionNumberTextView() {
		// Big screens show the question number in the navigation bar. Small screens show it in the
		// bottom bar, in the layout variant that also holds the lessons button when one is needed.
		if (UIUtils.isScreenLayoutSizeBig(this)) {
			questionNumberTextView = navigationBar.questionNumberTextView;
			if (ApplicationDetails.supportsAssociatedPDFs() || shouldShowExplanationPopUp() || shouldShowNotesButton()) {
				questionBottomBar.getLessonsButtonLayout().setVisibility(View.VISIBLE);
			} else {
				questionBottomBar.getQuestionNumberLayout().setVisibility(View.VISIBLE);
			}

		} else {
			if (ApplicationDetails.supportsAssociatedPDFs() || shouldShowExplanationPopUp() || shouldShowNotesButton()) {
				questionBottomBar.getLessonsButtonAndQuestionNumberTextLayout().setVisibility(View.VISIBLE);
				questionNumberTextView = questionBottomBar.questionNumberTextViewTwo;
			} else {
				questionBottomBar.getQuestionNumberLayout().setVisibility(View.VISIBLE);
				questionNumberTextView = questionBottomBar.questionNumberTextView;
			}
		}

		questionNumberTextView.setTextColor(ApplicationDetails.getNavigationBarTitleTextColor());
		questionNumberTextView.setShadowLayer(1, 0, 1, ApplicationDetails.getNavigationBarTitleTextShadowColor());

		questionNumberTextView.setVisibility(View.VISIBLE);
	}

	private void addExplanationPopupToLayout() {
		explainPopup = new ExplainPopUp(this, explainCloseButtonListener);
		explainPopup.setVisibility(View.GONE);
		this.getRootLayout().addView(explainPopup);
	}

	protected void drawLayout() throws ValvaraException {
		// The count starts again for each drawn question. onAnswerSelected compares it with the
		// number required.
		numberOfAnswersMarked = 0;
		questionView = addQuestionToLayout();
		// Each setOnTouchListener call replaces the one before, so the notes listener wins over
		// the lessons listener, which wins over showing the answers.
		if (ApplicationDetails.shouldShowAnswerDuringTest())
			questionView.setOnTouchListener(questionViewListener);
		if (ApplicationDetails.supportsAssociatedPDFs()) {
			questionView.setTag("TAG_NOTES_BUTTON");
			questionView.setOnTouchListener(lessonsButtonListener);
		}
		if (shouldShowNotesButton()) {
			questionView.setTag("TAG_NOTES_BUTTON");
			questionView.setOnTouchListener(notesListenerForQuestionView);
		}
		if (ApplicationDetails.supportsMultipleAnswerSelection())
			addPromptToLayout();
		for (int i = 0; i < currentQuestion.getAnswers().size(); i++) {
			Answer answer = currentQuestion.getAnswers().get(i);
			View answerView = addAnswerToLayout(answer, i);
			/*
			 * In screenshot mode the correct answers are marked
			 */
			if (ApplicationDetails.isScreenShotModeEnabled() && answer.isTrueanswer()) {
				if (answer.isSelected()) {
					answerView.setBackgroundDrawable(AppGraphicUtils.getAnsBackSelected(QuizActivity.this));
				} else {
					answerView.setBackgroundDrawable(AppGraphicUtils.getAnsCorrectBack(QuizActivity.this));
				}
			}

			answerView.setOnTouchListener(answerListener);

			if (ApplicationDetails.hasCustomQuestionScreen())
				answerView.setOnTouchListener(answerListenerNVR);
		}
		// Example: with no stored value the limit is 60 s, so the countdown starts at 60000 ms and
		// ticks every 1000 ms.
		savedTimerValue = this.getSharedPreferences("TIMER", MODE_PRIVATE).getInt("TIMER", 60);
		millisRemaining = savedTimerValue * 1000;

		countDownTimer = new QuizCountDownTimer(millisRemaining, 1000);
		countDownTimer.start();
		// Runs last so the question number is shown after the answers are drawn and the countdown
		// has started.
		setQuestionNumber();
	}

	private void showExplanation() {

		// The text is rebuilt on each call: a bold heading, then the explanation. After that the
		// popup's visibility is toggled.
		explainPopup.explainText.setTextSize(TypedValue.COMPLEX_UNIT_SP, ApplicationDetails.getTextViewFontSizeInSP(QuizActivity.this));
		explainPopup.explainText.setText(Html.fromHtml("<b>" + UIUtils.getDisplayText(QuizActivity.this, R.string.explanation) + "</b><br />"));
		explainPopup.explainText.append(currentQuestion.getExplanation().getText());

		// toggle the explanation popup
		if (!explainPopup.isShown()) {
			explainPopup.setVisibility(View.VISIBLE);
			explainPopup.scrollView.fullScroll(ScrollView.FOCUS_UP);
			explainPopup.setAnimation(UIUtils.slideUpDialogAnimation());
		} else {
			explainPopup.setAnimation(UIUtils.slideOutDownAnimation());
			explainPopup.setVisibility(View.GONE);
		}
	}

	@Override
	protected void resetLayout() {
		super.resetLayout();
	}

	public void setCurrentQuestionAsSkippedIfNecessary() {
		// The question starts as skipped and is cleared only if some answer is selected. In
		// multiple-selection mode it stays skipped here whatever is selected.
		currentQuestion.setSkipped(true);
		if (ApplicationDetails.supportsMultipleAnswerSelection()) {
			return;
		} else {
			for (int i = 0; i < currentQuestion.getAnswers().size(); i++) {
				Answer answer = currentQuestion.getAnswers().get(i);
				if (answer.isSelected()) {
					currentQuestion.setSkipped(false);
					break;
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The question view and both lessons buttons are enabled again each time the screen
		// resumes.
		questionView.setEnabled(true);
		questionBottomBar.getLessonsButtonOne().setEnabled(true);
		questionBottomBar.getLessonsButtonTwo().setEnabled(true);
		// Only a pause leads to a restart. A remaining time of 20000 ms starts a new 20 second
		// countdown. savedTimerValue is unchanged, so time taken still counts from the full limit.
		if (pausedState) {
			countDownTimer = new QuizCountDownTimer(millisRemaining, 1000);
			countDownTimer.start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the quit dialog. Other keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			quitQuiz();
			return true;
		}
		return false;
	}

	public void quitQuiz() {
		// "Go back" stops the timer and leaves. "Show results" records the time, re-marks skips
		// and opens the results. "Continue" closes the dialog and the countdown keeps running.
		new AlertDialog.Builder(this).setTitle(UIUtils.getDisplayText(this, R.string.attention)).setMessage(UIUtils.getDisplayText(this, R.string.quit_the_test))
				.setPositiveButton(UIUtils.getDisplayText(this, R.string.go_back), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						if (countDownTimer != null) {
							countDownTimer.cancel();
						}
						ActivityTrafficController.performFinishingOperation(QuizActivity.this);
					}

				}).setNegativeButton(UIUtils.getDisplayText(this, R.string.show_results), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						updateTimer(CounterOperation.INCREMENT);
						markRemainingQuestionsAsSkipped();
						gotoResultPage();
					}

					// Goes through every test question, not only those after the current one. A
					// question counts as answered only once its selected answers reach the
					// required count. For example, one selected answer out of two required leaves
					// it skipped.
					private void markRemainingQuestionsAsSkipped() {
						for (int i = 0; i <= getBaseBundle().getTopic().getQuestionsForTest().size() - 1; i++) {

							Question question = getBaseBundle().getTopic().getQuestionsForTest().get(i);

							int numberOfAnswersToMark = 1;

							if (question.getNumberOfAnswersToMark() != null) {
								numberOfAnswersToMark = question.getNumberOfAnswersToMark().count;
							}

							int numberOfAnswersMarked = 0;

							getBaseBundle().getTopic().getQuestionsForTest().get(i).setSkipped(true);
							for (Answer answer : question.getAnswers()) {
								if (answer.isSelected()) {
									if (numberOfAnswersToMark == ++numberOfAnswersMarked) {
										getBaseBundle().getTopic().getQuestionsForTest().get(i).setSkipped(false);
										break;
									}
								}
							}
						}
					}
				}).setNeutralButton(UIUtils.getDisplayText(this, R.string.no_continue), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {

					}
				}).show();
	}

	protected void gotoResultPage() {
		ActivityTrafficController.gotoResultPage(this);
	}

	public void showCorrectAnswers() {
		// The mock-test topic never reveals answers.
		if (getBaseBundle().getTopic().getTitle().equals(ApplicationDetails.getMockTestTopicName()))
			return;
		View answerCell;

		ArrayList<Answer> answers = (ArrayList<Answer>) currentQuestion.getAnswers();

		for (int i = 0; i < answers.size(); i++) {
			Answer answer = answers.get(i);
			if (answer.isTrueanswer()) {
				answerCell = getCellLayout().findViewById(i);
				// The tag tells later touch handling to restore the green background instead of
				// the plain one.
				answerCell.setTag("CORRECT_ANSWER");
				if (answer.isSelected())
					answerCell.setBackgroundDrawable(AppGraphicUtils.getAnsBackSelected(QuizActivity.this));
				else
					answerCell.setBackgroundDrawable(AppGraphicUtils.getAnsCorrectBack(QuizActivity.this));
			}
		}

		if (shouldShowExplanationPopUp()) {
			if (currentQuestion.getExplanation() != null)
				showExplanation();
		}
	}

	protected void setQuestionNumber() {
		// Shows "n of total". In the testing phase the question id is appended.
		if (ApplicationDetails.isTestingPhaseActive())
			questionNumberTextView.setText(getBaseBundle().getCurrentQuestionNumber() + " " + UIUtils.getDisplayText(this, R.string.of) + " " + getBaseBundle().getTopic().getQuestionsForTest().size() + " "
					+ currentQuestion.getQid());
		else {
			questionNumberTextView.setText(getBaseBundle().getCurrentQuestionNumber() + " " + UIUtils.getDisplayText(this, R.string.of) + " " + getBaseBundle().getTopic().getQuestionsForTest().size());
		}
	}

	@Override
	protected void setCurrentQuestion() {
		// Maps the 1-based question number to a list index: question 1 is element 0.
		currentQuestion = getBaseBundle().getTopic().getQuestionsForTest().get(getBaseBundle().getCurrentQuestionNumber() - 1);
		super.modifyCurrentQuestion();
	}

	/**
	 * Does nothing, so no per-cell listener is attached here. drawLayout attaches the answer
	 * listeners instead.
	 */
	@Override
	protected void setOnTouchListener(LinearLayout cellLayout) {

	}

	private boolean shouldShowNotesButton() {
		// The notes button is shown only when it is enabled, the topic is not the mock test, and
		// the topic has lessons.
		if (!ApplicationDetails.displayNotesButtonInQuizScreen() || ApplicationDetails.getMockTestTopicName().equals(getBaseBundle().getTopic().getTitle()) || !getBaseBundle().getTopic().getHasLessons()) {
			return false;
		}
		return true;
	}

	private boolean shouldShowExplanationPopUp() {
		// The explanation popup is used only when the app supports it and the topic is not the
		// mock test.
		if (ApplicationDetails.supportsExplanationPopUp() && !ApplicationDetails.getMockTestTopicName().equals(getBaseBundle().getTopic().getTitle())) {
			return true;
		}
		return false;
	}
}
