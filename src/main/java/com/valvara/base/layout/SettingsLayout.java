/*
 * Builds the settings screen in code: a RelativeLayout with the navigation bar at the top, a 44dp
 * footer bar at the bottom and a ScrollView between them. The scrolled content stacks three 80dp
 * rows. The first is a timer row with a stopwatch icon, a bold title and a seek bar. The other two
 * are icon-and-button rows made by buttonLayoutWithIcon, and each row is placed BELOW the one
 * before it by id. The host must be a SettingsActivity: the layout reads its saved timer value,
 * wires its settingsButtonListener to both buttons and hands it the seek bar and title view.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valvara.base.R;
import com.valvara.base.activity.SettingsActivity;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;

public class SettingsLayout extends BaseLayout
{
	/**
	 * Fixed view ids; the navigation and footer bar ids let the scroll view be placed between the
	 * bars with BELOW and ABOVE rules.
	 */
	private static final int NAVIGATION_BAR_ID = 10;
	private static final int FOOTER_BAR_ID = 20;
	/**
	 * Ids for the stopwatch icon and timer title, which the seek bar's RIGHT_OF and BELOW rules
	 * point to.
	 */
	private static final int STOP_WATCH_ICON_ID = 1;
	private static final int TIMER_TEXT_ID = 2;
	/**
	 * Ids for the timer row and the two button rows; each row finds the row above it through one
	 * of these.
	 */
	private static final int ROOT_LAYOUT_ID=100;
	private static final int RESET_PROGRESS_LAYOUT_ID=101;
	private static final int REPORT_BUG_LAYOUT_ID=102;

	

	/**
	 * Get the layout component on settings screen.
	 */
	@Override
	public void setup(Activity vActivity)
	{		
		// activity, contentView and navigationBar are inherited from BaseLayout and are used only
		// after the base setup has run.
		super.setup(vActivity);

		// Installs the tree as the activity's screen; in this class contentView is assigned only
		// by setContentView.
		activity.setContentView(contentView);

		setTitle(UIUtils.getDisplayText(vActivity, R.string.settings));

		navigationBar.btnHome.setVisibility(View.VISIBLE);
	}

	/**
	 * Set up main content view for setting screen.
	 */
	@Override
	public void setContentView()
	{
		// Height is WRAP_CONTENT here, but the scroll view inside still spans from below the
		// navigation bar to above the footer through its own rules.
		contentView = new RelativeLayout(activity);
		contentView.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		// Ids are set before the rules below read them with getId(); a bar without an id would
		// leave the scroll view with no anchor.
		navigationBar.setId(NAVIGATION_BAR_ID);
		footerBar.setId(FOOTER_BAR_ID);
		
		ScrollView scrollView=new ScrollView(activity);
		RelativeLayout.LayoutParams scrollViewParams=new
		RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scrollViewParams.addRule(RelativeLayout.BELOW, navigationBar.getId());
		scrollViewParams.addRule(RelativeLayout.ABOVE, footerBar.getId());
		// fillViewport stretches the rows' container to the scroll view's height when the rows are
		// shorter than the screen.
		scrollView.setFillViewport(true);

		//Stop-watch Icon definition.
		ImageView stopWatchIcon = new ImageView(activity);
		stopWatchIcon.setId(STOP_WATCH_ICON_ID);
		// A 50dp square, converted to pixels for the current display density.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 50), 
				UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 50));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		stopWatchIcon.setLayoutParams(layoutParams);
		stopWatchIcon.setImageDrawable(AppGraphicUtils.getStopWatchIcon(activity));
		// setPadding and setMargins take raw pixels, so this padding and the margins below do not
		// scale with density, unlike the dp sizes.
		stopWatchIcon.setPadding(10, 0, 0, 0);

		//Timer Text Title
		TextView timerTextTitle=new TextView(activity);
		timerTextTitle.setId(TIMER_TEXT_ID);
		timerTextTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		timerTextTitle.setPadding(22, 0, 0, 0);
		timerTextTitle.setTextColor(Color.parseColor("#000000"));
		timerTextTitle.setTypeface(Typeface.DEFAULT_BOLD);
		// getDimension returns pixels; dividing by density gives dp, the cast drops any fraction,
		// and the result is applied as sp. For example, 36px at density 2.0 gives 18, so the text
		// is 18sp.
		int timerTextSize = (int) (activity.getResources().getDimension(R.dimen.timer_text_title_font_size) / activity.getResources().getDisplayMetrics().density);
		timerTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, timerTextSize);
		RelativeLayout.LayoutParams timerTextViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		timerTextViewParams.setMargins(5, 5, 0, 0);
		timerTextTitle.setLayoutParams(timerTextViewParams);
		
		//Timer SeekBar
		SeekBar timerSeekBar=new SeekBar(activity);
		RelativeLayout.LayoutParams seekBarParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		seekBarParams.setMargins(30, 0, 40, 0);
		timerSeekBar.setLayoutParams(seekBarParams);
		// The range 0 to 290 stands for 10 to 300 s, so the bar is set 10 below the saved value.
		timerSeekBar.setMax(290);
	
		// The cast requires a SettingsActivity host; a saved value of 60 seconds gives a progress
		// of 50.
		timerSeekBar.setProgress(((SettingsActivity)activity).getSavedTimerValue()-10);
		// These rules are added after the params were set on the seek bar. They change that same
		// object, so they still apply when the row is laid out.
		seekBarParams.addRule(RelativeLayout.BELOW, timerTextTitle.getId());
		seekBarParams.addRule(RelativeLayout.RIGHT_OF, stopWatchIcon.getId());	
	
		//Root Layout
		RelativeLayout rootLayout=new RelativeLayout(activity);
		rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		//Parent layout of timer.
		RelativeLayout parentLayoutOfTimer=new RelativeLayout(activity);
		// Id 100 lets the reset row anchor BELOW this timer row, and the reset row returned below
		// is in turn the anchor for the bug row.
		parentLayoutOfTimer.setId(ROOT_LAYOUT_ID);	
		parentLayoutOfTimer.setBackgroundDrawable(AppGraphicUtils.getSettingsBack(activity));

		//Main LayOut For Reset Button [Including Image and Button]
		RelativeLayout resetIconLayout=buttonLayoutWithIcon(RESET_PROGRESS_LAYOUT_ID, 
				AppGraphicUtils.getResetIcon(activity), UIUtils.getDisplayText
				(activity, R.string.reset_pregress),1,parentLayoutOfTimer,rootLayout);
									
		//Main LayOut For Bug Button [Including Image and Button]
		buttonLayoutWithIcon(REPORT_BUG_LAYOUT_ID, 
				AppGraphicUtils.getBugIcon(activity), UIUtils.getDisplayText
				(activity, R.string.report_a_bug),2,resetIconLayout,rootLayout);
		
		//Footer Bar
		RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT , UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 44));
		// Pinned to the bottom at 44dp; the scroll view's ABOVE rule keeps the rows clear of it.
		footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

		//add subviews
		contentView.addView(navigationBar);

		// The icon, title and seek bar are siblings in the timer row, which is where the seek
		// bar's rules look up ids 1 and 2.
		parentLayoutOfTimer.addView(stopWatchIcon);
		parentLayoutOfTimer.addView(timerTextTitle);
		parentLayoutOfTimer.addView(timerSeekBar);
		
		// The timer row is added after the button rows yet shows at the top, because rows are
		// placed by their BELOW rules, not by add order; its 80dp height matches the button rows.
		rootLayout.addView(parentLayoutOfTimer,new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 80)));
					
		
		// A ScrollView takes a single child, so all rows go inside rootLayout.
		scrollView.addView(rootLayout);
		contentView.addView(scrollView,scrollViewParams);
		// The footer goes in with the params that carry its bottom rule. After this, the seek bar
		// and title are passed to the SettingsActivity; the title gets no text in this method.
		contentView.addView(footerBar, footerParams);
		
		//Get access on SeekBar and TextBar in Activity.
		((SettingsActivity) activity).setTimerSeekBar(timerSeekBar);
		((SettingsActivity) activity).setTimerTextTitle(timerTextTitle);

	}
	/*
	 * This method is responsible for creating the layout
	 * for Reset and Bug Button.
	 */
	private RelativeLayout buttonLayoutWithIcon(int layoutId,Drawable drawable,String buttonText, 
			int buttonId, RelativeLayout rowAbove,RelativeLayout rootLayout)
	{
		// Builds one 80dp row with a 53dp icon on the left and a centred 150x40dp button. It adds
		// the row to rootLayout below rowAbove and returns it, so the next row can be chained
		// beneath it.
		RelativeLayout parentLayout=new RelativeLayout(activity);
		// layoutId must be distinct, since the next row chains to this one through it, as the bug
		// row does with the reset row's 101.
		parentLayout.setId(layoutId);
		RelativeLayout.LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 80));
		// rowAbove must already carry an id; without one the BELOW rule has nothing to anchor to
		// and the row overlaps the row above it.
		parentLayoutParams.addRule(RelativeLayout.BELOW, rowAbove.getId());
		// Same background as the timer row, so all three rows match.
		parentLayout.setBackgroundDrawable(AppGraphicUtils.getSettingsBack(activity));

		//Image
		ImageView icon=new ImageView(activity);
		RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
				UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 53), 
				UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 53));
		iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		iconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		icon.setImageDrawable(drawable);
		icon.setPadding(15, 0, 0, 0);
		parentLayout.addView(icon, iconLayoutParams);
		
		//Button
		Button button = new Button(activity);
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
				UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 150),
				UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 40));
		// The button is centred in the 80dp row, with top and bottom margins in raw pixels.
		buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		buttonParams.setMargins(0, 15, 0, 10);
		button.setBackgroundDrawable(AppGraphicUtils.getStartButtonBackground(activity));
		button.setText(buttonText);
		// Both buttons share the activity's settingsButtonListener; the id set next (1 for reset,
		// 2 for bug) is what differs between them.
		button.setOnClickListener(((SettingsActivity) activity).settingsButtonListener);
		button.setId(buttonId);
		button.setTextColor(ApplicationDetails.getBeginTestButtonTextColor());
		button.setTypeface(Typeface.DEFAULT_BOLD);
		// Same pixels-to-sp conversion as the timer title, using the settings button font size
		// dimension.
		int buttonTextSize = (int) (activity.getResources().getDimension(R.dimen.setting_button_font_size) / activity.getResources().getDisplayMetrics().density);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
		parentLayout.addView(button, buttonParams);
		// The row is added with parentLayoutParams, which carry its BELOW rule and 80dp height;
		// these params were not set on the view beforehand.
		rootLayout.addView(parentLayout,parentLayoutParams);

		// Returned so the caller can chain the next row; the bug row's return value is not used.
		return  parentLayout;
	}


}
