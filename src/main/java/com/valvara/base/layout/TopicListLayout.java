/*
 * Builds the single-list topic screen for TopicListActivity from the navigation bar, footer bar
 * and contentView fields it inherits from BaseLayout. setContentView places the nav bar at the top
 * and a 44dp footer at the bottom. setup then installs that content, picks the title and buttons
 * from the application type, and sets up game center support when it is enabled. setUpListView
 * adds the list between the two bars and needs contentView to exist already.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valvara.base.activity.TopicListActivity;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants.TypeOfApp;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;

public class TopicListLayout extends BaseLayout{
	
	protected Button btnNotes,btnHome;

	@Override
	public void setup(Activity vActivity) {
		super.setup(vActivity);
		((TopicListActivity)activity).setContentView(contentView);
		
		// App types with a main screen take the title from the current topic and show the home
		// button. The topic-screen-only type uses the configured header text and adds the buy,
		// info, settings and fb footer controls.
		if (ApplicationDetails.getApplicationType()==TypeOfApp.APP_WITH_MAIN_AND_TOPIC_SCREEN||
				ApplicationDetails.getApplicationType()==TypeOfApp.APP_WITH_MAIN_SCREEN) {
			
			setTitle(((TopicListActivity)activity).getBaseBundle().getTopic().getMainTitle());
			setUpHomeButton();
		}
		
		if(ApplicationDetails.getApplicationType()==TypeOfApp.APP_WITH_TOPIC_SCREEN) {
			setTitle(ApplicationDetails.getMainScreenHeaderText((TopicListActivity)activity));
			setBuyFullVersionButtonIfNeeded();
			setInfoButton();
			setSettingsButton();
			setUpFbIcon();
		}
		if (ApplicationDetails.supportsGameCenter()) {
			try {
				// A ValvaraException from setUpGC is passed to its own handleMe with the activity
				// instead of being thrown, so setup still finishes.
				setUpGC();
			} catch (ValvaraException e) {
				e.handleMe(vActivity);
			}
		}
	}
	
	@Override 
	public void setContentView() 
	{
		contentView = new RelativeLayout(activity);
		contentView.addView(navigationBar);
		RelativeLayout.LayoutParams footerBarParam = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, UIUtils.convertDPToPixels(((TopicListActivity)activity).getResources().getDisplayMetrics(), 44));
		footerBarParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		contentView.addView(footerBar, footerBarParam);
	}
	
	public void setUpListView()
	{
		ListView listView = new ListView(activity);
		listView.setCacheColorHint(0);
		listView.setDivider(new ColorDrawable(0x99000000));
		listView.setDividerHeight(1);
		listView.setSelector(AppGraphicUtils.getListItemSelector(activity));
		RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		listViewParams.setMargins(0, 2, 0, 0);
		// Below the nav bar and above the footer, the list fills exactly the space between them;
		// this relies on both bars carrying IDs.
		listViewParams.addRule(RelativeLayout.BELOW, navigationBar.getId());
		listViewParams.addRule(RelativeLayout.ABOVE, footerBar.getId());
		contentView.addView(listView,listViewParams);
		((TopicListActivity)activity).setListView(listView);
	}
}
