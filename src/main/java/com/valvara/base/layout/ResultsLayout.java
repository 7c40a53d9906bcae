/*
 * Builds the quiz results screen in code: a navigation bar, a header with the topic title and a
 * score line, a segmented bar of four filter buttons (all, correct, incorrect, skipped), a grid
 * that fills the remaining height, and a footer. setContentView assembles this tree and then
 * passes the grid, radio group, four buttons and score view to the hosting ResultsActivity, which
 * must be the activity's type or the casts fail. setup hands contentView to the activity right
 * after super.setup, so contentView must already be built by then. Each segment button gets a
 * layout listener that fixes its padding and gravity once its real width is known.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvara.base.R;
import com.valvara.base.activity.BaseActivity;
import com.valvara.base.activity.ResultsActivity;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants.ResultType;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Dimens;
import com.valvara.widget.CenteredRadioImageButton;
import com.valvara.widget.SegmentedRadioGroup;

public class ResultsLayout extends BaseLayout {
	
	private static final int ROOT_LAYOUT_ID = 100;
	
	/**
	 * Ids for the four segment buttons; each must differ so that the group's checked id names
	 * exactly one segment.
	 */
	private static final int RESULT_ALL_ID = 50;
	private static final int RESULT_CORRECT_ID = 60;
	private static final int RESULT_INCORRECT_ID = 70;
	private static final int RESULT_SKIPPED_ID = 80;
	private static final int RADIO_GROUP_ID = 200;
	
	@Override
	public void setup(Activity activity) {
		// contentView is passed to the activity right after this call, so it has to exist once
		// super.setup returns.
		super.setup(activity);		
		activity.setContentView(contentView);
		setTitle(UIUtils.getDisplayText(activity,R.string.results));
		
		navigationBar.btnHome.setBackgroundDrawable(AppGraphicUtils.getHome(activity));
		navigationBar.btnHome.setVisibility(View.VISIBLE);		
	}
	
	@Override
	public void setContentView() {
		contentView = new RelativeLayout(activity);
		contentView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		
		// Gives the navigation bar the fixed id 1 before it goes into the vertical root layout.
		navigationBar.setId(1);

        LinearLayout rootLayout = new LinearLayout(activity);
        rootLayout.setId(ROOT_LAYOUT_ID);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        if( rootLayout != null ) { rootLayout.removeAllViews(); }
        // The navigation bar goes in first, so it sits at the top of the vertical stack.
        rootLayout.addView(navigationBar);
        
        /**
         *Text for topic and score 
         */
        LinearLayout resultTextLayout = new LinearLayout(activity);
        resultTextLayout.setOrientation(LinearLayout.VERTICAL);
        resultTextLayout.setGravity(Gravity.CENTER);
        resultTextLayout.setBackgroundDrawable(AppGraphicUtils.getSegmentBack(activity));
        resultTextLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Dimens.getLayoutParameters(activity,50, 50, 40)));

        TextView topicNameTextView = new TextView(activity);
        topicNameTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        topicNameTextView.setTextColor(Color.parseColor("#000000"));
        topicNameTextView.setTypeface(Typeface.DEFAULT_BOLD);
        // Setting the Topic name Text Size
        topicNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,ApplicationDetails.getResultScreenTopicTitleTextSize(activity));

        LinearLayout.LayoutParams topicNameTextViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);       
        topicNameTextView.setLayoutParams(topicNameTextViewParams);
        // Requires the activity to be a BaseActivity whose bundle holds a topic; the title text is
        // read once, when the tree is built.
        topicNameTextView.setText(((BaseActivity)activity).getBaseBundle().getTopic().getTitle());
        resultTextLayout.addView(topicNameTextView);
        
        // Styled like the topic title but left without text; the view is handed to the activity at
        // the end of this method.
        TextView scoreTextView = new TextView(activity);
        scoreTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        scoreTextView.setTextColor(Color.parseColor("#000000"));
        scoreTextView.setTypeface(Typeface.DEFAULT_BOLD);
        scoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,ApplicationDetails.getResultScreenTopicTitleTextSize(activity));

        LinearLayout.LayoutParams scoreTextViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);       
        scoreTextView.setLayoutParams(scoreTextViewParams);
        resultTextLayout.addView(scoreTextView);
        
        rootLayout.addView(resultTextLayout);
        
        /**
         * Custom segmented Radio Group 
         */  
        RelativeLayout segmentedRadioGroupLayout = new RelativeLayout(activity);
        segmentedRadioGroupLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        segmentedRadioGroupLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        // Fixed id lets the group be found by id; it sits over a divider background that shows
        // through the 1 px right margins of the buttons.
        SegmentedRadioGroup radioGroup = new SegmentedRadioGroup(activity);
        radioGroup.setId(RADIO_GROUP_ID);
        radioGroup.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, Dimens.getLayoutParameters(activity,40, 40, 33)));
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        radioGroup.setBackgroundDrawable(AppGraphicUtils.getSegmentDivider(activity));
        
        /**
         * Sets values to the custom radio segmented buttons
         */
        CenteredRadioImageButton allQuestionsButton=createResultButton(radioGroup,RESULT_ALL_ID,AppGraphicUtils.getResultIcon(activity,ResultType.ALL));
        CenteredRadioImageButton correctQuestionsButton=createResultButton(radioGroup,RESULT_CORRECT_ID,AppGraphicUtils.getResultIcon(activity,ResultType.CORRECT));
        CenteredRadioImageButton incorrectQuestionsButton=createResultButton(radioGroup,RESULT_INCORRECT_ID,AppGraphicUtils.getResultIcon(activity,ResultType.INCORRECT));
        CenteredRadioImageButton skippedQuestionsButton=createResultButton(radioGroup,RESULT_SKIPPED_ID,AppGraphicUtils.getResultIcon(activity,ResultType.SKIPPED));

        // Checks the All segment at start; the lookup is by id, so it must run after the buttons
        // have been added to the group.
        radioGroup.check(allQuestionsButton.getId());
        segmentedRadioGroupLayout.addView(radioGroup);
        rootLayout.addView(segmentedRadioGroupLayout);
        
        GridView gridView = new GridView(activity);
        // Height 0 with weight 1 makes the grid take whatever vertical space the header, segment
        // bar and footer leave over.
        LinearLayout.LayoutParams gridViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
        gridViewParams.setMargins(0, 0, 1, 0);
        gridView.setGravity(Gravity.CENTER_HORIZONTAL);
        gridView.setVerticalSpacing(UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),15));
		gridView.setHorizontalSpacing(UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),15));
		gridView.setVisibility(View.VISIBLE);
		gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Padding is in raw pixels, not dp; big screens get a 10 px bottom pad instead of 5.
        gridView.setPadding(10, 20, 10, 5);
        if(UIUtils.isScreenLayoutSizeBig(activity))
        	gridView.setPadding(10, 20, 10, 10);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        
		gridView.setColumnWidth(Dimens.getGridViewColumnWidth(activity));
		// AUTO_FIT with a fixed column width fits as many columns as the width allows, and
		// STRETCH_COLUMN_WIDTH spreads the leftover width across those columns.
		gridView.setNumColumns(GridView.AUTO_FIT);
		
        rootLayout.addView(gridView, gridViewParams);
        
        // Adding the footer after the weighted grid keeps it pinned below the grid at the bottom
        // of the stack.
        rootLayout.addView(footerBar);
        // The root layout fills the relative content view; the views built above are then passed
        // to ResultsActivity, which is what lets it fill the score and the grid later.
        contentView.addView(rootLayout);
        
		((ResultsActivity)activity).setResultTypeGridView(gridView);
		((ResultsActivity)activity).setSegmentText(radioGroup);

		((ResultsActivity)activity).setAllQuestionsButton(allQuestionsButton);
		((ResultsActivity)activity).setCorrectQuestionsButton(correctQuestionsButton);
		((ResultsActivity)activity).setIncorrectQuestionsButton(incorrectQuestionsButton);
		((ResultsActivity)activity).setSkippedQuestionsButton(skippedQuestionsButton);
		((ResultsActivity)activity).setScoreText(scoreTextView);
	}	
	
	/**
	 * Creates custom radio segmented buttons 
	 * @param radioGroup : The custom radio group to which the radio button to be added to.
	 * @param id_radioButton : Id of the custom radio segmented button.
	 * @param img : The image to set for the radio button. 
	 */
	public CenteredRadioImageButton createResultButton(SegmentedRadioGroup radioGroup,int id_radioButton,Drawable img){
		// State lists match in order and an empty state set matches anything, so the checked entry
		// must come first: checked text is white, everything else black.
		ColorStateList colorStates = new ColorStateList(
	            new int[][]{
	                    new int[]{android.R.attr.state_checked}, // checked
	                    new int[]{}
	                },
	                new int[] {
	                    Color.WHITE
	                    ,Color.BLACK
	                }
	        );
		// Final because the layout listener registered in adjustRadioButtons refers to it.
		final CenteredRadioImageButton centeredRadioButton=new CenteredRadioImageButton(activity);
		centeredRadioButton.setGravity(Gravity.CENTER);
		centeredRadioButton.setId(id_radioButton);
		centeredRadioButton.setHeight(UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),30));
		centeredRadioButton.setTextColor(colorStates);
			
		int size=ApplicationDetails.getSizeOfCenteredRadioImageButton(activity);
    	// Assumes img is a BitmapDrawable, since any other drawable type throws on the cast; the
    	// icon is rescaled to a square of size dp, so with size 20 both sides become 20 dp in
    	// pixels.
    	final Bitmap bitmapResized=Bitmap.createScaledBitmap(((BitmapDrawable)img).getBitmap(), UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),size), UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),size),true);	
        centeredRadioButton.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(bitmapResized), null, null, null);
        // This -40 px gap is only a starting value; the layout listener replaces it with -20, -40,
        // 10 or 20 once the button is measured.
        centeredRadioButton.setCompoundDrawablePadding(-40);
        centeredRadioButton.setBackgroundDrawable(AppGraphicUtils.getResultSegmentSelector(activity));
		
        // Each button gets weight 1 at full width, so the four segments share the bar equally; the
        // 1 px right margin leaves a gap where the group's divider background shows.
        RadioGroup.LayoutParams centeredRadioImageButtonParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT,1.0f);
        centeredRadioImageButtonParams.setMargins(0, 0, 1, 0);   
        // The listener is registered before the button joins the group, so it is in place for the
        // first layout pass.
        adjustRadioButtons(activity, centeredRadioButton);
        radioGroup.addView(centeredRadioButton, centeredRadioImageButtonParams);
        return centeredRadioButton;
	}
	
	
	/** 
	 * Uses {@code ViewTreeObserver} to adjust the padding and gravity of a result segment button (All, Correct, Incorrect, Skipped) once it has been laid out.
	 * <br/>In landscape orientation the content is vertically centered and left aligned.
	 * @param centeredRadioImageButton:  the {@code CenteredRadioImageButton} to adjust.
	 */
	public void adjustRadioButtons(Activity activity, final CenteredRadioImageButton centeredRadioImageButton){
		// The listener itself is added to the observer taken here; the callback re-reads the
		// observer from the button because the one returned here may not stay valid.
		ViewTreeObserver viewTreeObserver = centeredRadioImageButton.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// Global layout fires on every layout pass, so removing the listener first limits
				// the adjustment to one run per button.
				centeredRadioImageButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);	
				// This is the whole button's measured width, not just its text, and it is only
				// known after layout, which is why this runs in the callback.
				int textMeasuredWidth = centeredRadioImageButton.getMeasuredWidth();
				centeredRadioImageButton.setCompoundDrawablePadding(-20);
				
				if(UIUtils.isScreenLayoutSizeBig(activity))
					centeredRadioImageButton.setCompoundDrawablePadding(-40);
				
				// Left padding of half the width minus 40 px pushes the content toward the middle;
				// a 200 px button gets 60 px, and one narrower than 80 px gets a negative pad.
				centeredRadioImageButton.setPadding(textMeasuredWidth / 2 - 40, 0, 0, 0);
				centeredRadioImageButton.setGravity(Gravity.CENTER);
				// Landscape replaces the centered look: content is left-aligned and vertically
				// centered, and the icon gap becomes a positive 10 px, or 20 px on big screens.
				if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					centeredRadioImageButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					centeredRadioImageButton.setCompoundDrawablePadding(10);
					
					if(UIUtils.isScreenLayoutSizeBig(activity))
						centeredRadioImageButton.setCompoundDrawablePadding(20);
				}
			}
		});
	}
	
}
