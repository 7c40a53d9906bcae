/*
 * Builds the segmented topic-list screen for TopicListSegmentedActivity. setContentView lays out a
 * navigation bar, a footer bar on large screens only, and a list between them, and writes the list
 * straight into the activity's listView field. setup then installs that content, sets the topic's
 * main title and shows the home button. topicListRow builds one list row, a label plus a square
 * progress area on the right, and tags it with the activity's ViewHolder so rows can be reused
 * without looking up their children again. setUpProgressTextView makes the percentage text that
 * goes inside a progress area.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvara.base.activity.TopicListSegmentedActivity;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Dimens;

public class TopicListSegmentedLayout extends BaseLayout {
	/**
	 * These IDs let the label and progress area be told apart inside each row.
	 */
	private final static int LABEL_ID 				= 200;	
	private final static int PROGRESS_LAYOUT_ID 	= 300;
	@Override
	public void setup(Activity vActivity) {
		super.setup(vActivity);
		activity.setContentView(contentView);
		// Unlike TopicListLayout, the title here always comes from the current topic, whatever the
		// application type.
		setTitle(((TopicListSegmentedActivity)activity).getBaseBundle().getTopic().getMainTitle());
		setUpHomeButton();
	}
	@Override 
	public void setContentView() 
	{
		contentView = new RelativeLayout(activity);
		contentView.addView(navigationBar);
		
		// The footer is added only when UIUtils reports a big screen layout; smaller screens get
		// just the nav bar and the list.
		if (UIUtils.isScreenLayoutSizeBig(activity)) {
			RelativeLayout.LayoutParams footerBarParam = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 44));
			footerBarParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			contentView.addView(footerBar, footerBarParam);
		}
		
		ListView listView = new ListView(activity);
		// A cache colour hint of 0 is transparent, combined with translucent black 1px dividers
		// and the app's list selector drawable.
		listView.setCacheColorHint(0);
		listView.setDivider(new ColorDrawable(0x99000000));
		listView.setDividerHeight(1);
		listView.setSelector(AppGraphicUtils.getListItemSelector(activity));
		RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		listViewParams.addRule(RelativeLayout.BELOW, navigationBar.getId());
		listViewParams.addRule(RelativeLayout.ABOVE, footerBar.getId());
		contentView.addView(listView,listViewParams);
		((TopicListSegmentedActivity)activity).listView = listView;
	}
	
	public View topicListRow() {
		RelativeLayout parentMostLayout = new RelativeLayout(activity);
		// AbsListView.LayoutParams are used because the row is returned to a ListView, not added
		// to a plain ViewGroup.
		parentMostLayout.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		RelativeLayout progressLayout = new RelativeLayout(activity);
		progressLayout.setId(PROGRESS_LAYOUT_ID);
		
		TextView label = new TextView(activity);
		label.setId(LABEL_ID);
		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, Dimens.getProgressLabelLayoutParametersInPixels(activity));
		labelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// The 15dp left and 65dp right margins keep the label text from running into the progress
		// area aligned to the right.
		labelParams.setMargins(UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 15), 0,
							UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 65), 0);
		label.setGravity(Gravity.CENTER_VERTICAL);
		label.setTextColor(Color.parseColor("#000000"));
		Dimens.setTextSize(activity, label, Dimens.TextSizes.TopicListRowLabelText);
		parentMostLayout.addView(label, labelParams);
		
		RelativeLayout.LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams
			(Dimens.getProgressLayoutParametersInPixels(activity), Dimens.getProgressLayoutParametersInPixels(activity));
		progressLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		progressLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		progressLayoutParams.setMargins(0, 0, 20, 10);
		parentMostLayout.addView(progressLayout, progressLayoutParams);
		
		// ViewHolder is an inner class of the activity, so it is created through the activity
		// instance. The row keeps it as its tag with the label and progress area already filled
		// in.
		TopicListSegmentedActivity.ViewHolder viewHolder = ((TopicListSegmentedActivity)activity).new ViewHolder();
		final View convertView = parentMostLayout;
		viewHolder.label = label;
		viewHolder.progressMeter = progressLayout;
		convertView.setTag(viewHolder);
		return convertView;
	}
	
	/*
	 * Set up the text progress view
	 */
	public TextView setUpProgressTextView(int progress) {
		TextView txtProgress = new TextView(activity);
		// The value is shown as given, with no clamping: 75 becomes "75%", and 120 would show
		// "120%".
		txtProgress.setText(progress+"%");
		txtProgress.setTextColor(ApplicationDetails.getProgressTextColor());
		txtProgress.setTextSize(TypedValue.COMPLEX_UNIT_SP, ApplicationDetails.getPercentageTextFontSizeInSP(activity));
		// The params are LinearLayout ones that fill both ways, so the centred text expects a
		// LinearLayout parent; the 2px top padding nudges it down slightly.
		txtProgress.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		txtProgress.setPadding(0, 2, 0, 0);
		txtProgress.setGravity(Gravity.CENTER);
		return txtProgress;
	}	
}
