/*
 * Builds and drives the "begin test" screen of a BeginTest activity: a pie chart of correct,
 * unattempted and incorrect question counts, a seek bar choosing how many questions to take, and a
 * start button showing that count. setPieChartView must run first, because it stores the
 * unattempted and final ID lists that the chart dataset and setSeekBar read. Taps on a pie slice,
 * or a quick double tap, call onSelectionChange, which swaps the final ID list, resizes the seek
 * bar and recolours the button. All state lives on the BeginTest object passed to every method.
 */
package com.valvara.base.provider;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.valvara.base.R;
import com.valvara.base.activity.BeginTest;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class BeginTestHelper implements Constants{
	
	public static void setPieChartView(BeginTest beginTest){
		//first calculate the questionIDs
		beginTest.setUnAttemptedQuestionIds(beginTest.getBaseBundle().getTopic().getUnattemptedQuestionIds(
				beginTest.getBaseBundle().getTopic().getAllQuestionIds(), beginTest.getBaseBundle().getTopic().getCorrectQuestionIds(),
				beginTest.getBaseBundle().getTopic().getIncorrectQuestionIds()));
		// The test starts with every question selected until a slice is chosen.
		beginTest.setFinalQuestionIds(beginTest.getBaseBundle().getTopic().getAllQuestionIds());
		GraphicalView chartView = 
				ChartFactory.getPieChartView(beginTest.getContext(), getCategoryDataset(beginTest), getCategoryRenderer(beginTest.getContext()));
		beginTest.getPieChartLayout().addView(chartView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));	
		beginTest.setChartView(chartView);
	}
	
	
	
	public static void setSeekBar(BeginTest beginTest){
		beginTest.getSeekBar().setVisibility(View.VISIBLE);
		// The seek bar is zero-based, so max is one less than the list size: 120 IDs give max 119.
		beginTest.getSeekBar().setMax(beginTest.getFinalQuestionIds().size() - 1);
		// Caps the starting selection: with 120 IDs progress becomes 49, and the button reads
		// 50/120.
		beginTest.getSeekBar().setProgress(
				(beginTest.getFinalQuestionIds().size() > 50) ? 49 : beginTest.getFinalQuestionIds().size());
		// BeginTest itself listens for seek bar moves, and is expected to call onProgressChanged
		// so the button text follows.
		beginTest.getSeekBar().setOnSeekBarChangeListener(beginTest);
	}
	
	public static void setStartButton(BeginTest beginTest){
		Typeface questionButtonFont = UIUtils.getFont(beginTest.getContext().getAssets(), "fonts/Roboto-Bold.ttf");
		beginTest.getStartButton().setTypeface(questionButtonFont);
		beginTest.getStartButton().setTextColor(ApplicationDetails.getBeginTestButtonTextColor());
		beginTest.getStartButton().setShadowLayer(1, 0, 1, ApplicationDetails.getBeginTestButtonTextShadowColor());
		beginTest.getStartButton().setTypeface(questionButtonFont, Typeface.BOLD);
		// Adds one to both values to turn the zero-based seek bar into counts, e.g. progress 9 and
		// max 119 show "10/120".
		beginTest.getStartButton().setText(UIUtils.getDisplayText(beginTest.getContext(),  R.string.begin_the_test) + " "
				 + (beginTest.getSeekBar().getProgress() + 1) + "/" + (beginTest.getSeekBar().getMax() + 1));
		beginTest.getStartButton().setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		beginTest.getStartButton().setOnClickListener(beginTest.getStartButtonListener());
	}
	
	public static void onProgressChanged(BeginTest beginTest){
		beginTest.getStartButton().setText(UIUtils.getDisplayText(beginTest.getContext(),  R.string.begin_the_test) + " " + (beginTest.getSeekBar().getProgress() + 1) + "/" + (beginTest.getSeekBar().getMax() + 1));
	}
	
	/**
	 * Swaps the final question list for the chosen result type, picks the button colour, then
	 * resets the seek bar and button text. ALL and UNATTEMPTED keep the default background;
	 * CORRECT turns it green and INCORRECT red.
	 */
	public static void onSelectionChange(BeginTest beginTest, ResultType choosenQuestionsType, boolean onConfigChange){
		Drawable drawable = AppGraphicUtils.getStartButtonBackground(beginTest.getContext());
		switch (choosenQuestionsType) {
		case ALL:
			beginTest.setFinalQuestionIds(beginTest.getBaseBundle().getTopic().getAllQuestionIds());
			break;
		case CORRECT:
			beginTest.setFinalQuestionIds(beginTest.getBaseBundle().getTopic().getCorrectQuestionIds());
			drawable = AppGraphicUtils.getStartButtonGreenBackground(beginTest.getContext());
			break;
		case INCORRECT:
			beginTest.setFinalQuestionIds(beginTest.getBaseBundle().getTopic().getIncorrectQuestionIds());
			drawable = AppGraphicUtils.getStartButtonRedBackground(beginTest.getContext());
			break;
		case UNATTEMPTED:
			beginTest.setFinalQuestionIds(beginTest.getUnAttemptedQuestionIds());
			break;
		default:
			break;
		}
		// Progress is reset to zero before max changes in either branch.
		beginTest.getSeekBar().setProgress(0);
		// After a configuration change the saved max and progress from the base bundle are
		// restored instead of being recomputed, so the user's position survives a rotation.
		if(onConfigChange){
			beginTest.getSeekBar().setMax(beginTest.getBaseBundle().getSeekBarMax());
			beginTest.getSeekBar().setProgress(beginTest.getBaseBundle().getSeekBarProgress());
		}else{
			beginTest.getSeekBar().setMax(beginTest.getFinalQuestionIds().size() - 1);
			// A fresh selection takes the whole list: 12 incorrect IDs give max 11, progress 11
			// and "12/12".
			beginTest.getSeekBar().setProgress(beginTest.getSeekBar().getMax());
		}
		onProgressChanged(beginTest);
		beginTest.getStartButton().setBackgroundDrawable(drawable);
			
	}
	
	/******************************************************Pie Chart**********************************************************************************************/
	
	public static DefaultRenderer getCategoryRenderer(Context context) {
		// Renderer for the pie chart; labels are hidden and values shown, and taps on slices are
		// enabled so getPieChartListener can read the selection.
		DefaultRenderer renderer = new DefaultRenderer();
		Typeface labelFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
		renderer.setLabelFont(labelFont);
		// Text size is 18dp on large screens, otherwise 15dp in portrait and 12dp in landscape; it
		// stays 0 if the orientation is neither.
		int textVal = 0;
		if(UIUtils.isScreenLayoutSizeBig(context)){
			textVal = UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), 18);
		}else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			textVal = UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), 15);
		else if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			textVal = UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), 12);
		renderer.setShowLegend(false);
		renderer.setLabelsTextSize(textVal);
		renderer.setLabelsColor(Color.BLACK);
		renderer.setLegendTextSize(textVal);
		renderer.setPanEnabled(false);
		renderer.setInScroll(true);
		renderer.setStartAngle(315);
		renderer.setMargins(new int[] {10, 10, 10, 10});
		// Colors for different categories
		for(PieChartColors p : PieChartColors.values()){
			// One series renderer per PieChartColors constant, added in enum order; achartengine
			// pairs them with slices by position, so this order must match the slice order in
			// getCategoryDataset.
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setGradientEnabled(true);
			r.setGradientStart(p.gradientStartColor);
			r.setGradientStop(p.gradientStopColor);
			r.setColor(p.mainColor);
			renderer.addSeriesRenderer(r);
		}
		renderer.setShowLabels(false);
		renderer.setDisplayValues(true);
		renderer.setZoomEnabled(false);
		renderer.setPanEnabled(false);
		renderer.setInScroll(true);
		renderer.setClickEnabled(true);
		// Widens the area around a tap that still counts as a hit on a slice.
		renderer.setSelectableBuffer(10);
		
		return renderer;
	}
	
	/******************************************************dataset for the pie chart**********************************************************************************/
	public static CategorySeries getCategoryDataset(BeginTest beginTest) {
		// Slice order is correct, unattempted, incorrect; getPieChartListener maps point indices
		// 0, 1 and 2 back to result types in this same order.
		CategorySeries series = new CategorySeries("Test");
		series.add(UIUtils.getDisplayText(beginTest.getContext(), R.string.correct), 
				beginTest.getBaseBundle().getTopic().getCorrectQuestionIds().size());
		series.add(UIUtils.getDisplayText(beginTest.getContext(), R.string.unattempted), 
				beginTest.getUnAttemptedQuestionIds().size());
		series.add(UIUtils.getDisplayText(beginTest.getContext(), R.string.incorrect), 
				beginTest.getBaseBundle().getTopic().getIncorrectQuestionIds().size());
		
		return series;
	}
	
	/***************************Detecting double taps; a quick double tap selects all questions*****************************************************************************************/
	public static View.OnTouchListener getOnTouchListener(final BeginTest beginTest){
		 // Counts presses across touch events in the listener's own fields; a second press soon
		 // enough after the first selects all questions.
		 return new View.OnTouchListener() {
			 int clickCount = 0;
			 long startTime;
			 long duration;
			 int MAX_DURATION = 100; //milliseconds
			 @Override
			public boolean onTouch(final View v, MotionEvent event) {
				 switch (event.getAction() & MotionEvent.ACTION_MASK) {
		            case MotionEvent.ACTION_DOWN:         
		                // A press long after the last one starts a new count.
		                if (System.currentTimeMillis() - startTime > ViewConfiguration.getDoubleTapTimeout())
		                    clickCount = 0;
		                startTime = System.currentTimeMillis();
		                clickCount++;
		                break;
		            case MotionEvent.ACTION_UP:
		                // The second press is timed against MAX_DURATION; a gap longer than the
		                // double-tap timeout has reset the count. The count resets after every second
		                // release whether or not the press was quick enough.
		                long time = System.currentTimeMillis() - startTime;
		                duration = duration + time;
		                if (clickCount == 2) {
		                    if(time <= MAX_DURATION) 
		                    	onSelectionChange(beginTest, ResultType.ALL, false);
		                    clickCount = 0;
		                    duration = 0;
		                }
		          }
				 // Returning false leaves the event unconsumed, so the view's click handling, such
				 // as the pie chart's click listener, still runs.
				 return false;
			}
		 };
	}

	public static View.OnClickListener getPieChartListener(final BeginTest beginTest){
		 return new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	                // get the chart selection
	                SeriesSelection seriesSelection = beginTest.getChartView().getCurrentSeriesAndPoint();
	                if (seriesSelection != null) {
	                    ResultType chosenQuestionsType = null;
	                    switch (seriesSelection.getPointIndex()) {
						case 0:
							chosenQuestionsType = ResultType.CORRECT;
							break;
						case 1:
							chosenQuestionsType = ResultType.UNATTEMPTED;
							break;
						case 2:
							chosenQuestionsType = ResultType.INCORRECT;
							break;
					}
							onSelectionChange(beginTest, chosenQuestionsType, false);
	                } 
	            }
	        };
	}

}
