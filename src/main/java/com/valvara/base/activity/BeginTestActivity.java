/*
 * An activity implementing BeginTest that keeps the screen's state in fields while BeginTestHelper
 * builds the pie chart, seek bar and start button and handles progress changes;
 * ActivityTrafficController supplies the notes and start listeners. onCreation must create the
 * chart view before listeners are attached to it. On save, the seek bar's max and progress and the
 * question type go into the base bundle; on restore, the saved type is reapplied.
 */
package com.valvara.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.valvara.base.layout.BeginTestLayout;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.BeginTestHelper;
import com.valvara.base.util.Constants;

import java.util.ArrayList;

import org.achartengine.GraphicalView;

public class BeginTestActivity extends BaseActivity implements
		SeekBar.OnSeekBarChangeListener, Constants, BeginTest {

	private SeekBar seekBar;
	private Button startButton;
	private LinearLayout pieChartLayout;
	private ArrayList<String> finalQuestionIds;
	private ArrayList<String> unAttemptedQuestionIds;
	
	/**
	 * Fixed at ALL, so the saved and restored question type is always ALL.
	 */
	private final ResultType choosenQuestionsType = ResultType.ALL;
	
	private GraphicalView chartView;

	/**
	 * Built during field initialisation, so each factory receives this activity before onCreation
	 * has run.
	 */
	public View.OnTouchListener notesButtonListener = ActivityTrafficController.getNotesButtonListener(this);
	public View.OnTouchListener mDoubleTouch = BeginTestHelper.getOnTouchListener(this);
	
	public View.OnClickListener mPieChartListener = BeginTestHelper.getPieChartListener(this);

	protected final View.OnClickListener startButtonListener  = ActivityTrafficController.getStartQuizListenerForBeginTestActivity(this);

	@Override
	public void onCreation(Bundle savedInstanceState  ) {
		setLayout(new BeginTestLayout());
		
		BeginTestHelper.setPieChartView(this);
		
		// chartView is set by setPieChartView just above; calling this earlier would fail on null.
		chartView.setOnClickListener(mPieChartListener);
		chartView.setOnTouchListener(mDoubleTouch);
		
		BeginTestHelper.setSeekBar(this);
	
		BeginTestHelper.setStartButton(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		
		// Written to the base bundle before the superclass call.
		getBaseBundle().setSeekBarMax(seekBar.getMax());
		getBaseBundle().setSeekBarProgress(seekBar.getProgress());
		getBaseBundle().setChoosenQuestionsType(choosenQuestionsType);
		
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Reapplies the saved question type once the superclass has restored state.
		BeginTestHelper.onSelectionChange(this, getBaseBundle().getChoosenQuestionsType(), false);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// The notes button is enabled again on every resume.
		getBaseLayout().navigationBar.btnNotes.setEnabled(true);
	}
	
	@Override
	public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
		// The arguments are not passed on; the helper gets only this activity.
		BeginTestHelper.onProgressChanged(this);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seek) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seek) {
	}

	@Override
	public SeekBar getSeekBar() {
		return seekBar;
	}

	@Override
	public void setSeekBar(SeekBar seekBar) {
		this.seekBar = seekBar;
	}

	@Override
	public Button getStartButton() {
		return startButton;
	}

	@Override
	public void setStartButton(Button startButton) {
		this.startButton = startButton;
	}

	@Override
	public LinearLayout getPieChartLayout() {
		return pieChartLayout;
	}

	@Override
	public void setPieChartLayout(LinearLayout pieChartLayout) {
		this.pieChartLayout = pieChartLayout;
	}

	@Override
	public ArrayList<String> getFinalQuestionIds() {
		return finalQuestionIds;
	}

	@Override
	public void setFinalQuestionIds(ArrayList<String> finalQuestionIds) {
		this.finalQuestionIds = finalQuestionIds;
	}

	@Override
	public ArrayList<String> getUnAttemptedQuestionIds() {
		return unAttemptedQuestionIds;
	}

	@Override
	public void setUnAttemptedQuestionIds(ArrayList<String> unAttemptedQuestionIds) {
		this.unAttemptedQuestionIds = unAttemptedQuestionIds;
	}

	/**
	 * Returns the same view as getChartView.
	 */
	public GraphicalView getmChartView() {
		return chartView;
	}

	@Override
	public void setChartView(GraphicalView chartView) {
		this.chartView = chartView;
	}

	@Override
	public GraphicalView getChartView() {
		return this.chartView;
	}

	@Override
	public Context getContext() {
		// The activity serves as both the context and the backend activity.
		return this;
	}

	@Override
	public Activity getBackendActivity() {
		return this;
	}

	@Override
	public View.OnClickListener getStartButtonListener() {
		return this.startButtonListener;
	}
	
}
