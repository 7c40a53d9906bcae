/*
 * Grades a finished test and shows the results. createResultLayout sorts each question of the
 * topic into correct, incorrect or skipped tile lists, counts the score, and updates the topic's
 * correct and incorrect id lists and test stats. initUI then puts the counts on the segmented
 * buttons, shows the all-questions grid and writes the score and time line. Picking a segment
 * reloads the grid from one list and stores that list's question indexes in the bundle as the
 * review order, which a tapped tile then opens. The tile lists and score must exist before initUI
 * reads them, so onCreation builds them first.
 */
package com.valvara.base.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valvara.base.R;
import com.valvara.base.layout.ResultsLayout;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.AppHelper;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.provider.GameCenterDataHandler;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.Answer;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Question;
import com.valvara.base.vo.Tile;
import com.valvara.widget.CenteredRadioImageButton;
import com.valvara.widget.SegmentedRadioGroup;
import com.valvara.widget.TilesAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * activity displays the different section header buttons for the category of results and the grid
 * of the same category containing all the results' details
 */
public class ResultsActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, Constants{

	private GridView	   resultTypeGridView;
	private SegmentedRadioGroup segmentText;
	private CenteredRadioImageButton allQuestionsButton;
    private CenteredRadioImageButton correctQuestionsButton;
    private CenteredRadioImageButton incorrectQuestionsButton;
    private CenteredRadioImageButton skippedQuestionsButton;
    private TextView scoreText;


	/**
	 * Filled only by createResultLayout; each Tile carries the question's index in
	 * getQuestionsForTest.
	 */
	ArrayList<Tile> correctQuestionsTiles;
	ArrayList<Tile> incorrectQuestionsTiles;
	ArrayList<Tile> skippedQuestionsTiles;

	/**
	 * Number of questions answered fully correctly; set by createResultLayout and read by the game
	 * center update and setScore.
	 */
	int score;

	public void onCreation(Bundle savedInstanceState){
		// initUI runs even if grading throws, so it then works with whatever lists
		// createResultLayout had built.
		try {
			createResultLayout();
			if (ApplicationDetails.supportsGameCenter()){
				GameCenterDataHandler.updateGameCenter(this, getBaseBundle().getTopic(), score);
			}
		} catch (ValvaraException e) {
			e.handleMe(this);
		}
		initUI();
	}

