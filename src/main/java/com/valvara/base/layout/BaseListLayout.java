/*
 * Builds the list screen for a BaseListActivity: a RelativeLayout holding the navigation bar and a
 * 40dp footer pinned to the bottom. After setUpListView it also holds a hidden description text
 * and a ListView between the two bars. topicListRow creates row views for the activity's adapter.
 * Each row is tagged with a ViewHolder that keeps its label, icon, arrow container and top
 * divider. Every method that reaches the activity casts it to BaseListActivity, and setUpListView
 * hands its views back through the activity's description and listView fields.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.valvara.base.activity.BaseListActivity;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Dimens;

public class BaseListLayout extends BaseLayout {

	protected Button btnHome;

	/**
	 * These ids only need to be unique within one row or within contentView, where RelativeLayout
	 * rules refer to them.
	 */
	private static final int ICON_ID = 1;
	private static final int LABEL_ID = 2;
	private static final int DESCRIPTION_ID = 3;
	private static final int TOP_DIVIDER_ID = 4;
	private static final int ARROW_LAYOUT_ID = 5;

	@Override
	public void setup(Activity vActivity) {
		// Passing null as the title leaves the title text empty.
		setup(vActivity, null);
	}

	public void setup(Activity vActivity, String title) {
		super.setup(vActivity);
		((BaseListActivity) activity).setContentView(contentView);
		setTitle(title);
		setUpHomeButton();
	}

	@Override
	public void setContentView() {
		contentView = new RelativeLayout(activity);
		contentView.addView(navigationBar);

		// The footer height is 40dp, converted to pixels for the screen density.
		LayoutParams footerParams = new LayoutParams(
				LayoutParams.FILL_PARENT,
				UIUtils.convertDPToPixels(((BaseListActivity) activity)
						.getResources().getDisplayMetrics(), 40));
		footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		contentView.addView(footerBar, footerParams);
	}

	public View topicListRow() {
		RelativeLayout parentMostLayout = new RelativeLayout(activity);
		AbsListView.LayoutParams parentMostLayoutParams = new AbsListView.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		parentMostLayout.setLayoutParams(parentMostLayoutParams);

		// Create the divider line on the top of each row
		View topdivider = new View(activity);
		topdivider.setId(TOP_DIVIDER_ID);
		RelativeLayout.LayoutParams topdividerLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, UIUtils.convertDPToPixels(activity
						.getResources().getDisplayMetrics(), 1));
		// The divider and the icon both start GONE; the adapter can show them through the
		// ViewHolder.
		topdivider.setVisibility(View.GONE);
		topdivider.setBackgroundColor(Color.BLACK);

		parentMostLayout.addView(topdivider, topdividerLayoutParams);

		// [START]Add Icon Properties
		ImageView icon = new ImageView(activity);
		icon.setId(ICON_ID);
		RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
				UIUtils.convertDPToPixels(activity.getResources()
						.getDisplayMetrics(), 50), UIUtils.convertDPToPixels(
						activity.getResources().getDisplayMetrics(), 50));
		iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// While the divider is GONE, RelativeLayout follows that anchor's own rules. The divider
		// has none, so the icon is placed as if it were absent.
		iconLayoutParams.addRule(RelativeLayout.BELOW, topdivider.getId());
		icon.setVisibility(View.GONE);
		icon.setPadding(5, 0, 2, 0);

		parentMostLayout.addView(icon, iconLayoutParams);
		// [END]Add Icon Properties

		RelativeLayout arrowLayout = new RelativeLayout(activity);
		// The id is set before the label's rules read arrowLayout.getId(). RelativeLayout resolves
		// ids at layout time, so it is fine that the arrow layout is added after the label.
		arrowLayout.setId(ARROW_LAYOUT_ID);

		// [START]Add Topic Label Properties
		TextView label = new TextView(activity);
		label.setId(LABEL_ID);
		RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				Dimens.getProgressLabelLayoutParametersInPixels(activity));

		// Without topic icons the label has no left or right anchor and sits at the parent's left
		// edge, with a 15dp left margin and a 25dp right margin.
		if (ApplicationDetails
				.hasStudyScreenWithTopicIcons()) {
			labelLayoutParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
			labelLayoutParams.addRule(RelativeLayout.LEFT_OF,
					arrowLayout.getId());
		}
		labelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		labelLayoutParams.setMargins(
				UIUtils.convertDPToPixels(activity.getResources()
						.getDisplayMetrics(), 15),
				0,
				UIUtils.convertDPToPixels(activity.getResources()
						.getDisplayMetrics(), 25), 0);
		label.setGravity(Gravity.CENTER_VERTICAL);
		label.setTextColor(Color.parseColor("#000000"));
		Dimens.setTextSize(activity, label,
				Dimens.TextSizes.TopicListRowLabelText);

		parentMostLayout.addView(label, labelLayoutParams);

		// [END]Add Topic Label Properties

		// [START]Add Arrow Layout properties

		LayoutParams arrowLayoutParams = new RelativeLayout.LayoutParams(
				Dimens.getProgressLayoutParametersInPixels(activity),
				Dimens.getProgressLayoutParametersInPixels(activity));
		arrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		arrowLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// The arrow container is square, right-aligned and vertically centred, with 10dp right and
		// bottom margins.
		arrowLayoutParams
				.setMargins(
						0,
						0,
						UIUtils.convertDPToPixels(activity.getResources()
								.getDisplayMetrics(), 10),
						UIUtils.convertDPToPixels(activity.getResources()
								.getDisplayMetrics(), 10));
		parentMostLayout.addView(arrowLayout, arrowLayoutParams);

		// ViewHolder is an inner class of BaseListActivity, so it is created through the activity
		// instance. The tag lets an adapter reuse the row's child views without looking them up
		// again.
		BaseListActivity.ViewHolder vh = ((BaseListActivity) activity).new ViewHolder();

		vh.label = label;
		vh.icon = icon;
		vh.arrow = arrowLayout;
		vh.topDivider = topdivider;

		parentMostLayout.setTag(vh);

		return parentMostLayout;
	}

	/**
	 * Call this only after setup, because it adds views to contentView and anchors them to the
	 * navigationBar and footerBar ids.
	 */
	public void setUpListView() {
		TextView description = new TextView(activity);
		description.setId(DESCRIPTION_ID);
		description.setVisibility(View.GONE);
		RelativeLayout.LayoutParams descriptionLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		descriptionLayoutParams.addRule(RelativeLayout.BELOW,
				navigationBar.getId());
		// These margins are raw pixels, not converted from dp.
		descriptionLayoutParams.setMargins(15, 15, 15, 15);
		description.setGravity(Gravity.CENTER);
		description.setTextColor(Color.BLACK);
		Dimens.setTextSize(activity, description,
				Dimens.TextSizes.TopicListRowLabelText);

		contentView.addView(description, descriptionLayoutParams);

		ListView listView = new ListView(activity);
		listView.setCacheColorHint(Color.TRANSPARENT);
		// 0x99000000 is black with alpha 0x99, so the divider is a semi-transparent black line one
		// pixel tall.
		listView.setDivider(new ColorDrawable(0x99000000));
		listView.setDividerHeight(1);
		listView.setSelector(AppGraphicUtils.getListItemSelector(activity));

		RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// While the description is GONE, RelativeLayout follows its BELOW rule, so the list sits
		// directly under the navigation bar. Showing the description pushes the list down.
		listViewParams.addRule(RelativeLayout.BELOW, description.getId());
		listViewParams.addRule(RelativeLayout.ABOVE, footerBar.getId());
		listViewParams.setMargins(0, 5, 0, 0);
		contentView.addView(listView, listViewParams);
		((BaseListActivity) activity).description = description;
		((BaseListActivity) activity).listView = listView;
	}
}
