/*
 * Builds a popup panel that shows an explanation in a scrollable text area with a close button
 * centered beneath it. Everything sits in one RelativeLayout, stacked by BELOW rules: the 150dp
 * scroll view, a 3dp spacer, the 35dp button, then a second 3dp spacer. Callers put the text into
 * the public explainText field. The touch listener passed to the constructor is the only handler
 * for the close button.
 */
package com.valvara.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.UIUtils;

public class ExplainPopUp extends LinearLayout {

	/**
	 * These ids only need to be distinct among the RelativeLayout's children, because the BELOW
	 * rules look up siblings by id.
	 */
	private static final int SCROLL_VIEW_ID = 100;
	private static final int CANCEL_BUTTON_ID = 10;
	private static final int EMPTY_SPACE_ID = 200;

	/**
	 * Public so callers can fill explainText and reset or move the scroll position.
	 */
	public ScrollView scrollView;
	public TextView explainText;
	Button cancelButton;

	/*
	 * This is the explainpopup view which creates the popup view to explain a
	 * question present in the quiz.
	 */

	public ExplainPopUp(Context context, OnTouchListener callBack) {
		super(context);

		// Create a relative layout to organize the views inside the popup
		RelativeLayout rootLayout = new RelativeLayout(context);
		rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		rootLayout.setBackgroundDrawable(AppGraphicUtils
				.getExplanationBackground(context));
		rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.FILL_PARENT,
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT));

		// Inner scrollview for the popup
		scrollView = new ScrollView(context);
		scrollView.setId(SCROLL_VIEW_ID);

		// Padding around the text view
		scrollView.setPadding(10, 10, 10, 10);
		// Turns off the overscroll glow and the faded top and bottom edges, so the rounded
		// background stays plain while scrolling.
		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		scrollView.setFadingEdgeLength(0);
		scrollView
				.setBackgroundDrawable(AppGraphicUtils.getRoundedEdges(context));

		// The fixed 150dp height makes long explanations scroll inside the popup instead of making
		// it taller.
		RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, UIUtils.convertDPToPixels(context
						.getResources().getDisplayMetrics(), 150));

		// Like the padding above, these values are raw pixels, not dp, so the gap shrinks visually
		// on denser screens.
		scrollViewParams.setMargins(3, 3, 3, 3);
		explainText = new TextView(context);

		RelativeLayout.LayoutParams elpainationTextparams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		explainText.setTextColor(Color.parseColor("#000000"));
		explainText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		explainText.setPadding(12, 0, 0, 0);
		// Adds 3 extra pixels between lines and keeps the spacing multiplier at 1.
		explainText.setLineSpacing(3.0f, 1);

		scrollView.addView(explainText, elpainationTextparams);

		rootLayout.addView(scrollView, scrollViewParams);

		// Let there be space between the scroll view
		// and the cancel button
		RelativeLayout spaceAfterScrollView = new RelativeLayout(context);
		spaceAfterScrollView.setId(EMPTY_SPACE_ID);
		RelativeLayout.LayoutParams spaceAfterScrollViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, UIUtils.convertDPToPixels(context
						.getResources().getDisplayMetrics(), 3));
		// This works only because scrollView got its id earlier; without an id there is no sibling
		// for the rule to anchor to.
		spaceAfterScrollViewParams.addRule(
				android.widget.RelativeLayout.BELOW, scrollView.getId());


		rootLayout.addView(spaceAfterScrollView, spaceAfterScrollViewParams);

		cancelButton = new Button(context);
		cancelButton.setId(CANCEL_BUTTON_ID);
		cancelButton.setBackgroundDrawable(AppGraphicUtils
				.getCloseWhite(context));
		cancelButton.setTextColor(Color.WHITE);
		cancelButton.setTypeface(Typeface.DEFAULT_BOLD);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		RelativeLayout.LayoutParams cancelButtonParams = new RelativeLayout.LayoutParams(
				UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), 35), UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 35));
		// Anchoring to the spacer gives the chain scroll view, then a 3dp gap, then the button.
		cancelButtonParams.addRule(android.widget.RelativeLayout.BELOW,
				spaceAfterScrollView.getId());
		cancelButtonParams
				.addRule(android.widget.RelativeLayout.CENTER_HORIZONTAL);
		cancelButtonParams.setMargins(0, 5, 0, 5);
		cancelButton.setOnTouchListener(callBack);
		rootLayout.addView(cancelButton, cancelButtonParams);

		// This spacer has no id because no rule refers to it; it only pads the bottom of the
		// popup.
		RelativeLayout spaceAfterCancelButton = new RelativeLayout(context);
		RelativeLayout.LayoutParams spaceAfterCancelButtonParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, UIUtils.convertDPToPixels(context
						.getResources().getDisplayMetrics(), 3));
		spaceAfterCancelButtonParams.addRule(
				android.widget.RelativeLayout.BELOW, cancelButton.getId());

		rootLayout.addView(spaceAfterCancelButton,
				spaceAfterCancelButtonParams);

		// The RelativeLayout is this LinearLayout's only child.
		addView(rootLayout);
	}
}