	/**
	 * The cast needs the ResultsLayout installed by initUI; each of the four buttons is
	 * re-adjusted for the new configuration.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ((ResultsLayout)getBaseLayout()).adjustRadioButtons(this, allQuestionsButton);
        ((ResultsLayout)getBaseLayout()).adjustRadioButtons(this, correctQuestionsButton);
        ((ResultsLayout)getBaseLayout()).adjustRadioButtons(this, incorrectQuestionsButton);
        ((ResultsLayout)getBaseLayout()).adjustRadioButtons(this, skippedQuestionsButton);
  }
	protected void onRestart() {
		super.onRestart();
	}

	private void initUI() {
		// The view fields used below are assigned only through this class's setters, so the layout
		// must have filled them by now.
		setLayout(new ResultsLayout());

        segmentText.setOnCheckedChangeListener(this);

        // The all button shows the full question count, not the sum of the three lists, because
        // graded questions with no tile are still counted.
        allQuestionsButton.setText(" " + getBaseBundle().getTopic().getQuestionsForTest().size());
		correctQuestionsButton.setText(" " + correctQuestionsTiles.size());
        incorrectQuestionsButton.setText(" " + incorrectQuestionsTiles.size());
        skippedQuestionsButton.setText(" " + skippedQuestionsTiles.size());

        if(UIUtils.isScreenLayoutSizeBig(this)){
            allQuestionsButton.setTextSize(20);
            correctQuestionsButton.setTextSize(20);
            incorrectQuestionsButton.setTextSize(20);
            skippedQuestionsButton.setTextSize(20);
        }

		loadGridView(ResultType.ALL);
		setScore();
	}

	private void setScore() {
		// Sums each question's time and stores the total on the topic before formatting it.
		long timeTaken = 0;
		for (int i = 0;i < getBaseBundle().getTopic().getQuestionsForTest().size();i++){
			timeTaken += getBaseBundle().getTopic().getQuestionsForTest().get(i).getTimeTaken();
		}


		getBaseBundle().getTopic().setTimeTaken(timeTaken);

		// Splits the total into minutes and seconds, zero-padded to two digits: 125 gives "02:05".
		long mins = timeTaken/60 ;
		long secs = timeTaken%60;
		String total_Time = (mins<10? "0"+mins:mins) + ":" + (secs<10? "0"+secs:secs);
		// Pads score and total the same way: 7 of 20 gives "07/20".
		String score_str = (score<10? "0"+score : score) + "/" + (getBaseBundle().getTopic().getQuestionsForTest().size()<10? "0"+getBaseBundle().getTopic().getQuestionsForTest().size():getBaseBundle().getTopic().getQuestionsForTest().size());
		// Float division, then truncation: 7 of 20 gives 35.0 and 35%.
		float score_per = (float)score/getBaseBundle().getTopic().getQuestionsForTest().size()*100;
		int score_percentage = (int)score_per;

		// This local String shadows the int field, so the field has to be read as this.score in
		// the next call.
		String score = UIUtils.getDisplayText(this, R.string.score) + "  : " + score_str + " (" + score_percentage + "%) " + "    " + UIUtils.getDisplayText(this, R.string.time) + " " + total_Time + " " + UIUtils.getDisplayText(this, R.string.mins);

		score = AppHelper.getScore(score, getBaseBundle().getTopic().getQuestionsForTest().size(), this.score, getBaseBundle().getTopic().getTitle());
		scoreText.setTypeface(UIUtils.getFont(getAssets(), "fonts/Roboto-Regular.ttf"));

		scoreText.setText(score);
	}

	@Override
	public void onClick(View view) {
		if (view.getId()== getBaseLayout().navigationBar.btnHome.getId()){
			// Since && binds tighter than ||, this is true when either application type is active
			// and the topic is the mock test. Only then is the main screen restarted; both
			// branches finish this activity.
			if (ApplicationDetails.getApplicationType().equals(TypeOfApp.APP_WITH_MAIN_AND_TOPIC_SCREEN) && getBaseBundle().getTopic().getTitle().equals((ApplicationDetails.getMockTestTopicName())) || ApplicationDetails.getApplicationType().equals(TypeOfApp.APP_WITH_MAIN_SCREEN) && getBaseBundle().getTopic().getTitle().equals((ApplicationDetails.getMockTestTopicName()))){
				startActivity(new Intent(this, MainActivity.class));
				finish();
			}else{
				finish();
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		 if (group == segmentText){
			// Ids that match none of the four buttons leave the grid unchanged.
			if (checkedId ==  allQuestionsButton.getId()){
				loadGridView(ResultType.ALL);
			}else if (checkedId ==  correctQuestionsButton.getId()){
				loadGridView(ResultType.CORRECT);
			}else if (checkedId ==  incorrectQuestionsButton.getId()){
				loadGridView(ResultType.INCORRECT);
			}else if (checkedId ==  skippedQuestionsButton.getId()){
				loadGridView(ResultType.SKIPPED);
			}
		}
	}

	private void loadGridView(ResultType resultType){

		if (ResultType.ALL == resultType){

			// Merges the three lists and sorts them with the Tile ordering. A null message makes
			// setGridView install the grid even when it is empty.
			ArrayList<Tile> allQuestionsTiles = new ArrayList<Tile>();

			allQuestionsTiles.addAll(skippedQuestionsTiles);
			allQuestionsTiles.addAll(correctQuestionsTiles);
			allQuestionsTiles.addAll(incorrectQuestionsTiles);

			Collections.sort(allQuestionsTiles);

			setGridView(allQuestionsTiles, null);
		}else if (ResultType.CORRECT == resultType){
			setGridView(correctQuestionsTiles, UIUtils.getDisplayText(this, R.string.no_correct_answers_selected));
		}else if (ResultType.INCORRECT == resultType){
			setGridView(incorrectQuestionsTiles, UIUtils.getDisplayText(this, R.string.no_wrong_answers_selected));
		}else if (ResultType.SKIPPED == resultType){
			setGridView(skippedQuestionsTiles, UIUtils.getDisplayText(this, R.string.no_questions_skipped));
		}
	}

	private void setGridView(ArrayList<Tile> list, String noQuestionsMessage){

		// A non-null message with an empty list shows a toast instead and leaves the previous
		// review order in the bundle.
		if (!list.isEmpty() || noQuestionsMessage == null){
			resultTypeGridView.setAdapter(new TilesAdapter(this, list));
			resultTypeGridView.startLayoutAnimation();
			resultTypeGridView.setOnItemClickListener(gridViewListener);
			// Stores the tile question indexes in grid order.
			// QuizDetailsActivity.setCurrentQuestion reads entry currentQuestionNumber-1 of this
			// list to pick the question, so review walks exactly the shown tiles.
			ArrayList<Integer> questionPositionsForReview = new ArrayList<Integer>();
			for (Tile tile : list) {
				questionPositionsForReview.add(tile.getNumber());
			}
			getBaseBundle().setQuestionPositionsForReview(questionPositionsForReview);
		}else{
			resultTypeGridView.setAdapter(null);
			Toast toast = Toast.makeText(this, noQuestionsMessage, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	// Populate individual questions to appropriate tiles.
	private void createResultLayout() throws ValvaraException {

		// New lists and a zero score on each call, so grading never adds to an earlier result.
		correctQuestionsTiles = new ArrayList<Tile>();
		incorrectQuestionsTiles = new ArrayList<Tile>();
		skippedQuestionsTiles = new ArrayList<Tile>();

		score = 0;

		for(int i = 0; i < getBaseBundle().getTopic().getQuestionsForTest().size(); i++){


			Question question = getBaseBundle().getTopic().getQuestionsForTest().get(i);

			if (question.isSkipped() == false) {

				int numberOfAnswersMarked = 0;
				// Defaults to one required answer when the question gives no count.
				int numberOfAnswersToMark = 1;

				if (question.getNumberOfAnswersToMark() != null){
					numberOfAnswersToMark = question.getNumberOfAnswersToMark().count;
				}

				List<Answer> answers = question.getAnswers();
				// Found before the main loop, so a wrong choice listed after the right ones still
				// stops the score. For example, with two to mark, right answers A and B selected
				// and wrong C selected, marked reaches 2 without scoring, then C adds one
				// incorrect tile and breaks.
				boolean wrongAnswerSelected = false;
				for (Answer answer : answers) {
					wrongAnswerSelected |= !answer.isTrueanswer() && answer.isSelected();
				}

				for (Answer answer : answers) {
					// correct once the number of right answers marked reaches the number to mark
					if (answer.isTrueanswer() && answer.isSelected()){

						numberOfAnswersMarked++;
						// The score increases only on reaching the exact count with no wrong
						// answer selected; a wrong selection makes the question incorrect below.
						if (numberOfAnswersToMark == numberOfAnswersMarked && !wrongAnswerSelected){
							score++;

							// The equality holds at most once per question, so at most one correct
							// tile is added even if more right answers are selected.
							correctQuestionsTiles.add(new Tile(i, AppGraphicUtils.getTileImage(ResultType.CORRECT, this), question));
							getBaseBundle().getTopic().getIncorrectQuestionIds().remove(question.getQid());
							if (!getBaseBundle().getTopic().getCorrectQuestionIds().contains(question.getQid())){
								getBaseBundle().getTopic().getCorrectQuestionIds().add(question.getQid());
							}
						}
					} else if (!answer.isTrueanswer() && answer.isSelected()) {

						// The break ends the question at its first wrong choice, so it gets
						// exactly one incorrect tile. A graded question with too few right answers
						// and no wrong one gets no tile.
						incorrectQuestionsTiles.add(new Tile(i, AppGraphicUtils.getTileImage(ResultType.INCORRECT, this), question));
						getBaseBundle().getTopic().getCorrectQuestionIds().remove(question.getQid());
						if (!getBaseBundle().getTopic().getIncorrectQuestionIds().contains(question.getQid())){
							getBaseBundle().getTopic().getIncorrectQuestionIds().add(question.getQid());
						}
						break;
					}
				}

			}else{
				skippedQuestionsTiles.add(new Tile(i, AppGraphicUtils.getTileImage(ResultType.SKIPPED, this), question));
			}

		}
		// Passes the skipped count with the topic once all questions are graded.
		DataHandler.addTestStats(this, getBaseBundle().getTopic(), skippedQuestionsTiles.size());
	}

	/**
	 * These accessors are the only code here that assigns the view fields.
	 */
	public GridView getResultTypeGridView() {
		return resultTypeGridView;
	}

