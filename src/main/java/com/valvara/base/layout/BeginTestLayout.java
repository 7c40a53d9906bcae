/*
 * Builds, entirely in code, the screen shown before a test starts: a bordered chart area holding
 * an empty pie-chart container and a row of three colour legends, then a seek bar and a start
 * button, all inside a scroll view. setContentView creates an empty RelativeLayout and passes it
 * to the static setUpLayout, which fills it. setUpLayout then hands the seek bar, start button and
 * pie-chart container to the BeginTest through its setters, so the caller fills and wires them.
 * setup attaches contentView to the activity, so contentView must already be built when it runs.
 * Legends are chained by view id, each icon placed right of the previous legend's text.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valvara.base.R;
import com.valvara.base.activity.BeginTest;
import com.valvara.base.activity.BeginTestActivity;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Dimens;

public class BeginTestLayout extends BaseLayout {

	/**
	 * These ids only need to be distinct within their own RelativeLayout parent, because the
	 * RIGHT_OF and BELOW rules below look views up by these numbers.
	 */
	private static final int ICON_INCORRECT_ID = 1;
	private static final int ICON_CORRECT_ID = 3;
	private static final int ICON_UNATTEMPTED_ID = 5;
	private static final int INCORRECT_LEGEND_TEXT_ID = 2;
	private static final int CORRECT_LEGEND_TEXT_ID = 4;
	private static final int UNATTEMPTED_LEGEND_TEXT_ID = 6;
	private static final int START_BUTTON_ID = 200;
	private static final int CHART_LAYOUT_ID = 100;
	private static final int PIE_CHART_LAYOUT_ID=300;

	/**
	 * Assumes the activity is a BeginTestActivity and casts it without checking; the title comes
	 * from the bundle's topic.
	 */
	@Override
	public void setup(Activity vActivity) {
		super.setup(vActivity);

		// contentView must be non-null by now, because it is handed straight to the activity.
		activity.setContentView(contentView);

		setTitle(((BeginTestActivity) activity).getBaseBundle()
				.getTopic().getTitle());

		navigationBar.btnHome.setVisibility(View.VISIBLE);

		// The notes button is only set up for topics that have lessons.
		if (((BeginTestActivity) activity).getBaseBundle().getTopic()
				.getHasLessons()) {
			setUpNotesButton(((BeginTestActivity) activity).notesButtonListener);
		}

	}

	@Override
	public void setContentView() {
		// setUpLayout adds the scroll view to this same RelativeLayout and returns it, so the
		// second assignment keeps the same object.
		contentView = new RelativeLayout(activity);
		contentView = setUpLayout((BeginTest) activity,
				contentView,navigationBar);
	}

	/**
	 * Static, so it depends only on its arguments; navigationBar must not already have a parent,
	 * because Android's addView throws IllegalStateException for a child that already has one.
	 */
	public static ViewGroup setUpLayout(BeginTest beginTest,
			ViewGroup contentView,View navigationBar) {
		Context context = beginTest.getContext();

		ScrollView scrollView = new ScrollView(context);
		FrameLayout.LayoutParams scrollViewLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		scrollView.setLayoutParams(scrollViewLayoutParams);

		RelativeLayout rootLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);

		LinearLayout chartLayout = new LinearLayout(context);
		chartLayout.setId(CHART_LAYOUT_ID);
		chartLayout.setPadding(5, 5, 5, 5);
		chartLayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout.LayoutParams chartLayoutparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The navigation bar goes into the scroll content, with the chart below it, on screens
		// that are not big, when segmented lists are supported, or on a big screen with a single
		// topic; otherwise it is not added here and the chart sits at the top.
		if (!UIUtils.isScreenLayoutSizeBig(context)
				|| ApplicationDetails.supportsSegmentedList()) {
			rootLayout.addView(navigationBar);
			chartLayoutparams.addRule(RelativeLayout.BELOW,
					navigationBar.getId());
		} else if (ApplicationDetails.hasSingleTopic()) {
			rootLayout.addView(navigationBar);
			chartLayoutparams.addRule(RelativeLayout.BELOW,
					navigationBar.getId());
		}
		chartLayout.setLayoutParams(chartLayoutparams);

		LinearLayout topFrameLayout = new LinearLayout(context);
		topFrameLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams topFrameLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		topFrameLayout.setLayoutParams(topFrameLayoutParams);

		// The border drawable wraps both the pie-chart container and the legends, since both are
		// children of topFrameLayout.
		topFrameLayout.setBackgroundDrawable(AppGraphicUtils
				.getPieChartBorder(context));
		
		LinearLayout pieChartLayout = new LinearLayout(context);
		// Left empty here; the caller receives it through setPieChartLayout and fills it.
		pieChartLayout.setId(PIE_CHART_LAYOUT_ID);		
		LinearLayout.LayoutParams pieChartLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		pieChartLayout.setLayoutParams(pieChartLayoutParams);

		RelativeLayout legendLayout = new RelativeLayout(context);

		RelativeLayout.LayoutParams legendsLayoutparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		Dimens.setMargins(context, legendsLayoutparams,
				Dimens.Margins.TileTimerText);
		legendLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		legendLayout.setLayoutParams(legendsLayoutparams);
		// The incorrect legend comes first and has no anchor, so null is passed; correct is
		// anchored to the incorrect text and unattempted to the correct text, giving a
		// left-to-right row.
		TextView incorrectTextView = createLegend(context, legendLayout,
				drawButton(Constants.PieChartColors.INCORRECT.mainColor), ICON_INCORRECT_ID,
				UIUtils.getDisplayText(beginTest.getContext(), R.string.incorrect),
				INCORRECT_LEGEND_TEXT_ID, null);
		TextView correctTextView = createLegend(context, legendLayout,
				drawButton(Constants.PieChartColors.CORRECT.mainColor), ICON_CORRECT_ID,
				UIUtils.getDisplayText(beginTest.getContext(), R.string.correct),
				CORRECT_LEGEND_TEXT_ID, incorrectTextView);
		createLegend(
				context,
				legendLayout,
				drawButton(Constants.PieChartColors.UNATTEMPTED.mainColor),
				ICON_UNATTEMPTED_ID,
				UIUtils.getDisplayText(beginTest.getContext(), R.string.unattempted),
				UNATTEMPTED_LEGEND_TEXT_ID, correctTextView);

		topFrameLayout.addView(pieChartLayout);
		topFrameLayout.addView(legendLayout);

		chartLayout.addView(topFrameLayout);

		rootLayout.addView(chartLayout);

		LinearLayout bottomFrame = new LinearLayout(context);

		// The 10 dp bottom padding is converted to pixels for the current display density.
		bottomFrame.setPadding(0, 0, 0, UIUtils.convertDPToPixels(context
				.getResources().getDisplayMetrics(), 10));
		bottomFrame.setOrientation(LinearLayout.VERTICAL);

		bottomFrame.setGravity(Gravity.CENTER);

		SeekBar seekBar = new SeekBar(context);

		// Default seek bar padding is 40 dp at the sides and 10 dp above and below.
		seekBar.setPadding(UIUtils.convertDPToPixels(context.getResources()
				.getDisplayMetrics(), 40),
				UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), 10), UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 40),
				UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), 10));

		// This reads the raw screen-size bucket directly; on large or xlarge screens the padding
		// grows to 60 dp at the sides and 20 dp above and below, replacing the values set above.
		if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE
				|| (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			seekBar.setPadding(UIUtils.convertDPToPixels(context.getResources()
					.getDisplayMetrics(), 60),
					UIUtils.convertDPToPixels(context.getResources()
							.getDisplayMetrics(), 20),
					UIUtils.convertDPToPixels(context.getResources()
							.getDisplayMetrics(), 60),
					UIUtils.convertDPToPixels(context.getResources()
							.getDisplayMetrics(), 20));
		}
		RelativeLayout.LayoutParams seekBarParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		seekBar.setLayoutParams(seekBarParams);

		// The seek bar's progress range is 0 to 100.
		seekBar.setMax(100);
		bottomFrame.addView(seekBar);

		Button beginTestButton = new Button(context);
		beginTestButton.setId(START_BUTTON_ID);
		beginTestButton.setPadding(0, 0, 0, 10);

		// Default start button size is 300 by 60 dp.
		RelativeLayout.LayoutParams beginTestButtonLayoutParams = new RelativeLayout.LayoutParams(
				UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), 300),
				UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), 60));

		// On big screens that are in the LARGE bucket or on the BlackBerry market the width drops
		// to 250 dp; createLegend uses this same condition to shrink the legends.
		if (UIUtils.isScreenLayoutSizeBig(context)
				&& (getScreenSize(context) == Configuration.SCREENLAYOUT_SIZE_LARGE || ApplicationDetails
						.getMarketName() == Constants.TypeOfMarket.BLACKBERRY)) {

			beginTestButtonLayoutParams = new RelativeLayout.LayoutParams(
					UIUtils.convertDPToPixels(context.getResources()
							.getDisplayMetrics(), 250),
					UIUtils.convertDPToPixels(context.getResources()
							.getDisplayMetrics(), 60));

		}

		Dimens.setTextSize(context, beginTestButton,
				Dimens.TextSizes.BeginTestButtonText);

		beginTestButton.setBackgroundDrawable(AppGraphicUtils
				.getStartButtonBackground(context));
		beginTestButton.setTextColor(Color.BLACK);

		beginTestButton.setLayoutParams(beginTestButtonLayoutParams);

		bottomFrame.addView(beginTestButton);

		RelativeLayout.LayoutParams bottomFrameLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// Works only because chartLayout was given an id earlier; without it the BELOW rule would
		// have no view to reference and the bottom frame would overlap the chart.
		bottomFrameLayoutParams.addRule(RelativeLayout.BELOW,
				chartLayout.getId());

		rootLayout.addView(bottomFrame, bottomFrameLayoutParams);
		scrollView.addView(rootLayout);
		contentView.addView(scrollView);
        
		// Runs once pieChartLayout is already attached to the finished hierarchy.
		UIUtils.setTopFrameHeightForChart(context, pieChartLayout);

		// The BeginTest keeps these three views, while the rest of the hierarchy is reachable only
		// through the returned contentView.
		beginTest.setSeekBar(seekBar);
		beginTest.setStartButton(beginTestButton);
		beginTest.setPieChartLayout(pieChartLayout);
		
		return contentView;
	}

	/**
	 * Adds one icon button and one label to legendLayout and returns the label, so the next legend
	 * can be placed to its right. rightOfWhichOne may be null only for the incorrect icon; any
	 * other icon id dereferences it.
	 */
	private static TextView createLegend(Context context,
			RelativeLayout legendLayout, Drawable iconBackground, int legendIconId,
			String legendText, int legendTextId, TextView rightOfWhichOne) {
		final TextView text;
		final Button legendIcon = new Button(context);
		legendIcon.setId(legendIconId);
		// Icon width and height both come from the same Dimens value, so the icon is square, with
		// margins of 2, 30, 5 and 10 dp.
		RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
				Dimens.getPiechartLegendLayoutParametersInPixels(context),
				Dimens.getPiechartLegendLayoutParametersInPixels(context));
		buttonLayoutParams.setMargins(
				UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 2),
				UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 30),
				UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 5),
				UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 10));
		if (UIUtils.isScreenLayoutSizeBig(context)
				&& (getScreenSize(context) == Configuration.SCREENLAYOUT_SIZE_LARGE || ApplicationDetails
						.getMarketName() == Constants.TypeOfMarket.BLACKBERRY)) {
			// Under the same big-screen condition as the start button, these params are replaced
			// entirely by a 12 by 12 dp icon with margins of 0, 20, 5 and 7 dp.
			buttonLayoutParams = new RelativeLayout.LayoutParams(
					UIUtils.convertDPToPixels(context.getResources()
							.getDisplayMetrics(), 12),
					UIUtils.convertDPToPixels(context.getResources()
							.getDisplayMetrics(), 12));
			buttonLayoutParams.setMargins(
					UIUtils.convertDPToPixels(context.getResources()
							.getDisplayMetrics(), 0),
					UIUtils.convertDPToPixels(context.getResources()
							.getDisplayMetrics(), 20),
					UIUtils.convertDPToPixels(context.getResources()
							.getDisplayMetrics(), 5),
					UIUtils.convertDPToPixels(context.getResources()
							.getDisplayMetrics(), 7));

		}
		// The RIGHT_OF rule is added after any replacement of buttonLayoutParams above, so it is
		// never lost.
		if (legendIconId != ICON_INCORRECT_ID) {
			buttonLayoutParams.addRule(RelativeLayout.RIGHT_OF,
					rightOfWhichOne.getId());
		}
		legendIcon.setGravity(Gravity.CENTER);
		legendIcon.setLayoutParams(buttonLayoutParams);
		legendIcon.setBackgroundDrawable(iconBackground);
		legendLayout.addView(legendIcon);

		text = new TextView(context);
		text.setId(legendTextId);
		text.setText(legendText);
		text.setTypeface(UIUtils.getFont(context.getAssets(),
				"fonts/Roboto-Regular.ttf"));
		// Default label size comes from Dimens; the big-screen branch below overrides it.
		Dimens.setTextSize(context, text, Dimens.TextSizes.LegendText);
		RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textLayoutParams.setMargins(
				UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 2),
				UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 25),
				UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 10),
				UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 0));
		if (UIUtils.isScreenLayoutSizeBig(context)
				&& (getScreenSize(context) == Configuration.SCREENLAYOUT_SIZE_LARGE || ApplicationDetails
						.getMarketName() == Constants.TypeOfMarket.BLACKBERRY)) {
			// Runs after the Dimens text size, so 13 sp wins on these screens.
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

			textLayoutParams.setMargins(
					UIUtils.convertDPToPixels(context.getResources()
							.getDisplayMetrics(), 2),
					UIUtils.convertDPToPixels(context.getResources()
							.getDisplayMetrics(), 18),
					UIUtils.convertDPToPixels(context.getResources()
							.getDisplayMetrics(), 5),
					UIUtils.convertDPToPixels(context.getResources()
							.getDisplayMetrics(), 5));

		}
		// Each label sits right of its own icon, so the row reads icon, label, icon, label, icon,
		// label.
		textLayoutParams.addRule(RelativeLayout.RIGHT_OF, legendIcon.getId());
		text.setGravity(Gravity.CENTER_HORIZONTAL);
		text.setLayoutParams(textLayoutParams);

		legendLayout.addView(text);
		return text;
	}

	/**
	 * Creates the round, outlined legend icon in the given colour.
	 */
	private static GradientDrawable drawButton(int color) {
		// Returns a new drawable on every call, so no two icons share drawable state.
		GradientDrawable gd;

		gd = new GradientDrawable();
		gd.setColor(color); // Changes this drawbale to use a single color
		// instead of a gradient
		gd.setCornerRadius(2);
		gd.setShape(GradientDrawable.OVAL);
		// The stroke width is 2 pixels, not dp, so it does not scale with density.
		gd.setStroke(2, Color.parseColor("#1b416d"));

		return gd;
	}

	/**
	 * Masks screenLayout down to its size bucket, so the result can be compared with
	 * Configuration.SCREENLAYOUT_SIZE_LARGE and the other size constants.
	 */
	private static int getScreenSize(Context context) {
		return context
				.getResources()
				.getConfiguration()
				.screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

	}

}
