/*
 * Fragment whose screen is a pie chart, a seek bar and a start button, built by BeginTestLayout
 * and BeginTestHelper around state held here. onCreateView hands a full-screen RelativeLayout to
 * BeginTestLayout, and onStart then has BeginTestHelper set up the chart, seek bar and button. The
 * helpers read and write the chart view, layouts, seek bar, button and the two question-id lists
 * through the getters and setters this class provides for the BeginTest interface. Listeners are
 * created once when the object is constructed and are only attached in onStart. Bundle and intent
 * lookups are forwarded to the host activity.
 */
package com.valvara.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.valvara.base.layout.BeginTestLayout;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.BeginTestHelper;
import com.valvara.base.util.Constants;
import com.valvara.base.vo.BaseBundle;

import java.util.ArrayList;

import org.achartengine.GraphicalView;

public class BeginTestFragment extends Fragment implements Constants, BeginTest {

	private Button startButton;

	private GraphicalView chartView;

	private LinearLayout pieChartLayout;

	// for pie chart
	private ArrayList<String> finalQuestionIds;

	// for counting how many questions are unattempted
	private ArrayList<String> unAttemptedQuestionIds;

	private SeekBar seekBar;

	public View.OnTouchListener notesButtonListener = ActivityTrafficController
			.getNotesButtonListener(getActivity());
	/**
	 * The chart's touch and click listeners are created once per fragment instance and reattached
	 * to the chart view on every onStart.
	 */
	public View.OnTouchListener mDoubleTouch = BeginTestHelper
			.getOnTouchListener(this);
	public View.OnClickListener mPieChartListener = BeginTestHelper
			.getPieChartListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Runs after the view from onCreateView exists, and again each time the fragment returns to
	 * the started state, so chart, seek bar and button setup repeat every time.
	 */
	public void onStart() {
		super.onStart();

		setup();
	}

	public void onResume() {
		super.onResume();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		return BeginTestLayout.setUpLayout(this, setUpPieChartLayout(), null);
	}

	private void setup() {
		BeginTestHelper.setPieChartView(this);
		// getChartView() must be non-null once setPieChartView returns, or these two calls throw
		// NullPointerException.
		getChartView().setOnClickListener(mPieChartListener);
		getChartView().setOnTouchListener(mDoubleTouch);

		BeginTestHelper.setSeekBar(this);
		BeginTestHelper.setStartButton(this);
	}

	/**
	 * Each call makes a fresh, empty layout that fills its parent; onCreateView passes it to
	 * BeginTestLayout.setUpLayout.
	 */
	public RelativeLayout setUpPieChartLayout() {
		/*
		 * parent most layout
		 */
		RelativeLayout parentMostLayout = new RelativeLayout(getActivity());
		parentMostLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

		return parentMostLayout;
	}

	/**
	 * Every progress change is forwarded, whether it came from the user or from code; progress and
	 * fromUser are not passed on.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		BeginTestHelper.onProgressChanged(this);
	}

	@Override
	public BaseBundle getBaseBundle() {
		// Requires the host to be a TopicListFragmentActivity; any other host makes this cast
		// throw ClassCastException.
		return ((TopicListFragmentActivity) getActivity()).getBaseBundle();
	}

	@Override
	public Intent getIntentWithExtras(Class<?> cls, BaseBundle baseBundle) {

		return ((TopicListFragmentActivity) getActivity())
				.getIntentWithExtras(cls, baseBundle);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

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

	/**
	 * Nothing in this class fills or reads the question-id lists except these accessors.
	 */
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
	public void setUnAttemptedQuestionIds(
			ArrayList<String> unAttemptedQuestionIds) {
		this.unAttemptedQuestionIds = unAttemptedQuestionIds;
	}

	/**
	 * Returns the same field as getChartView.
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
		return chartView;
	}

	@Override
	public Context getContext() {
		return getActivity();
	}

	@Override
	public Activity getBackendActivity() {
		return getActivity();
	}

	/**
	 * 
	 * Button Starts a new Quiz
	 * 
	 */
	protected final View.OnClickListener startButtonListener = ActivityTrafficController
			.getStartQuizListenerForBeginTestActivity(this);

	/**
	 * Returns the listener built at construction, so every caller gets the same instance.
	 */
	@Override
	public View.OnClickListener getStartButtonListener() {
		return startButtonListener;
	}
}