	public void setResultTypeGridView(GridView resultTypeGridView) {
		this.resultTypeGridView = resultTypeGridView;
	}

	public SegmentedRadioGroup getSegmentText() {
		return segmentText;
	}

	public void setSegmentText(SegmentedRadioGroup segmentText) {
		this.segmentText = segmentText;
	}

	public CenteredRadioImageButton getAllQuestionsButton() {
		return allQuestionsButton;
	}

	public void setAllQuestionsButton(
			CenteredRadioImageButton allQuestionsButton) {
		this.allQuestionsButton = allQuestionsButton;
	}

	public CenteredRadioImageButton getCorrectQuestionsButton() {
		return correctQuestionsButton;
	}

	public void setCorrectQuestionsButton(
			CenteredRadioImageButton correctQuestionsButton) {
		this.correctQuestionsButton = correctQuestionsButton;
	}

	public CenteredRadioImageButton getIncorrectQuestionsButton() {
		return incorrectQuestionsButton;
	}

	public void setIncorrectQuestionsButton(
			CenteredRadioImageButton incorrectQuestionsButton) {
		this.incorrectQuestionsButton = incorrectQuestionsButton;
	}

	public CenteredRadioImageButton getSkippedQuestionsButton() {
		return skippedQuestionsButton;
	}

	public void setSkippedQuestionsButton(
			CenteredRadioImageButton skippedQuestionsButton) {
		this.skippedQuestionsButton = skippedQuestionsButton;
	}

	public TextView getScoreText() {
		return scoreText;
	}

	public void setScoreText(TextView scoreText) {
		this.scoreText = scoreText;
	}

	private final AdapterView.OnItemClickListener gridViewListener = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
			// The clicked position matches the order of the review list that setGridView stored
			// for the same tiles.
			ActivityTrafficController.reviewQuiz(ResultsActivity.this, position);
		}
	};
}
