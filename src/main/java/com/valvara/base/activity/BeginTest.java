/*
 * Exposes the state of a begin-test screen, its seek bar, start button, pie chart layout and view,
 * final and unattempted question ids, bundle, context and start listener, through getters and
 * setters, so code outside the activity can read and set it. Implementers also receive seek bar
 * changes.
 */
package com.valvara.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.valvara.base.vo.BaseBundle;

import java.util.ArrayList;

import org.achartengine.GraphicalView;

public interface BeginTest extends SeekBar.OnSeekBarChangeListener {
	SeekBar getSeekBar();
	void setSeekBar(SeekBar seekBar);
	Button getStartButton();
	void setStartButton(Button startButton);
	LinearLayout getPieChartLayout();
	void setPieChartLayout(LinearLayout pieChartLayout);
	GraphicalView getChartView();
	void setChartView(GraphicalView chartView);
	Intent getIntentWithExtras(Class<?> destActivity, BaseBundle baseBundle);
	BaseBundle getBaseBundle();
	ArrayList<String> getFinalQuestionIds();
	void setFinalQuestionIds(ArrayList<String> finalQuestionIds);
	ArrayList<String> getUnAttemptedQuestionIds();
	void setUnAttemptedQuestionIds(ArrayList<String> unAttemptedQuestionIds);
	Context getContext();
	Activity getBackendActivity();
	View.OnClickListener getStartButtonListener();
}
