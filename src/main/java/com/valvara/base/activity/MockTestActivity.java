/*
 * Shows a topic's past mock test results as a bar chart, with correct, incorrect and skipped
 * counts for each test, above a button that starts a new mock test. onCreation loads the topic,
 * installs the layout, reads the stored statistics and test count into fields, then openChart
 * turns those fields into three series and adds the chart to topFrame. The start button's label is
 * built from the configured question limit and the topic's question total. The home listener
 * either opens MainActivity or just finishes this screen, depending on the application type.
 */
package com.valvara.base.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valvara.base.R;
import com.valvara.base.layout.MockTestLayout;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Topic;

import java.util.ArrayList;
import java.util.HashMap;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class MockTestActivity extends BaseActivity implements Constants{

	/** Views */
	private LinearLayout topFrame;
	private Button mockTestStartButton;

	/** Others */
	private Topic topic;
	/**
	 * Maps each result type to one count per test taken. openChart reads indices 0 to
	 * numberOfSeries-1 from the CORRECT, INCORRECT and SKIPPED lists, so each list needs at least
	 * that many entries. The empty map here is replaced in onCreation.
	 */
	HashMap<ResultType,ArrayList<Integer>> mockTestStatistics = new HashMap<Constants.ResultType,ArrayList<Integer>>();
	/**
	 * Number of tests to draw. It comes from DataHandler, but screenshot mode overwrites it with
	 * the sample length so the labels and pan limits match the sample bars.
	 */
	private int numberOfSeries;

	/**
	 * OnClick Listener
	 */
	public View.OnClickListener homeButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only these two application types open MainActivity before finishing. Any other type
			// just finishes, which returns to whatever lies beneath on the back stack.
			if (ApplicationDetails.getApplicationType() ==  TypeOfApp.APP_WITH_MAIN_AND_TOPIC_SCREEN || ApplicationDetails.getApplicationType() ==  TypeOfApp.APP_WITH_MAIN_SCREEN) {
				startActivity(new Intent(MockTestActivity.this,MainActivity.class));
				MockTestActivity.this.finish();
			}else {
				MockTestActivity.this.finish();
			}
		};
	};

	@Override
	protected void onCreation(final Bundle savedInstanceState) {
		try
		{
			// The topic is reloaded by its main title and title from the bundle, and the question
			// totals below come from this loaded object.
			topic = DataHandler.getTopic(getBaseBundle().getTopic().getMainTitle(),getBaseBundle().getTopic().getTitle(), this);
			// topFrame and mockTestStartButton are used right after this call, so they must be
			// assigned through their setters by the time setLayout returns.
			setLayout(new MockTestLayout());
			mockTestStatistics = DataHandler.getTestStats(this,topic);
			numberOfSeries = DataHandler.getNumberOfTestsTakenUntilNow(this,topic);
			// openChart must run after the two fields above are filled, because it reads both
			// mockTestStatistics and numberOfSeries.
			openChart();
			UIUtils.setTopFrameHeightForChart(this,topFrame);
			Typeface questionButtonFont = UIUtils.getFont(
					getAssets(), "fonts/Roboto-Bold.ttf");
			mockTestStartButton.setTypeface(questionButtonFont);
			mockTestStartButton.setTextColor(ApplicationDetails.getBeginTestButtonTextColor());
			mockTestStartButton.setShadowLayer(1, 0, 1, ApplicationDetails.getBeginTestButtonTextShadowColor());
			mockTestStartButton.setTypeface(questionButtonFont, Typeface.BOLD);

			// Example: a configured limit of 20 and a topic with 50 questions gives the label
			// begin_the_test text followed by "20/50". In testing phase the limit becomes the full
			// count, giving "50/50".
			int maxQuestionCount = ApplicationDetails.getMockTestMaxQuestions(this);

			if(ApplicationDetails.isTestingPhaseActive())
				maxQuestionCount = topic.getAllQuestionIds().size();

			mockTestStartButton.setText(UIUtils.getDisplayText(this,R.string.begin_the_test)
					+ " " + maxQuestionCount +"/"+
					topic.getAllQuestionIds().size());
			mockTestStartButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			mockTestStartButton.setOnClickListener(ActivityTrafficController.getStartQuizListenerForMockTestActivity(this));
		}
		catch (ValvaraException e) 
		{
			// Any ValvaraException stops the remaining setup, so the button may be left unstyled
			// and without a listener.
			e.handleMe(MockTestActivity.this);
		}
	}

	/**
	 * This method is called when application orientation is changed.
	 * @param newconfig contains newer configuration.
	 */
	@Override
	public void onConfigurationChanged(Configuration newconfig) {
		super.onConfigurationChanged(newconfig);
		// Reapplies the top frame height under the new configuration, such as after a rotation,
		// because the height set in onCreation was computed for the old one.
		UIUtils.setTopFrameHeightForChart(this, topFrame);
	}

	/**
	 * Implements and opens chart
	 */
	private void openChart(){
		// draw graph
		XYSeries correctSeries = new XYSeries(UIUtils.getDisplayText(this,R.string.correct));
		XYSeries incorrectSeries = new XYSeries(UIUtils.getDisplayText(this,R.string.incorrect));
		XYSeries skippedSeries = new XYSeries(UIUtils.getDisplayText(this,R.string.skipped));

		int[] x = null;
		int[] correct = null;
		int[] inCorrect = null;
		int[] skipped = null;

		// This is added to give dummy data to get screen shots.
		if(ApplicationDetails.isScreenShotModeEnabled()){
			// Fixed sample data for six tests replaces the stored statistics. Only the length of x
			// is used, both as the loop bound and as numberOfSeries.
			x = new int[]{10,20,30,40,50,60};
			correct = new int[]{11,15,35,42,47,50};
			inCorrect = new int[]{30,25,8,5,0,0};
			skipped = new int[]{9,10,10,3,3,0};
			for (int i = 0; i < x.length; i++) {
				correctSeries.add(i, correct[i]);
				incorrectSeries.add(i, inCorrect[i]);
				skippedSeries.add(i, skipped[i]);
			}
			numberOfSeries = x.length;
		}
		else{
			// The x position is the zero-based test index. The visible label i+1 is added later,
			// so the first test shows as "1".
			for (int i = 0; i < numberOfSeries; i++) {
				correctSeries.add(i, mockTestStatistics.get(ResultType.CORRECT).get(i));
				incorrectSeries.add(i, mockTestStatistics.get(ResultType.INCORRECT).get(i));
				skippedSeries.add(i, mockTestStatistics.get(ResultType.SKIPPED).get(i));
			}
		}

		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

		// Adding correct series to the dataset
		dataset.addSeries(correctSeries);

		// Adding incorrect series to dataset
		dataset.addSeries(incorrectSeries);

		// Adding skipped series to dataset
		dataset.addSeries(skippedSeries);

		// Creating XYSeriesRenderer to customize correctSeries
		XYSeriesRenderer correctSeriesRenderer = new XYSeriesRenderer();
		correctSeriesRenderer.setColor(Color.rgb(97, 180, 72));
		correctSeriesRenderer.setDisplayBoundingPoints(false);
		correctSeriesRenderer.setFillPoints(true);
		correctSeriesRenderer.setLineWidth(2);
		correctSeriesRenderer.setChartValuesTextAlign(Paint.Align.RIGHT);
		correctSeriesRenderer.setChartValuesTextSize(14);
		correctSeriesRenderer.setDisplayChartValues(true);

		// Creating XYSeriesRenderer to customize incorrectSeries
		XYSeriesRenderer incorrectSeriesRenderer = new XYSeriesRenderer();
		incorrectSeriesRenderer.setColor(Color.rgb(167, 55, 55));
		incorrectSeriesRenderer.setDisplayBoundingPoints(false);
		incorrectSeriesRenderer.setFillPoints(true);
		incorrectSeriesRenderer.setLineWidth(2);
		incorrectSeriesRenderer.setChartValuesTextAlign(Paint.Align.RIGHT);
		incorrectSeriesRenderer.setChartValuesTextSize(14);
		incorrectSeriesRenderer.setDisplayChartValues(true);

		// Legend text is 18dp on big screens and 14dp in either orientation otherwise. If the
		// orientation is neither portrait nor landscape, it stays 0.
		int textVal = 0;
		if(UIUtils.isScreenLayoutSizeBig(MockTestActivity.this))
			textVal = UIUtils.convertDPToPixels(getResources().getDisplayMetrics(),18);
		else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			textVal = UIUtils.convertDPToPixels(getResources().getDisplayMetrics(),14);
		}
		else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			textVal = UIUtils.convertDPToPixels(getResources().getDisplayMetrics(),14);
		}

		// Creating XYSeriesRenderer to customize skippedSeries
		XYSeriesRenderer skippedSeriesRenderer = new XYSeriesRenderer();
		skippedSeriesRenderer.setColor(Color.parseColor(ApplicationDetails.getUnAttemptedEndGradientColor()));
		skippedSeriesRenderer.setDisplayBoundingPoints(false);
		skippedSeriesRenderer.setFillPoints(true);
		skippedSeriesRenderer.setLineWidth(2);
		skippedSeriesRenderer.setChartValuesTextAlign(Paint.Align.RIGHT);
		skippedSeriesRenderer.setChartValuesTextSize(14);
		skippedSeriesRenderer.setDisplayChartValues(true);

		// Creating a XYMultipleSeriesRenderer to customize the whole chart
		XYMultipleSeriesRenderer xyMultipleSeriesRenderer = new XYMultipleSeriesRenderer();

		xyMultipleSeriesRenderer.setFitLegend(true);
		xyMultipleSeriesRenderer.setInScroll(true);
		xyMultipleSeriesRenderer.setShowAxes(false);
		xyMultipleSeriesRenderer.setMargins(new int[] { 40, 65, 50, 0 }); //order is top,left,bottom,right
		xyMultipleSeriesRenderer.setZoomRate((float) 0.2);
		xyMultipleSeriesRenderer.setZoomEnabled(false, false);

		// The following code is to plot bar diagram from -0.5 to <number of visible tests>

		if(numberOfSeries > 1){
			xyMultipleSeriesRenderer.setBarSpacing(0.3f);
		}
		else{
			xyMultipleSeriesRenderer.setBarSpacing(-0.7);
		}
		xyMultipleSeriesRenderer.setYLabels(10);
		xyMultipleSeriesRenderer.setXAxisMin(-0.5);
		// Only about the first five test groups fit in the window from -0.5 to 5. Later tests are
		// reached by the horizontal panning enabled below.
		xyMultipleSeriesRenderer.setXAxisMax(5);
		xyMultipleSeriesRenderer.setYAxisMin(0);
		// The axis top is the configured question limit plus 2, which leaves headroom above a full
		// score. For example, a limit of 20 gives an axis running to 22.
		xyMultipleSeriesRenderer.setYAxisMax(ApplicationDetails.getMockTestMaxQuestions(this) + 2);
		xyMultipleSeriesRenderer.setAxisTitleTextSize(20);

		xyMultipleSeriesRenderer.setAxesColor(Color.BLACK);

		xyMultipleSeriesRenderer.setGridColor(Color.GRAY);
		xyMultipleSeriesRenderer.setShowGridX(true);

		// Zero numeric x labels hides the default tick values, so only the text labels added in
		// the loop below appear.
		xyMultipleSeriesRenderer.setXLabels(0);
		xyMultipleSeriesRenderer.setPanEnabled(true, false);
		// Horizontal panning is limited to the range from -0.5 to numberOfSeries. With 3 tests,
		// for example, the chart cannot pan past x = 3.
		xyMultipleSeriesRenderer.setPanLimits(new double[]{-0.5, numberOfSeries,0,numberOfSeries});
		xyMultipleSeriesRenderer.setLegendTextSize(textVal);
		xyMultipleSeriesRenderer.setLabelsColor(Color.BLACK);
		xyMultipleSeriesRenderer.setLabelsTextSize(20);
		xyMultipleSeriesRenderer.setXLabelsColor(Color.BLACK);
		xyMultipleSeriesRenderer.setXTitle(UIUtils.getDisplayText(MockTestActivity.this,R.string.tests));
		xyMultipleSeriesRenderer.setYLabelsPadding(15);
		xyMultipleSeriesRenderer.setYLabelsAlign(Paint.Align.RIGHT);
		xyMultipleSeriesRenderer.setYLabelsColor(0, Color.BLACK);
		xyMultipleSeriesRenderer.setYTitle(UIUtils.getDisplayText(MockTestActivity.this,R.string.scores));


		// Add values to x labels
		for (int i = 0; i < numberOfSeries; i++) {
			// Labels tests from one: with three tests, positions 0, 1 and 2 read "1", "2" and "3".
			xyMultipleSeriesRenderer.addXTextLabel(i, (i+1)+"");
		}

		// Adding the series renderers to multipleRenderer
		// Note: The order of adding dataseries to dataset and renderers to multipleRenderer
		// should be same
		xyMultipleSeriesRenderer.addSeriesRenderer(correctSeriesRenderer);
		xyMultipleSeriesRenderer.addSeriesRenderer(incorrectSeriesRenderer);
		xyMultipleSeriesRenderer.addSeriesRenderer(skippedSeriesRenderer);

		// This will draw bar chart from 0 to Maximum number of test taken
		GraphicalView graphicalView = ChartFactory.getBarChartView(MockTestActivity.this, dataset,
				xyMultipleSeriesRenderer, BarChart.Type.DEFAULT);
		// The chart is appended to topFrame. openChart is called once per onCreation, so a single
		// chart view is added each time.
		topFrame.addView(graphicalView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public LinearLayout getTopFrame() {
		return topFrame;
	}

	/**
	 * This is the only assignment of topFrame in this class. Both openChart and
	 * onConfigurationChanged dereference it.
	 */
	public void setTopFrame(LinearLayout topFrame) {
		this.topFrame = topFrame;
	}

	public Button getMockTestStartButton() {
		return mockTestStartButton;
	}

	/**
	 * This is the only assignment of mockTestStartButton in this class. onCreation styles it and
	 * attaches the start listener right after setLayout.
	 */
	public void setMockTestStartButton(Button mockTestStartButton) {
		this.mockTestStartButton = mockTestStartButton;
	}

	/**
	 * Returns the topic loaded in onCreation. It is null if DataHandler.getTopic threw before
	 * assigning it.
	 */
	public Topic getTopic() {
		return topic;
	}
}
