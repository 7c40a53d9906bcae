/*
 * Builds list screens for segmented or database-item activities: a navigation bar, a footer on
 * large screens only, and a ListView filling the space between them. The result of
 * ApplicationDetails.isDatabaseApp() decides which activity type is expected. The list goes to a
 * BaseDbItemsListActivity when it is true and to a StudyListSegmentedActivity otherwise. Two row
 * factories build label rows tagged with the ViewHolder of the matching activity class, and
 * getScrollableTextView builds a standalone translucent text view.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.valvara.base.activity.BaseDbItemsListActivity;
import com.valvara.base.activity.BaseSegmentedListActivity;
import com.valvara.base.activity.StudyListSegmentedActivity;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Dimens;

public class BaseSegmentedListLayout extends BaseLayout {
	/**
	 * These ids only need to be unique among the views that refer to them, inside contentView or
	 * inside one row.
	 */
	private static final int LIST_VIEW_ID = 500;
	private static final int LABEL_ID = 200;
	private static final int LOCK_ICON_LAYOUT_ID = 300;

	/**
	 * setup(Activity) is not overridden, so only this two-argument form installs contentView on
	 * the activity and sets the title.
	 */
	public void setup(Activity vActivity, String title) {
		super.setup(vActivity);
		activity.setContentView(contentView);
		setTitle(title);
		setUpHomeButton();
	}

	@Override
	public void setContentView() {
		contentView = new RelativeLayout(activity);
		contentView.addView(navigationBar);

		// On smaller screens the footer is never added. The list's ABOVE rule against the footer's
		// id then has no sibling to resolve, and the list reaches the parent's bottom.
		if (UIUtils.isScreenLayoutSizeBig(activity)) {
			LayoutParams footerParams = new LayoutParams(
					LayoutParams.FILL_PARENT,
					UIUtils.convertDPToPixels(activity.getResources()
							.getDisplayMetrics(), 44));
			footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			contentView.addView(footerBar, footerParams);
		}

		ListView listView = new ListView(activity);
		listView.setId(LIST_VIEW_ID);
		// Fast scrolling is enabled only for database apps.
		if(ApplicationDetails.isDatabaseApp())
			listView.setFastScrollEnabled(true);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDivider(new ColorDrawable(0x99000000));
		listView.setDividerHeight(1);
		listView.setSelector(AppGraphicUtils.getListItemSelector(activity));

		RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		listViewParams.addRule(RelativeLayout.BELOW, navigationBar.getId());
		listViewParams.addRule(RelativeLayout.ABOVE, footerBar.getId());

		contentView.addView(listView, listViewParams);
		// The activity must match this branch: a BaseDbItemsListActivity for database apps and a
		// StudyListSegmentedActivity otherwise. Any other type throws a ClassCastException here.
		if (ApplicationDetails.isDatabaseApp())
			((BaseDbItemsListActivity) activity).listView = listView;
		else
			((StudyListSegmentedActivity) activity).listView = listView;

	}

	/**
	 * This needs a BaseSegmentedListActivity. The empty lockIconLayout is exposed through
	 * vh.iconLayout so the adapter can fill it; it sits right-aligned and vertically centred.
	 */
	public View topicListRowWithIcon() {
		RelativeLayout parentMostLayout = new RelativeLayout(activity);
		AbsListView.LayoutParams parentMostLayoutParams = new AbsListView.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		parentMostLayout.setLayoutParams(parentMostLayoutParams);

		RelativeLayout lockIconLayout = new RelativeLayout(activity);
		lockIconLayout.setId(LOCK_ICON_LAYOUT_ID);

		// [START]Add Topic Label Properties
		TextView label = new TextView(activity);
		label.setId(LABEL_ID);
		RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				Dimens.getProgressLabelLayoutParametersInPixels(activity));
		labelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		labelLayoutParams.setMargins(
				UIUtils.convertDPToPixels(activity.getResources()
						.getDisplayMetrics(), 15),
				0,
				UIUtils.convertDPToPixels(activity.getResources()
						.getDisplayMetrics(), 15), 0);
		label.setGravity(Gravity.CENTER_VERTICAL);
		label.setTextColor(Color.parseColor("#000000"));

		Dimens.setTextSize(activity, label,
				Dimens.TextSizes.TopicListRowLabelText);

		parentMostLayout.addView(label, labelLayoutParams);

		// [START]Add lock Layout properties

		LayoutParams lockIconlayoutParams = new RelativeLayout.LayoutParams(
				Dimens.getProgressLayoutParametersInPixels(activity),
				Dimens.getProgressLayoutParametersInPixels(activity));
		lockIconlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		lockIconlayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// These margins are raw pixels (20 right, 10 bottom), unlike the dp-converted label
		// margins.
		lockIconlayoutParams.setMargins(0, 0, 20, 10);

		parentMostLayout.addView(lockIconLayout, lockIconlayoutParams);

		BaseSegmentedListActivity.ViewHolder vh = ((BaseSegmentedListActivity) activity).new ViewHolder();

		vh.label = label;
		vh.iconLayout = lockIconLayout;

		parentMostLayout.setTag(vh);

		return parentMostLayout;
	}

	/**
	 * Builds a label-only row for a BaseDbItemsListActivity. The label has 15dp side margins and
	 * no horizontal anchor, so it starts at the parent's left edge.
	 */
	public View topicListRow() {
		RelativeLayout parentMostLayout = new RelativeLayout(activity);
		AbsListView.LayoutParams parentMostLayoutParams = new AbsListView.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		parentMostLayout.setLayoutParams(parentMostLayoutParams);

		// [START]Add Topic Label Properties
		TextView label = new TextView(activity);
		label.setId(LABEL_ID);
		RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				Dimens.getProgressLabelLayoutParametersInPixels(activity));

		labelLayoutParams
				.setMargins(
						UIUtils.convertDPToPixels(activity.getResources()
								.getDisplayMetrics(), 15),
						0,
						UIUtils.convertDPToPixels(activity.getResources()
								.getDisplayMetrics(), 15), 0);
		labelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		label.setGravity(Gravity.CENTER_VERTICAL);
		label.setTextColor(Color.parseColor("#000000"));

		Dimens.setTextSize(activity, label,
				Dimens.TextSizes.TopicListRowLabelText);

		parentMostLayout.addView(label, labelLayoutParams);

		BaseDbItemsListActivity.ViewHolder vh = ((BaseDbItemsListActivity) activity).new ViewHolder();

		vh.label = label;

		parentMostLayout.setTag(vh);

		return parentMostLayout;
	}

	/**
	 * The view is not added to any parent here; the caller places it. It is at least 70dp square,
	 * with 42sp white centred text on black at alpha 0xBB.
	 */
	public TextView getScrollableTextView() {
		TextView label = new TextView(activity);
		label.setGravity(Gravity.CENTER);
		label.setTextColor(Color.WHITE);

		label.setBackgroundColor(Color.parseColor("#BB000000"));
		label.setMinimumWidth(UIUtils.convertDPToPixels(activity.getResources()
				.getDisplayMetrics(), 70));
		label.setMinimumHeight(UIUtils.convertDPToPixels(activity
				.getResources().getDisplayMetrics(), 70));
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);

		return label;
	}

}
