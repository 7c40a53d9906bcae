/*
 * Builds the study screen in code: a RelativeLayout holding a vertical LinearLayout with the
 * navigation bar on top and a ListView below it. The list view is stored in the listView field of
 * the host, which must be a StudyListSegmentedActivity. setup installs the tree and sets the
 * screen title.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valvara.base.R;
import com.valvara.base.activity.StudyListSegmentedActivity;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;

public class StudyLayout extends BaseLayout
{
	/**
	 * Get the layout component on study screen.
	 */
	@Override
	public void setup(Activity vActivity)
	{		
		super.setup(vActivity);
		activity.setContentView(contentView);

		//set the screen title
		setTitle(ApplicationDetails.getStudyTitle());

		// When carousels are supported, this replaces the study title that was just set with the
		// study string resource.
		if ( ApplicationDetails.supportsCarousel())
		{
			setTitle(UIUtils.getDisplayText(vActivity, R.string.study));
		}

		setUpHomeButton();
	}

	/**
	 * Set up main content view for study screen.
	 */
	@Override
	public void setContentView()
	{
		// Built without layout params; setup installs it as the activity's root.
		contentView = new RelativeLayout(activity);

		//Layout for navigation + list view.
		LinearLayout rootLayout = new LinearLayout(activity);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		rootLayout.addView(navigationBar);

		//List View
		ListView listView = new ListView(activity);
		// A transparent cache colour hint lets the background show through the rows while
		// scrolling.
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDivider(new ColorDrawable(0x99000000));
		listView.setDividerHeight(1);
		listView.setSelector(AppGraphicUtils.getListItemSelector(activity));

		// These RelativeLayout params become LinearLayout params when added to the vertical
		// layout. Only the MATCH_PARENT width and height carry over, so the list fills the space
		// under the navigation bar.
		RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.addView(listView,listViewParams);


		((StudyListSegmentedActivity)activity).listView = listView;

		// rootLayout is attached last, after the list view has been handed to the activity.
		contentView.addView(rootLayout);
	}
}
