/*
 * Builds the tips-and-tricks detail screen: the navigation bar on top, a 40dp footer bar at the
 * bottom and, between them, a ScrollView with a 200dp topic icon and a centred description below
 * it. The host must be a TipsAndTricksDescriptionActivity. Its base bundle's sub title serves as
 * the screen title and is also passed to AppGraphicUtils.getDrawable to pick the icon. Its
 * description fills the text view.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvara.base.activity.TipsAndTricksDescriptionActivity;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.Dimens;

public class TipsAndTricksDescriptionLayout extends BaseLayout
{

	/**
	 * Ids for the icon and the description, so the description can sit BELOW the icon.
	 */
	private static final int ICON_ID=20;
	private static final int DESCRIPTION_ID=30;

	protected Button btnHome;

	@Override
	public void setup(Activity vActivity)
	{		
		// The inherited activity and contentView fields are used only after the base setup has
		// run.
		super.setup(vActivity);

		((TipsAndTricksDescriptionActivity)activity).setContentView(contentView);

		//set the screen title
		setTitle(((TipsAndTricksDescriptionActivity)activity).getBaseBundle().getTipsAndTricksSubTitle());
		
		setUpHomeButton();
	}

	@Override
	public void setContentView()
	{
		contentView = new RelativeLayout(activity);
		// The footer and scroll view are placed by rules against the bars, not by the order in
		// which views are added.
		contentView.addView(navigationBar);
		
		//Set height of footer bar.
		RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT , UIUtils.convertDPToPixels
				(((TipsAndTricksDescriptionActivity)activity).getResources().getDisplayMetrics(), 40));
		footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		contentView.addView(footerBar, footerParams);
		
		ScrollView scrollView=new ScrollView(activity);
		RelativeLayout.LayoutParams scrollViewParams=new
		RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT , LayoutParams.WRAP_CONTENT);
		// The scroll view is placed by the navigation and footer bars' ids. This class sets
		// neither id, so both must already be distinct for these rules to anchor.
		scrollViewParams.addRule(RelativeLayout.BELOW, navigationBar.getId());
		scrollViewParams.addRule(RelativeLayout.ABOVE, footerBar.getId());
		// Leaves 20 raw pixels between the scrolled content and the footer.
		scrollViewParams.setMargins(0, 0, 0, 20);
		scrollView.setLayoutParams(scrollViewParams);

		//Layout For Icon And DescriptionText
		RelativeLayout layoutForIconAndDescription=new RelativeLayout(activity);
		
		//Icon for the Topic
		ImageView icon=new ImageView(activity);
		// Id set so the description's BELOW rule can find the icon.
		icon.setId(ICON_ID);
		RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
				UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 200), 
				UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 200));
		iconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		// Margins are raw pixels, while the 200dp size above is converted for density.
		iconLayoutParams.setMargins(0, 60, 0, 40);
		icon.setLayoutParams(iconLayoutParams);
		layoutForIconAndDescription.addView(icon);
		// The drawable is chosen from the sub title string, the same text that setup shows as the
		// screen title.
		icon.setImageDrawable(AppGraphicUtils.getDrawable(((TipsAndTricksDescriptionActivity)activity).getBaseBundle().
				getTipsAndTricksSubTitle(), activity));
	
		//TextView for displaying Description
		TextView description=new TextView(activity);
		description.setId(DESCRIPTION_ID);
		description.setGravity(Gravity.CENTER_HORIZONTAL);
		description.setTextColor(Color.parseColor("#000000"));
		// Text size comes from the Dimens topic-list row label size.
		Dimens.setTextSize(activity, description, Dimens.TextSizes.TopicListRowLabelText);
		RelativeLayout.LayoutParams descriptionLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		descriptionLayoutParams.addRule(RelativeLayout.BELOW, icon.getId());
		descriptionLayoutParams.setMargins(20, 30, 20, 40);
		layoutForIconAndDescription.addView(description, descriptionLayoutParams);
		description.setText(((TipsAndTricksDescriptionActivity)activity).getBaseBundle()
				.getTipsAndTricksDescription());
	
		scrollView.addView(layoutForIconAndDescription);
		// Added without params, so the scroll view keeps the params set on it earlier, including
		// its BELOW and ABOVE rules and bottom margin.
		contentView.addView(scrollView);
	}

}
